/*
 * Each method wraps one newly created Android provider in a single-element list and returns that
 * list's iterator, so every call yields a fresh instance. Any throwable raised while building it
 * is rethrown as ServiceConfigurationError, the error ServiceLoader iteration uses.
 */
package unnamed;

import java.util.Arrays;
import java.util.Iterator;
import java.util.ServiceConfigurationError;

import kotlinx.coroutines.CoroutineExceptionHandler;
import kotlinx.coroutines.android.AndroidDispatcherFactory;
import kotlinx.coroutines.android.AndroidExceptionPreHandler;
import kotlinx.coroutines.internal.MainDispatcherFactory;

/**
 * Supplies fixed coroutine service providers instead of looking them up at runtime.
 */
public final class CoroutineServiceLoader {

    public static Iterator loadMainDispatcherFactories() {
        try {
            // The returned Iterator is raw, but its only element is a MainDispatcherFactory.
            return Arrays.<MainDispatcherFactory>asList(new AndroidDispatcherFactory()).iterator();
        } catch (Throwable e) {
            throw new ServiceConfigurationError(e.getMessage(), e);
        }
    }

    public static Iterator loadExceptionPreHandlers() {
        try {
            return Arrays.<CoroutineExceptionHandler>asList(new AndroidExceptionPreHandler()).iterator();
        } catch (Throwable e) {
            // Keeps the original message and cause, so a failing constructor looks like a failed
            // service lookup.
            throw new ServiceConfigurationError(e.getMessage(), e);
        }
    }
}
