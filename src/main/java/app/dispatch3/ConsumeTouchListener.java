package app.dispatch3;

import android.view.MotionEvent;
import android.view.View;

import com.seldara.viitor.MyService.ScreenAudioRecorderService;

/**
 * Holds no state, so a single instance can be shared by any number of views.
 */
public final class ConsumeTouchListener implements View.OnTouchListener {
   // consumes every touch so it does not reach the views below
   public final boolean onTouch(View view, MotionEvent event) {
      int notificationId = ScreenAudioRecorderService.NOTIFICATION_ID;
      return true;
   }
}
