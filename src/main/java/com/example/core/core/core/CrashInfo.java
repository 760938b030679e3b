/*
 * Holds one uncaught exception's thread id and name, package and stack text as an immutable value.
 * create() captures them with no language, withLang() returns a copy with the language added, and
 * toText() formats all of it.
 */
package com.example.core.core.core;

import android.content.Context;

import com.example.core.core.Lang;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * What one uncaught exception left: the thread it ended, its stack and, once built, its language.
 */
public class CrashInfo {

    private final long threadId;
    private final String threadName;
    private final String packageName;
    private final String stack;
    private final Lang lang;

    private CrashInfo(long threadId, String threadName, String packageName, String stack, Lang lang) {
        this.threadId = threadId;
        this.threadName = threadName;
        this.packageName = packageName;
        this.stack = stack;
        this.lang = lang;
    }

    public static CrashInfo create(long threadId, Context context, Thread thread, Throwable throwable) {
        StringWriter stack = new StringWriter();
        // printStackTrace writes the full trace, causes included, into a StringWriter, so the
        // stack is kept as plain text.
        throwable.printStackTrace(new PrintWriter(stack));
        return new CrashInfo(threadId, thread.getName(), context.getPackageName(), stack.toString(), null);
    }

    /**
     * All fields are final, so this returns a new object and leaves the original without a
     * language.
     */
    public CrashInfo withLang(Lang lang) {
        return new CrashInfo(threadId, threadName, packageName, stack, lang);
    }

    public String toText() {
        // A null lang prints "lang: " with nothing after it. With JAVA, id 2 and thread "main",
        // the lines begin "lang: java", "app: …", "thread: 2 main".
        return "lang: " + (lang == null ? "" : lang.getName())
                + "\napp: " + packageName
                + "\nthread: " + threadId + " " + threadName
                + "\n" + stack;
    }
}
