/*
 * Callback with no-op defaults for an OkHttp Response or a failure without details.
 */
package com.seldara.viitor.frame;

import okhttp3.Response;

public interface ResultCallback {

	default void onError() {}

	default void onResult(Response result) {}


}
