package com.example.core.core.event;

/**
 * Handles uncaught Java exceptions; accepts lets an implementation decide which throwables it
 * takes.
 */
public interface UncaughtHandler {

    /**
     * Receives an uncaught java exception.
     *
     * @param threadId the uncaught java exception thread id.
     * @param t        the uncaught java exception thread.
     * @param e        the uncaught java exception.
     */
    void onUncaught(long threadId, Thread t, Throwable e);

    /**
     * Accept a java exception.
     *
     * @param e java exception.
     * @return true if the exception is accepted, otherwise false.
     */
    boolean accepts(Throwable e);
}
