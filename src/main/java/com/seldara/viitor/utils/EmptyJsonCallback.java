package com.seldara.viitor.utils;

import com.seldara.viitor.frame.JsonResponseListener;

import org.json.JSONObject;

/**
 * JsonResponseListener whose two methods are empty, so both errors and results are dropped.
 */
public final class EmptyJsonCallback implements JsonResponseListener {
    @Override
    public final void onError2(int code, String message) {
    }

    @Override
    public final void onSuccess(JSONObject object) {
    }
}
