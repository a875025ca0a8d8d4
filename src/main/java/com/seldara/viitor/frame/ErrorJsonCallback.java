package com.seldara.viitor.frame;

import org.json.JSONObject;

/**
 * Three no-op defaults: a message-only onError and a coded onFailure.
 */
public interface ErrorJsonCallback {

	default void onError(String message) {}

	default void onSuccess(final JSONObject json) {}

	default void onFailure(int code, String message) {}
}
