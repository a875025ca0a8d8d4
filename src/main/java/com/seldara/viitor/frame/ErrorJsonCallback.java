package com.seldara.viitor.frame;

import org.json.JSONObject;

/**
 * No-op defaults: a message-only onError and a coded onFailure, which hands on to the coded onError.
 */
public interface ErrorJsonCallback {

	default void onError(String message) {}

	default void onSuccess(final JSONObject json) {}

	default void onFailure(int code, String message) { onError(code, message); }

	/** Some callbacks take the coded failure under this name; onFailure hands it on. */
	default void onError(int code, String message) {}
}
