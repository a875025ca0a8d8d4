package com.seldara.viitor.utils;

import com.seldara.viitor.MyApplication;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * Keeps log events that could not be uploaded in .log files under the app's files, so a feedback
 * report can attach them.
 */
public enum EventPublisher {
    INSTANCE;

    public final File logDir = new File(MyApplication.getAppContext().getFilesDir(), "log");

    /** True when the log folder exists or can be made; otherwise the failure is reported. */
    public final boolean checkReady(String caller) {
        if (logDir.isDirectory() || logDir.mkdirs()) {
            return true;
        }
        report("log_dir_unavailable", caller);
        return false;
    }

    /** Appends text to the upload log; a failed write drops it. */
    public final synchronized void append(String text) {
        logDir.mkdirs();
        try (FileWriter writer = new FileWriter(new File(logDir, "upload.log"), true)) {
            writer.write(text);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public final void report(String eventName, String eventScene) {
        LogAgentUtils.INSTANCE.reportError(eventName, eventScene, logDir.getAbsolutePath());
    }
}
