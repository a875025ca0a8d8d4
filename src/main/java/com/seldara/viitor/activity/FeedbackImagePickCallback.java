/*
 * Takes the URI list from a multi-image pick and adds the images as feedback attachments, holding
 * at most three in base64Images. Each URI is resolved to a file path and decoded. The image is
 * then added to the image adapter for display, re-encoded as JPEG at quality 50, and appended to
 * the activity's list as Base64 text.
 */
package com.seldara.viitor.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Base64;

import androidx.activity.result.ActivityResultCallback;

import com.seldara.viitor.adapter.FeedbackImageAdapter;
import com.seldara.viitor.utils.RTVTUtils;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

public final class FeedbackImagePickCallback implements ActivityResultCallback<List<Uri>> {
    public final FeedbackActivity activity;

    public FeedbackImagePickCallback(FeedbackActivity feedbackActivity) {
        this.activity = feedbackActivity;
    }

    @Override
    public final void onActivityResult(List<Uri> list) {
        int i = FeedbackActivity.DEFAULT_INDEX;
        FeedbackActivity feedbackActivity = this.activity;
        feedbackActivity.getClass();
        if (list != null && !list.isEmpty()) {
            for (int i2 = 0; i2 < list.size(); i2++) {
                ArrayList arrayList = feedbackActivity.base64Images;
                // The cap is checked before each URI against the list's current size. With two
                // images stored and three picked, one is added and the loop returns at the next
                // URI. The limit counts base64Images entries, not adapter items.
                if (arrayList.size() < 3) {
                    Uri uri = (Uri) list.get(i2);
                    if (uri != null) {
                        String path = RTVTUtils.getPathFromUri(feedbackActivity.currentActivity, uri);
                        Bitmap decodeFile = BitmapFactory.decodeFile(path);
                        // A file BitmapFactory cannot decode gives null and is skipped, leaving
                        // both the adapter and base64Images unchanged.
                        if (decodeFile == null) {
                            continue;
                        }
                        FeedbackImageAdapter.ImageItem imageItem = new FeedbackImageAdapter.ImageItem();
                        imageItem.path = path;
                        imageItem.removable = true;
                        ArrayList<FeedbackImageAdapter.ImageItem> items = feedbackActivity.imageAdapter.addItem(imageItem);
                        // The list returned by the adapter goes to a DeferredAction on the UI
                        // thread, while the encoding below continues on the calling thread.
                        feedbackActivity.runOnUiThread(new DeferredAction(feedbackActivity, items, 1));
                        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                        decodeFile.compress(Bitmap.CompressFormat.JPEG, 50, byteArrayOutputStream);
                        // Adapter items keep the path and base64Images keeps the encoded bytes.
                        // Each decoded image adds one entry to each.
                        arrayList.add(Base64.encodeToString(byteArrayOutputStream.toByteArray(), 0));
                    }
                } else {
                    return;
                }
            }
            return;
        }
    }
}
