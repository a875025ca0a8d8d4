/*
 * Puts a captured camera frame on the video screen and shows the progress view. It starts the
 * translation display when one is not already running, then hands info, thumbnail and text to
 * PopupShowRunnable on the main thread.
 */
package com.seldara.viitor.activity;

import android.view.View;
import android.graphics.Bitmap;

import app.ui.binding.VideoBinding;
import com.seldara.viitor.frame.BaseStruct;

public final class VideoCameraTransTask implements Runnable {
   public final VideoActivityHolder owner;
   public final Bitmap bitmap;
   public final String info;
   public final Bitmap thumbnail;
   public final String text;

   public VideoCameraTransTask(VideoActivityHolder owner, Bitmap bitmap, String info, Bitmap thumbnail, String text) {
      this.owner = owner;
      this.bitmap = bitmap;
      this.info = info;
      this.thumbnail = thumbnail;
      this.text = text;
   }

   @Override
   public final void run() {
      VideoActivityHolder owner = this.owner;
      VideoActivity activity = owner.activity;
      ((VideoBinding)activity.binding).progressView.setVisibility(View.VISIBLE);
      ((VideoBinding)activity.binding).imageView.setImageBitmap(this.bitmap);
      // frameHelper.show runs only while translating is false, using the current source and target
      // codes and the CameraTrans source; a frame arriving during translation only updates the
      // image.
      if (!activity.translating) {
         String source = activity.srcLanguage.codeValue;
         String target = activity.dstLanguage.codeValue;
         BaseStruct.AudioFrom audioFrom = BaseStruct.AudioFrom.CameraTrans;
         activity.frameHelper.show(source, target, audioFrom);
      }

      // The popup is scheduled through runOnMainThread after this task has updated the progress
      // view and the image.
      activity.rtvtUtils.runOnMainThread(new PopupShowRunnable(owner, this.info, this.thumbnail, this.text));
   }
}
