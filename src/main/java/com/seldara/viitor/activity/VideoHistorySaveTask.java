package com.seldara.viitor.activity;

import android.graphics.Bitmap;

import com.seldara.viitor.frame.BaseStruct;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Keeps a translated picture of the camera screen: written as JPEG under files/video_history and
 * put first in RTVTUtils.videoHistoryList, which the history picture viewer shows.
 */
public final class VideoHistorySaveTask implements Runnable {
    public final VideoActivityHolder holder;
    public final Bitmap bitmap;
    public final String result;

    public VideoHistorySaveTask(VideoActivityHolder holder, Bitmap bitmap, String result) {
        this.holder = holder;
        this.bitmap = bitmap;
        this.result = result;
    }

    @Override
    public final void run() {
        VideoActivity activity = holder.activity;
        File dir = new File(activity.getFilesDir(), "video_history");
        dir.mkdirs();
        File file = new File(dir, System.currentTimeMillis() + ".jpg");
        try (FileOutputStream stream = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, stream);
        } catch (Exception e) {
            activity.sendLog("saveVideoHistory", activity.pageName, 995, e.getMessage());
            return;
        }
        BaseStruct.VideoHistoryModel model = new BaseStruct.VideoHistoryModel();
        model.videoFile = file;
        // The list belongs to the main thread, where the history screens read it.
        activity.rtvtUtils.runOnMainThread(() -> activity.rtvtUtils.videoHistoryList.addFirst(model));
    }
}
