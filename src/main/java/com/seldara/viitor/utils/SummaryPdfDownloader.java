/*
 * OkHttp callback for a summary PDF download. It hides the loading dialog, then streams a
 * successful body into utils.summaryDir as fileId.pdf and asks the SummaryPdfSaver to share it.
 * Every failure path reports a code and message to the saver's onError and writes a log entry
 * through utils.logAgent. Transport failures use reportNetworkError, and the other outcomes use
 * sendLog with the shared logParams map. errorHolder[0] receives the error text on the
 * transport-failure, null-body and exception paths.
 */
package com.seldara.viitor.utils;

import com.seldara.viitor.frame.ApiConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class SummaryPdfDownloader implements Callback {
    /**
     * One-element array whose slot 0 is overwritten with the latest error text.
     */
    public final String[] errorHolder;
    public final SummaryPdfSaver callback;
    /**
     * Raw map that gets "code" and, on most paths, "result" before each sendLog; int values are
     * boxed.
     */
    public final HashMap logParams;
    public final long fileId;
    public final RTVTUtils utils;

    public SummaryPdfDownloader(RTVTUtils utils, String[] errorHolder, SummaryPdfSaver callback,
            HashMap logParams, long fileId) {
        this.utils = utils;
        this.errorHolder = errorHolder;
        this.callback = callback;
        this.logParams = logParams;
        this.fileId = fileId;
    }

    @Override
    public final void onFailure(Call call, IOException iOException) {
        RTVTUtils utils = this.utils;
        // The loading dialog is hidden only if one exists, and this happens before any reporting,
        // on both callbacks.
        if (RTVTUtils.getLoadingDialog() != null) {
            RTVTUtils.showLoading(null, false);
        }
        this.errorHolder[0] = "getSummaryPdf download error:" + iOException;
        this.callback.onError(999, this.errorHolder[0]);
        // Network errors are logged with code 999 and an empty message, along with the exception.
        utils.logAgent.reportNetworkError(
                "getSummaryPdf",
                ApiConfig.LIVE_VOICE_TRANSCRIPTION,
                "https://app.example/service/meetings/summary/pdf",
                999,
                "",
                iOException);
    }

    @Override
    public final void onResponse(Call call, Response response) {
        String[] errHolder = this.errorHolder;
        HashMap logMap = this.logParams;
        SummaryPdfSaver saver = this.callback;
        RTVTUtils utils = this.utils;
        // The dialog is hidden first, so it closes whatever the outcome.
        if (RTVTUtils.getLoadingDialog() != null) {
            RTVTUtils.showLoading(null, false);
        }
        try {
            int code = response.code();
            // The HTTP code is logged first; the success path later overwrites it with 0.
            logMap.put("code", code);
            if (response.isSuccessful()) {
                ResponseBody body = response.body();
                // A missing body is reported to the saver as 995 and logged with the HTTP code.
                if (body == null) {
                    errHolder[0] = "getSummaryPdf response body is null";
                    saver.onError(995, "getSummaryPdf response body is null");
                    logMap.put("result", errHolder[0]);
                    utils.logAgent.sendLog(
                            "getSummaryPdf",
                            ApiConfig.LIVE_VOICE_TRANSCRIPTION,
                            logMap,
                            code);
                    return;
                }
                // The target path is built from the id, so fileId 42 gives summaryDir/42.pdf;
                // FileOutputStream truncates any existing file there.
                File file = new File(utils.summaryDir.getAbsoluteFile() + "/" + this.fileId + ".pdf");
                InputStream input = body.byteStream();
                try {
                    FileOutputStream fos = new FileOutputStream(file);
                    try {
                        // The copy runs in 8 KB chunks until read returns -1, and each write uses
                        // only the count just read.
                        byte[] buf = new byte[8192];
                        while (true) {
                            int read = input.read(buf);
                            if (read == -1) {
                                break;
                            }
                            fos.write(buf, 0, read);
                        }
                        fos.flush();
                    } catch (Throwable th) {
                        try {
                            fos.close();
                        } catch (Throwable t) {
                            th.addSuppressed(t);
                        }
                        throw th;
                    }
                    fos.close();
                } catch (Throwable th) {
                    if (input != null) {
                        try {
                            input.close();
                        } catch (Throwable t) {
                            th.addSuppressed(t);
                        }
                    }
                    throw th;
                }
                input.close();
                // Sharing starts only after both streams are closed, so the file on disk is
                // complete.
                saver.savePdfAndShare();
                // The success entry uses code 0 and result "success" in place of the HTTP code
                // stored earlier.
                logMap.put("code", 0);
                logMap.put("result", "success");
                utils.logAgent.sendLog(
                        "getSummaryPdf",
                        ApiConfig.LIVE_VOICE_TRANSCRIPTION,
                        logMap,
                        0);
            } else {
                // A non-success status reports 999 with the status in the message, so 404 gives
                // "share error:404", and is logged with the HTTP code.
                saver.onError(999, "share error:" + code);
                utils.logAgent.sendLog(
                        "getSummaryPdf",
                        ApiConfig.LIVE_VOICE_TRANSCRIPTION,
                        logMap,
                        code);
            }
        } catch (Exception e) {
            // Exceptions here, including write failures, are printed, reported to the callback
            // as 999 and logged.
            e.toString();
            e.printStackTrace();
            errHolder[0] = "getSummaryPdf download error:" + e;
            saver.onError(999, errHolder[0]);
            logMap.put("result", errHolder[0]);
            utils.logAgent.sendLog(
                    "getSummaryPdf",
                    ApiConfig.LIVE_VOICE_TRANSCRIPTION,
                    logMap,
                    999);
        } finally {
            // Closing in finally releases the response on every path, including the early return
            // for a null body.
            response.close();
        }
    }
}
