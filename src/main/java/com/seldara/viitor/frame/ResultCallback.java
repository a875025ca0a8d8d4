package com.seldara.viitor.frame;

import download.DownloadResponse;

/**
 * Both methods default to no-ops; onError carries no code or message.
 */
public interface ResultCallback {

	default void onError() {}

	default void onResult(DownloadResponse result) {}


}
