package com.seldara.viitor.frame;

import org.json.JSONObject;

/**
 * The error method is named onError2; both methods default to no-ops.
 */
public interface JsonResponseListener {

	default void onError2(int code, String message) {}

	default void onSuccess(JSONObject result) {}

}
