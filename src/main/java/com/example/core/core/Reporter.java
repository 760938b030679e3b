/*
 * Adds each crash text to the end of crash_report.txt in the app's files directory. Callers go
 * through the single Sender instance.
 */
package com.example.core.core;

import android.util.Log;

import com.application.core.AppContext;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;

public final class Reporter {

    private Reporter() {
    }

    /**
     * Keeps each crash report, appended to one file in the app's files, so it can be read back.
     */
    public static final class Sender {
        public static final String FILE_NAME = "crash_report.txt";
        private static final Sender INSTANCE = new Sender();

        public static Sender get() {
            return INSTANCE;
        }

        /**
         * synchronized stops two crashes that report at once from mixing their text in the file.
         */
        public synchronized void send(String text) {
            File file = new File(AppContext.getInstance().getFilesDir(), FILE_NAME);
            // Append mode true adds each report to the end of the file, written in UTF-8 and
            // followed by a newline.
            try (Writer out = new OutputStreamWriter(new FileOutputStream(file, true), StandardCharsets.UTF_8)) {
                out.write(text);
                out.write("\n");
            } catch (IOException e) {
                // If the write fails, it is only logged and that report's text is lost.
                Log.e("Reporter", "crash report not kept", e);
            }
        }
    }
}
