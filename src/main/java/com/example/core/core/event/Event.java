/*
 * Handles uncaught Java exceptions: it captures crash details from the thread and throwable,
 * notifies the crash reporter with the language and thread name, then builds a report and sends
 * its text.
 */
package com.example.core.core.event;

import android.content.Context;

import com.example.core.core.Lang;
import com.example.core.core.Reporter.Sender;
import com.example.core.core.core.CrashInfo;
import com.example.core.core.crash.CrashReporter;
import com.example.core.core.platform.event.InfoBuilder;

public class Event implements UncaughtHandler {

    public Context context;

    public Event(Context context) {
        this.context = context;
    }

    @Override
    public void onUncaught(long threadId, Thread t, Throwable e) {
        CrashInfo crashInfo = CrashInfo.create(threadId, context, t, e);
        CrashReporter.report(context, Lang.JAVA.getName(), t.getName());
        // The report is built from the CrashInfo created above, so that capture must happen first.
        CrashInfo event = InfoBuilder.builder().build(Lang.JAVA, crashInfo);
        Sender.get().send(event.toText());
    }

    @Override
    public boolean accepts(Throwable e) {
        // The argument is never read, so every throwable is accepted.
        return true;
    }
}
