/*
 * Callback with no-op defaults for a JSON object result or a coded error.
 */
package com.seldara.viitor.frame;

import org.json.JSONObject;

public interface JsonCallback {

	default void onError(int code, String message) {}

	default void onSuccess(JSONObject result) {}

}
