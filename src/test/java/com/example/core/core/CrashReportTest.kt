/*
 * Checks that an exception escaping a named thread is written to the crash report file in
 * filesDir, with the lang line, the thread's id and name, and the exception line followed by its
 * first stack frame.
 */
package com.example.core.core

import com.application.core.AppContext
import org.junit.Assert.assertTrue
import org.junit.Test
import testutil.AppTest
import java.io.File

class CrashReportTest : AppTest() {

    @Test
    fun uncaughtExceptionOnAThreadIsKeptAsAReport() {
        val thread = Thread({ throw IllegalStateException("boom") }, "crash-worker")
        thread.start()
        thread.join()

        val text = File(AppContext.getInstance().filesDir, Reporter.Sender.FILE_NAME).readText()
        assertTrue(text, text.contains("lang: java"))
        assertTrue(text, text.contains("thread: ${thread.id} crash-worker"))
        assertTrue(text, text.contains("java.lang.IllegalStateException: boom\n\tat "))
    }
}
