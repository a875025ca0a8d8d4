/*
 * JsonResponseListener whose success and error methods both do nothing, for callers that send a
 * request but ignore its outcome.
 */
package com.seldara.viitor.utils;

import com.seldara.viitor.frame.JsonResponseListener;

import org.json.JSONObject;

/**
 * 空操作回调
 */
public final class NoOpCallback implements JsonResponseListener {
   public NoOpCallback() {
   }

   @Override
   public final void onSuccess(JSONObject json) {
      // no-op
   }

   @Override
   public final void onError2(int code, String msg) {
      // no-op
   }
}
