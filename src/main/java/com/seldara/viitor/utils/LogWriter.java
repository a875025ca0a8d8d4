package com.seldara.viitor.utils;

import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/** A session's log file: lines wait in buffer until they are written to outputStream. */
public final class LogWriter {
    public final List<String> buffer = new ArrayList<>();
    public OutputStream outputStream;
}
