/*
 * Receives a bitmap loaded by Glide and writes it as a PNG into the shared Pictures collection
 * through MediaStore, then shows a done or failed toast using CommunityActivity's strings. On API
 * 29 and above the row goes into a ViiTor subfolder with is_pending set, and is_pending is cleared
 * only after compression succeeds, so other apps do not see a half-written file. Any failure after
 * the row is created deletes that row again. On success an analytics event records the source, the
 * platform name and whether the share item's action was the QR one.
 */
package com.seldara.viitor.utils;

import android.content.ContentValues;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.seldara.viitor.R;
import com.seldara.viitor.activity.CommunityActivity;

import java.io.OutputStream;

public final class BitmapSaveTarget extends CustomTarget<Bitmap> {
    public final CommunityActivity activity;
    public final AnalyticsUtils.ShareItem shareInfo;
    public final String source;

    public BitmapSaveTarget(CommunityActivity activity, AnalyticsUtils.ShareItem shareInfo, String source) {
        this.activity = activity;
        this.shareInfo = shareInfo;
        this.source = source;
    }

    @Override
    public final void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
        Bitmap bitmap = (Bitmap) resource;
        boolean success;
        CommunityActivity activity = this.activity;
        AnalyticsUtils.ShareItem info = this.shareInfo;
        String platform = info.platformName;
        // The file name joins the platform name with the current time in milliseconds, so platform
        // "x" at 123456 gives viitor_community_x_123456.png and repeated saves get distinct names.
        String fileName = "viitor_community_" + platform + "_" + System.currentTimeMillis();
        ContentValues cv = new ContentValues();
        cv.put("_display_name", fileName + ".png");
        cv.put("mime_type", "image/png");
        // relative_path and is_pending are MediaStore columns from API 29, so older versions get
        // only the display name and MIME type.
        if (Build.VERSION.SDK_INT >= 29) {
            cv.put("relative_path", Environment.DIRECTORY_PICTURES + "/ViiTor");
            cv.put("is_pending", 1);
        }
        Uri uri = null;
        success = false;
        try {
            uri = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cv);
            if (uri != null) {
                OutputStream os = activity.getContentResolver().openOutputStream(uri);
                if (os != null) {
                    boolean compressed;
                    // If compress throws, the stream is closed first and any close failure is
                    // attached as suppressed before rethrowing; the outer catch then deletes the
                    // row.
                    try {
                        compressed = bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
                    } catch (Throwable th) {
                        try {
                            os.close();
                        } catch (Throwable th2) {
                            th.addSuppressed(th2);
                        }
                        throw th;
                    }
                    // When compress returns false, the stream is still closed and the inserted row
                    // removed, and success stays false.
                    if (compressed) {
                        os.close();
                        if (Build.VERSION.SDK_INT >= 29) {
                            // Clearing cv first makes the update change only is_pending instead of
                            // writing the name, type and path again.
                            cv.clear();
                            cv.put("is_pending", 0);
                            activity.getContentResolver().update(uri, cv, null, null);
                        }
                        success = true;
                    } else {
                        os.close();
                        activity.getContentResolver().delete(uri, null, null);
                    }
                } else {
                    activity.getContentResolver().delete(uri, null, null);
                }
            }
        } catch (Exception e) {
            // Any exception from insert, open, compress or update ends here; the row is deleted if
            // it exists, and a failing delete is ignored so the failed toast still shows.
            if (uri != null) {
                try {
                    activity.getContentResolver().delete(uri, null, null);
                } catch (Exception e2) {
                }
            }
        }
        // The toast shows for either outcome, while the analytics event below is sent only on
        // success.
        RTVTUtils.INSTANCE.showToast(this.activity, this.activity.getString(success ? R.string.community_share_save_done : R.string.community_share_save_failed), true);
        if (success) {
            // actionType is "qr" only for SHOW_QR; every other action is logged as "web".
            String actionType = info.action == AnalyticsUtils.ActionType.SHOW_QR ? "qr" : "web";
            AnalyticsUtils.logEvent("community_platform_save_image", AnalyticsUtils.buildParams("source", this.source, "platform", platform, "actionType", actionType));
        }
    }

    /**
     * Nothing is cleared here because this target keeps no reference to the bitmap.
     */
    @Override
    public final void onLoadCleared(Drawable placeholder) {
    }

    @Override
    public final void onLoadFailed(Drawable errorDrawable) {
        RTVTUtils.INSTANCE.showToast(this.activity, this.activity.getString(R.string.community_share_save_failed), true);
    }
}
