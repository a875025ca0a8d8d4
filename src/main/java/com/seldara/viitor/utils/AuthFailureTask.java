/*
 * Runnable that reports a failed phone token authentication. It gathers the device IP, the VPN
 * state, the event's error message and the carrier failure data into a map, then sends the map
 * with the result code through the log agent of the shared AliFusionTask instance.
 */
package com.seldara.viitor.utils;

import com.dorsarix.fusion.auth.error.DorsarixFusionEvent;
import com.seldara.viitor.frame.BaseStruct;

import java.util.TreeMap;

public final class AuthFailureTask implements Runnable {
   public final AliFusionTask.AuthCallback authCallback;
   public final int resultCode;
   public final DorsarixFusionEvent event;

   public AuthFailureTask(AliFusionTask.AuthCallback authCallback, DorsarixFusionEvent event, int resultCode) {
      this.authCallback = authCallback;
      this.event = event;
      this.resultCode = resultCode;
   }

   @Override
   public final void run() {
      AliFusionTask.AuthCallback authCallback = this.authCallback;
      // A TreeMap keeps the logged keys in sorted order.
      TreeMap map = new TreeMap<>();
      AliFusionTask helper = AliFusionTask.INSTANCE;
      map.put("ip", helper.utils.getIp());
      map.put("vpn", helper.utils.isVpn());
      DorsarixFusionEvent event = this.event;
      map.put("msg", event.getErrorMsg());
      map.put("ResultData", event.getCarrierFailedResultData());
      // The login type is sent as the PHONE enum's name string.
      String loginType = BaseStruct.LoginType.PHONE.name();
      helper.utils.logAgent.sendLog("onSDKTokenAuthFailure", loginType, map, resultCode);
   }
}
