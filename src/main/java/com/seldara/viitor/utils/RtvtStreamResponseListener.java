/*
 * Routes a stream id reply. Code 800002 goes on to startStream when isNewFlow is set, or to
 * startLegacyStream otherwise, with the reply passed along. Every other code marks the source
 * failed and sends the code and its message to the callback. For 800107 it also shows the VIP
 * dialog to non-VIP users, and it logs the reply plus IP, VPN state and server IP under the stream
 * id.
 */
package com.seldara.viitor.utils;

import com.seldara.viitor.frame.BaseStruct;
import com.seldara.viitor.frame.ProgressCallback;

import com.dorrono.rtvtsdk.VoiceResponse;

public final class RtvtStreamResponseListener {
   public final RTVTUtils utils;
   public final boolean isNewFlow;
   public final String token;
   public final String appId;
   public final String sessionId;
   public final BaseStruct.AudioFrom audioFrom;
   public final ProgressCallback callback;
   public final String streamId;
   public final RtvtUtilsExtension params;

   public RtvtStreamResponseListener(RTVTUtils utils, boolean isNewFlow, String token, String appId, String sessionId, BaseStruct.AudioFrom audioFrom, ProgressCallback callback, String streamId, RtvtUtilsExtension params) {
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
         // The new flow needs the token, appId and sessionId, while the legacy flow reuses the
         // params map.
         if (this.isNewFlow) {
            RTVTUtils.startStream(this.utils, this.token, this.appId, this.sessionId, this.audioFrom, this.callback, this.streamId, result);
         } else {
            RTVTUtils.startLegacyStream(this.utils, this.audioFrom, this.callback, this.streamId, this.params, result);
         }

      } else {
         this.utils.onStartFailed(this.audioFrom);
         this.callback.onError(result.code, this.utils.getErrorMessage(result.code));
         // Requires both the 800107 code and a non-VIP user, and runs after onError.
         if (result.code == 800107 && !this.utils.isVipUser()) {
            DialogUtils.INSTANCE.showVipDialog(BaseStruct.BuyVipFrom.Peak, this.audioFrom, "", null, null, null, null);
         }

         // The failure fields are put into the params object this listener holds, so they stay in
         // it after logging.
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
