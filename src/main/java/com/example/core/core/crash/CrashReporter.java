package com.example.core.core.crash;

import android.content.Context;
import android.util.Log;

/**
 * Writes a line to the system log for each crash that is reported.
 */
public final class CrashReporter {

    private CrashReporter() {
    }

    public static void report(Context context, String lang, String threadName) {
        Log.e("CrashReporter", "uncaught " + lang + " exception in " + context.getPackageName()
                + " on thread " + threadName);
    }
}
