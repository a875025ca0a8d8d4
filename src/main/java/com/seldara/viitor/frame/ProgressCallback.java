/*
 * Callback with no-op defaults for progress, coded errors and two success forms.
 */
package com.seldara.viitor.frame;

public interface ProgressCallback {

	default void onError(int code, String message) {}
	default void onProgress(long progress) {}

	default void onSuccess() {}
	default void onSuccess(String message) {}


}
