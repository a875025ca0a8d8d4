/*
 * Handles the reply to a stream id request. Code 800002 continues into startStream for the new
 * flow, or into startLegacyStream otherwise, passing the reply on. Any other code ends the start:
 * it marks the source failed, reports the error, offers the VIP dialog on 800107 to non-VIP users,
 * and logs the reply with IP, VPN state and server IP under the stream id.
 */
package com.seldara.viitor.utils;

import com.seldara.viitor.frame.BaseStruct;
import com.seldara.viitor.frame.ProgressCallback;

import com.dorrono.rtvtsdk.VoiceResponse;

public final class RtvtStreamResponseHandler {
   public final RTVTUtils utils;
   public final boolean isNewFlow;
   public final String token;
   public final String appId;
   public final String sessionId;
   public final BaseStruct.AudioFrom audioFrom;
   public final ProgressCallback callback;
   public final String streamId;
   public final RtvtUtilsExtension params;

   public RtvtStreamResponseHandler(RTVTUtils utils, boolean isNewFlow, String token, String appId, String sessionId, BaseStruct.AudioFrom audioFrom, ProgressCallback callback, String streamId, RtvtUtilsExtension params) {
      this.utils = utils;
      this.isNewFlow = isNewFlow;
      this.token = token;
      this.appId = appId;
      this.sessionId = sessionId;
      this.audioFrom = audioFrom;
      this.callback = callback;
      this.streamId = streamId;
      this.params = params;
   }

   public final void handleResponse(VoiceResponse result) {
      if (result.code == 800002) {
         // isNewFlow picks the entry point. The new one takes the token, appId and sessionId, and
         // the legacy one takes the params map instead.
         if (this.isNewFlow) {
            RTVTUtils.startStream(this.utils, this.token, this.appId, this.sessionId, this.audioFrom, this.callback, this.streamId, result);
         } else {
            RTVTUtils.startLegacyStream(this.utils, this.audioFrom, this.callback, this.streamId, this.params, result);
         }

      } else {
         this.utils.onStartFailed(this.audioFrom);
         this.callback.onError(result.code, this.utils.getErrorMessage(result.code));
         // The dialog is shown only when both conditions hold, and only after the error has
         // reached the callback.
         if (result.code == 800107 && !this.utils.isVipUser()) {
            DialogUtils.INSTANCE.showVipDialog(BaseStruct.BuyVipFrom.Peak, this.audioFrom, "", null, null, null, null);
         }

         // The failure details are written into the params object held by this handler before it
         // is logged, so they remain in it afterwards.
         this.params.put("code", result.code);
         // The cast throws ClassCastException if result.result is not a String.
         this.params.put("result", (String) result.result);
         this.params.put("ip", this.utils.getIp());
         this.params.put("vpn", this.utils.isVpn());
         this.params.put("serverIp", this.utils.rtvtClient.getServerIp());
         this.utils.logAgent.sendLog("getRTVTStreamId", this.streamId, this.params, result.code);
      }
   }
}
