package com.seldara.viitor.frame;

import org.json.JSONObject;

/**
 * The error method is named onError2; it hands the error on to onError, and both default to no-ops.
 */
public interface JsonResponseListener {

	default void onError2(int code, String message) { onError(code, message); }

	/** Some listeners take the error under this name; onError2 hands it on. */
	default void onError(int code, String message) {}

	default void onSuccess(JSONObject result) {}

}
