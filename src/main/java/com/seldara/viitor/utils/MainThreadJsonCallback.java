/*
 * JsonResponseListener that ignores errors and, on success, posts work built from the context and
 * url to the main thread.
 */
package com.seldara.viitor.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.seldara.viitor.frame.JsonResponseListener;

import org.json.JSONObject;

/**
 * 在 onSuccess 中 post 回主线程。
 */
public final class MainThreadJsonCallback implements JsonResponseListener {
    public final DialogUtils owner;
    public final Context context;
    public final String url;

    public MainThreadJsonCallback(DialogUtils dialogUtils, Context context, String url) {
        this.owner = dialogUtils;
        this.context = context;
        this.url = url;
    }

    @Override
    public final void onError2(int code, String message) {
    }

    @Override
    public final void onSuccess(JSONObject object) {
        // The JSON object is unused; a new Handler on the main looper posts an h_2 built from
        // this, context, url and 1.
        new Handler(Looper.getMainLooper()).post(new com.facebook.appevents.iap.h_2(this, context, url, 1));
    }
}
