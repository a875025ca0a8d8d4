/*
 * Handles clicks for several screens from one listener: the action number chosen at construction
 * selects a branch, and the target object is cast to whatever type that branch expects. The
 * branches close a screen, dismiss a bottom sheet, toggle playback, open the share screen for a
 * logged-in user, copy the current history file into the device's shared image collection, or skip
 * audio forward five seconds. A mismatched action and target pair is only detected when clicked,
 * as a ClassCastException inside onClick.
 */
package com.seldara.viitor.activity;

import com.seldara.viitor.R;
import android.content.ContentValues;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.seldara.viitor.frame.BaseStruct;
import com.seldara.viitor.utils.MediaPlayerHelper;
import com.seldara.viitor.utils.RTVTUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.OutputStream;

public final class ActionClickListener2 implements View.OnClickListener {
    /**
     * Selects the branch in onClick; values 0 to 5 have their own case and every other value falls
     * to the audio skip branch.
     */
    public final int action;

    /**
     * Receiver of the action; its runtime type must match the branch, e.g. action 2 needs a
     * BottomSheetDialog and action 3 a HistoryDetailActivity.
     */
    public final Object target;

    public ActionClickListener2(int i, Object obj) {
        this.action = i;
        this.target = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                int i = ComicWebviewActivity.DEFAULT_INDEX;
                ((ComicWebviewActivity) this.target).finish();
                return;

            case 1:
                int i2 = FeedbackActivity.DEFAULT_INDEX;
                ((FeedbackActivity) this.target).finish();
                return;

            case 2:
                int i3 = FloatingSubActivity.DEFAULT_INDEX;
                ((BottomSheetDialog) this.target).dismiss();
                return;

            case 3:
                int i4 = HistoryDetailActivity.NO_PROGRESS;
                ((HistoryDetailActivity) this.target).togglePlay();
                return;

            case 4:
                boolean z = HomeNewActivity.languageSwitched;
                HomeNewActivity homeNewActivity = (HomeNewActivity) this.target;
                // A logged-out user gets no feedback; the click is simply ignored.
                if (homeNewActivity.rtvtUtils.isLoggedIn()) {
                    homeNewActivity.logEvent("setting_share_app");
                    homeNewActivity.startActivityOf(ShareAppActivity.class);
                    return;
                }
                return;

            case 5:
                int i5 = ShowCompletePicActivity.DEFAULT_RESULT;
                ShowCompletePicActivity showCompletePicActivity = (ShowCompletePicActivity) this.target;
                BaseStruct.VideoHistoryModel currentModel = showCompletePicActivity.getCurrentModel();
                if (currentModel != null) {
                    File file = currentModel.videoFile;
                    // With no current model, or a missing file, nothing happens at all, not even a
                    // toast.
                    if (file != null && file.exists()) {
                        try {
                            File file2 = currentModel.videoFile;
                            // Display name is "viitor_" plus the current epoch milliseconds and
                            // ".jpg", so saves made at different milliseconds get distinct names.
                            String str = "viitor_" + System.currentTimeMillis() + ".jpg";
                            ContentValues contentValues = new ContentValues();
                            contentValues.put("_display_name", str);
                            contentValues.put("mime_type", "image/jpeg");
                            // On API 29 and up the row goes into Pictures/ViiTor and is flagged
                            // pending, which keeps other apps from seeing it until the copy
                            // finishes and the flag is cleared below; older versions get neither
                            // column and the provider's default location.
                            if (Build.VERSION.SDK_INT >= 29) {
                                contentValues.put("relative_path", Environment.DIRECTORY_PICTURES + "/ViiTor");
                                contentValues.put("is_pending", 1);
                            }
                            // A null Uri means the provider refused the row; the user sees the
                            // failure toast and no copy is attempted.
                            Uri insert = showCompletePicActivity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                            if (insert == null) {
                                showCompletePicActivity.rtvtUtils.showToast(showCompletePicActivity, showCompletePicActivity.getString(R.string.image_save_failed), true);
                                return;
                            }
                            // Try-with-resources closes both streams on every path, including when
                            // the copy throws and control moves to the outer catch.
                            try (FileInputStream fileInputStream = new FileInputStream(file2);
                                 OutputStream openOutputStream = showCompletePicActivity.getContentResolver().openOutputStream(insert)) {
                                // No output stream: stop silently without a message
                                if (openOutputStream == null) {
                                    // The inserted row is deleted so no empty image entry is left
                                    // behind.
                                    showCompletePicActivity.getContentResolver().delete(insert, null, null);
                                    return;
                                }
                                // Copies in 8 KB chunks until read returns -1; only the bytes
                                // actually read are written, so a 20000-byte file goes out as
                                // 8192, 8192 and 3616.
                                byte[] bArr = new byte[8192];
                                while (true) {
                                    int read = fileInputStream.read(bArr);
                                    if (read == -1) {
                                        break;
                                    }
                                    openOutputStream.write(bArr, 0, read);
                                }
                                openOutputStream.flush();
                            }
                            // Clearing is_pending publishes the image; it runs only after the
                            // streams above are closed.
                            if (Build.VERSION.SDK_INT >= 29) {
                                contentValues.clear();
                                contentValues.put("is_pending", 0);
                                showCompletePicActivity.getContentResolver().update(insert, contentValues, null, null);
                            }
                            showCompletePicActivity.rtvtUtils.showToast(showCompletePicActivity, showCompletePicActivity.getString(R.string.image_save_success), true);
                            return;
                        } catch (Exception e) {
                            e.getMessage();
                            showCompletePicActivity.rtvtUtils.showToast(showCompletePicActivity, showCompletePicActivity.getString(R.string.image_save_failed), true);
                        }
                    }
                }
                return;

            default:
                int i6 = TranscriptionHistoryDetailActivity.INITIAL_INDEX;
                TranscriptionHistoryDetailActivity transcriptionHistoryDetailActivity = (TranscriptionHistoryDetailActivity) this.target;
                transcriptionHistoryDetailActivity.pauseAudio();
                // Skips forward 5000 ms, clamped to the duration: at 58000 ms with a 60000 ms
                // track the target is 63000, clamped to 60000. Playback is paused before the seek.
                int currentPosition = MediaPlayerHelper.currentPosition(transcriptionHistoryDetailActivity.mediaPlayer) + 5000;
                int i7 = transcriptionHistoryDetailActivity.duration;
                if (currentPosition > i7) {
                    currentPosition = i7;
                }
                // The player, both seek bars and the time label all receive the same clamped
                // position, which keeps them in step.
                MediaPlayerHelper.seekTo(transcriptionHistoryDetailActivity.mediaPlayer, currentPosition);
                transcriptionHistoryDetailActivity.syncSeekBars(currentPosition);
                transcriptionHistoryDetailActivity.setTimeText(RTVTUtils.formatTime(currentPosition));
                return;
        }
    }
}
