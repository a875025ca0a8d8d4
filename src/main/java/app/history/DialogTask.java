/*
 * Dispatches on an integer kind to one of several small UI actions, each casting the shared target
 * to the type that action expects. Kinds 0 to 6 cover a scheduled fragment callback, tearing down
 * a loading dialog and its timer, opening a store page, asking for screen capture permission,
 * opening the message list, stopping recording, and a lifecycle show hook; any other kind shows
 * the upgrade prompt. Kind and target must be paired correctly, since a mismatch fails with
 * ClassCastException when run.
 */
package app.history;

import android.app.Dialog;
import android.content.Intent;
import android.media.projection.MediaProjectionManager;

import androidx.activity.result.ActivityResultLauncher;

import com.seldara.viitor.activity.BaseActivity;
import com.seldara.viitor.activity.CompletePrivacyActivity;
import com.seldara.viitor.activity.FloatingSubActivity;
import com.seldara.viitor.activity.HomeNewActivity;
import com.seldara.viitor.activity.HomeNewCallback;
import com.seldara.viitor.activity.MessageListActivity;
import com.seldara.viitor.activity.TranslateErrorCallback;
import com.seldara.viitor.activity.VoiceActivity;
import com.seldara.viitor.frame.ApiConfig;
import com.seldara.viitor.frame.BaseStruct;
import com.seldara.viitor.frame.LifecycleListener;
import com.seldara.viitor.utils.AppMarketUtils;
import com.seldara.viitor.utils.LoadingDialogHelper;
import com.seldara.viitor.utils.RTVTUtils;

import java.util.Timer;

public final class DialogTask implements Runnable {
   /**
    * Chooses the branch taken in run; it is fixed at construction.
    */
   public final int kind;
   public final Object target;

   public DialogTask(int kind, Object target) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final void run() {
      switch(this.kind) {
      case 0: {
            ((HostFragment)this.target).runScheduled();
            return;
         }

      case 1: {
            BaseActivity activity = (BaseActivity)this.target;
            Dialog dialog = activity.loadingDialog;
            if (dialog != null) {
               // Any exception from the showing check or from dismiss is ignored, so the field is
               // still cleared and the timer is still cancelled.
               try {
                  if (dialog.isShowing()) {
                     activity.loadingDialog.dismiss();
                  }
               } catch (Exception e) {
               }

               activity.loadingDialog = null;
            }

            LoadingDialogHelper helper = LoadingDialogHelper.getInstance();
            // Cancelling and clearing the shared helper's timer drops any tasks still scheduled on
            // it, so none of them runs after this teardown.
            Timer timer = helper.dismissTimer;
            if (timer != null) {
               timer.cancel();
               helper.dismissTimer = null;
            }

            return;
         }

      case 2: {
            AppMarketUtils.openStore(((CompletePrivacyActivity.JsBridge)this.target).activity, "com.viitor.memo");
            return;
         }

      case 3: {
            FloatingSubActivity activity = (FloatingSubActivity)this.target;
            // Capture is only requested while the activity is active and resumed; otherwise the
            // attempt is just logged.
            if (!activity.isActiveAndResumed()) {
               activity.sendLog("requestScreenCapture", ApiConfig.logTag, 995, "activity not resumed");
            } else {
               String tag = ApiConfig.logTag;
               activity.logWithTag("requestScreenCapture", tag);
               Intent intent = ((MediaProjectionManager)activity.currentActivity.getSystemService("media_projection")).createScreenCaptureIntent();
               // A null resolveActivity means no component on the device handles the capture
               // intent, so the request stops with a log entry and a message.
               if (intent.resolveActivity(activity.currentActivity.getPackageManager()) == null) {
                  activity.sendLog("requestScreenCapture", tag, 995, "MediaProjection not supported on this device");
                  activity.showMessage("MediaProjection not supported on this device");
               } else {
                  ActivityResultLauncher<Intent> launcher = activity.floatingLauncher;
                  // Without a registered launcher the intent cannot be started, so this case is
                  // only logged.
                  if (launcher != null) {
                     try {
                        launcher.launch(intent, null);
                     } catch (Exception e) {
                        activity.sendLog("requestScreenCapture", ApiConfig.logTag, 995, "launcher launch failed: " + e.getMessage());
                        activity.showMessage("MediaProjection not supported on this device,please check your settings");
                     }
                  } else {
                     activity.sendLog("requestScreenCapture", tag, 995, "registerRecordScreen is null!");
                  }
               }
            }

            return;
         }

      case 4: {
            HomeNewCallback callback = (HomeNewCallback)this.target;
            HomeNewActivity activity = callback.activity;
            // The menu is closed before the message list is opened.
            activity.closeMenu();
            activity.startActivityOf(MessageListActivity.class);
            return;
         }

      case 5: {
            TranslateErrorCallback callback = (TranslateErrorCallback)this.target;
            callback.activity.setRecording(false);
            return;
         }

      case 6: {
            ((LifecycleListener)this.target).onShow();
            return;
         }

      default: {
            RTVTUtils utils = (RTVTUtils)this.target;
            // Shows the upgrade prompt over the current top activity, marked as coming from a
            // limit in voice translation, with an empty extra string.
            BaseStruct.BuyVipFrom from = BaseStruct.BuyVipFrom.Limit;
            BaseStruct.AudioFrom audioFrom = BaseStruct.AudioFrom.VoiceTranslate;
            utils.showBuyVip(RTVTUtils.getTopActivity(), from, audioFrom, "");
            return;
         }
      }
   }
}
