package com.seldara.viitor.utils;

import com.seldara.viitor.activity.BaseActivity;
import com.seldara.viitor.frame.ErrorCallback;


import java.io.File;

public final class SummaryPdfSaver implements ErrorCallback {
    public final long fileId;
    public final RTVTUtils utils;
    public final ErrorCallback callback;
    public final BaseActivity activity;

    public SummaryPdfSaver(RTVTUtils utils, ErrorCallback callback, long fileId, BaseActivity activity) {
        this.utils = utils;
        this.callback = callback;
        this.fileId = fileId;
        this.activity = activity;
    }

    /**
     * Errors pass to the wrapped callback unchanged.
     */
    @Override
    public final void onError(int code, String message) {
        this.callback.onError(code, message);
    }

    public final void savePdfAndShare() {
        File file = this.utils.getSummaryPdfFile(this.fileId);
        long fileId = this.fileId;
        RTVTUtils utils = this.utils;
        String fileName = utils.getMeetingTitle(fileId);
        // With a title, the name is the title (characters a file name may not hold become "_") plus
        // "-AISummary.pdf"; without one it is "MeetNote-", the formatted id, then "-AISummary.pdf".
        if (fileName != null) {
            fileName = fileName.replaceAll("[\\\\/:*?\"<>|]", "_") + "-AISummary.pdf";
        } else {
            fileName = "MeetNote-" + RTVTUtils.formatId(fileId) + "-AISummary.pdf";
        }
        RTVTUtils.shareFile(this.activity, RTVTUtils.prepareShareFile(this.activity, file, fileName));
    }
}
