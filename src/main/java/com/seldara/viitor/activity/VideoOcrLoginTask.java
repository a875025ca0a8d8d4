/*
 * Sends a loginVideo_OCR log entry under the camera-translation category with the given code,
 * appending the device IP to the info text. For example, info "failed" becomes "failed myIp:"
 * followed by the address returned by getIp.
 */
package com.seldara.viitor.activity;

import com.seldara.viitor.frame.ApiConfig;

public final class VideoOcrLoginTask implements Runnable {
   public final VideoActivityHolder owner;
   public final int code;
   public final String info;

   public VideoOcrLoginTask(VideoActivityHolder owner, int code, String info) {
      this.owner = owner;
      this.code = code;
      this.info = info;
   }

   @Override
   public final void run() {
      VideoActivityHolder owner = this.owner;
      String category = ApiConfig.CAMERA_TRANS;
      BaseActivity activity = owner.activity;
      StringBuilder builder = new StringBuilder();
      builder.append(this.info);
      builder.append(" myIp:");
      builder.append(activity.rtvtUtils.getIp());
      activity.sendLog("loginVideo_OCR", category, this.code, builder.toString());
   }
}
