/*
 * Handles clicks from dialogs and result panels, picking one action by actionId and casting target
 * to the matching type. Actions close the screen-translate result and return to
 * ScreenTranslateActivity, confirm account cancellation, toggle floating translation, open
 * feedback, show the source language picker, finish the picture viewer, rewind playback by five
 * seconds, leave the auth page, or dismiss a dialog held in an array. Each branch relies on fields
 * of its target, so the id and target type must match or the click throws ClassCastException.
 */
package app.dispatch3;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.seldara.viitor.MyService.ScreenTranslateOverlayService;
import com.seldara.viitor.activity.AccountCancelActivity;
import com.seldara.viitor.activity.FeedbackActivity;
import com.seldara.viitor.activity.FloatingSubActivity;
import com.seldara.viitor.activity.HomeNewActivity;
import com.seldara.viitor.activity.LiveVoiceTranscriptionActivity;
import com.seldara.viitor.activity.NameSelectionListener;
import com.seldara.viitor.activity.ScreenTranslateActivity;
import com.seldara.viitor.activity.ShowCompletePicActivity;
import com.seldara.viitor.activity.TranscriptionHistoryDetailActivity;
import com.seldara.viitor.frame.ApiConfig;
import com.seldara.viitor.utils.AuthPageController;
import com.seldara.viitor.utils.AuthRegisterViewDelegate;
import com.seldara.viitor.utils.MediaPlayerHelper;
import com.seldara.viitor.utils.RTVTUtils;

import java.lang.ref.Reference;

public final class DialogActionClickListener implements View.OnClickListener {
   public final int actionId;
   public final Object target;

   public DialogActionClickListener(int actionId, Object target) {
      this.actionId = actionId;
      this.target = target;
   }

   public final void onClick(View view) {
      int position = 0;
      switch(this.actionId) {
      case 0:
         ScreenTranslateOverlayService overlayService = (ScreenTranslateOverlayService)this.target;
         if (overlayService.logAgent != null) {
            overlayService.logAgent.logDebugScene("screen_region_result_close", ApiConfig.SCREEN_TRANSLATE);
         }

         Intent intent = new Intent(overlayService, ScreenTranslateActivity.class);
         intent.addFlags(872546304);

         try {
            // A failed launch is swallowed so shutdown below still runs.
            overlayService.startActivity(intent);
         } catch (Exception e) {
            e.getMessage();
         }

         overlayService.shutdown();
         return;
      case 1:
         // Id 1 has no action.
         return;
      case 2:
         int defaultValue = AccountCancelActivity.DEFAULT_VALUE3;
         AccountCancelActivity cancelActivity = (AccountCancelActivity)this.target;
         cancelActivity.getClass();
         // Cancellation work is posted to the UI thread as DispatchRunnable2 id 2; this is the
         // confirm step of the dialog built by ActionClickListener id 1.
         cancelActivity.runOnUiThread(new DispatchRunnable2(2, cancelActivity));
         return;
      case 3:
         int defaultIndex = FloatingSubActivity.DEFAULT_INDEX;
         ((FloatingSubActivity)this.target).toggleTranslate();
         return;
      case 4:
         boolean homeActive = HomeNewActivity.languageSwitched;
         HomeNewActivity homeActivity = (HomeNewActivity)this.target;
         // Feedback opens and is logged only for a logged-in user; otherwise the click does
         // nothing.
         if (homeActivity.rtvtUtils.isLoggedIn()) {
            homeActivity.startActivityOf(FeedbackActivity.class);
            homeActivity.logEvent("setting_feedback");
         }
         return;
      case 5:
         LiveVoiceTranscriptionActivity liveActivity = (LiveVoiceTranscriptionActivity)this.target;
         // The picker opens only while translateSelected is false, starting from the current
         // source language, and the choice goes to NameSelectionListener.
         if (!liveActivity.translateSelected) {
            liveActivity.rtvtUtils.showLanguagePicker(liveActivity.currentActivity, true, liveActivity.sourceLanguage, null, false, new NameSelectionListener(liveActivity));
         }
         return;
      case 6:
         int defaultResult = ShowCompletePicActivity.DEFAULT_RESULT;
         ((ShowCompletePicActivity)this.target).finishWithResult();
         return;
      case 7:
         int initialIndex = TranscriptionHistoryDetailActivity.INITIAL_INDEX;
         TranscriptionHistoryDetailActivity detailActivity = (TranscriptionHistoryDetailActivity)this.target;
         detailActivity.scheduleHideControls();
         // rewind five seconds, not before the start
         int rewound = MediaPlayerHelper.currentPosition(detailActivity.mediaPlayer) - 5000;
         // Clamped at the start: position 3200 gives -1800, so position stays 0; position 12000
         // gives 7000.
         if (rewound >= 0) {
            position = rewound;
         }

         // Player, seek bars and time label all get the same position so they stay in step.
         MediaPlayerHelper.seekTo(detailActivity.mediaPlayer, position);
         detailActivity.syncSeekBars(position);
         detailActivity.rtvtUtils.getClass();
         detailActivity.setTimeText(RTVTUtils.formatTime(position));
         return;
      case 8:
         AuthPageController helper = ((AuthRegisterViewDelegate)this.target).uiCallback.controller;
         // The controller is marked inactive before anything is closed.
         helper.isActive.set(false);
         Reference activityRef = helper.activityRef;
         Activity activity;
         // The activity comes from a reference that may itself be null or already cleared.
         if (activityRef != null) {
            activity = (Activity)activityRef.get();
         } else {
            activity = null;
         }

         // A live activity is finished; if it is gone, finishing or destroyed, the controller is
         // released instead.
         if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            activity.finish();
         } else {
            helper.release();
         }
         return;
      default:
         // Target must be a Dialog array; only element 0 is dismissed, and a null slot is skipped.
         Dialog dialog = ((Dialog[])this.target)[0];
         if (dialog != null) {
            dialog.dismiss();
         }
      }
   }
}
