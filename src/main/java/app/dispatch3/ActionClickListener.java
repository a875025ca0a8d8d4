/*
 * Routes a click to one of several screen-specific actions, chosen by the actionId fixed at
 * construction, with target cast to the class that branch expects. The branches show the
 * translation overlay, confirm account cancellation, open the app's store page, start Google
 * sign-in, close the video player and open the stroke color popup. A target of the wrong type for
 * its id throws ClassCastException when clicked, so whoever builds the listener must pair each id
 * with the matching object.
 */
package app.dispatch3;

import com.seldara.viitor.R;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.google.android.gms.common.GoogleApiAvailability;
import com.seldara.viitor.MyService.ScreenTranslateOverlayService;
import com.seldara.viitor.activity.AccountCancelActivity;
import com.seldara.viitor.activity.EmptyClickListener;
import com.seldara.viitor.activity.HomeNewActivity;
import com.seldara.viitor.activity.LoginGoogleActivity;
import com.seldara.viitor.activity.OnlineVideoPlayActivity;
import com.seldara.viitor.activity.ScreenTranslateStyleActivity;
import com.seldara.viitor.frame.BaseStruct;
import com.seldara.viitor.utils.AppMarketUtils;

import app.ui.binding.ButtonCheckBinding;
import app.ui.binding.ScreenStyleBinding;
import app.sheets.MessageDialogBuilder;

import java.util.concurrent.atomic.AtomicBoolean;

public final class ActionClickListener implements View.OnClickListener {
   public final int actionId;
   /**
    * Held as Object and downcast per branch: id 0 needs the overlay service, 1 the cancel
    * activity, 2 the home activity, 3 the login activity, 4 the video activity, 5 the style
    * activity.
    */
   public final Object target;

   public ActionClickListener(int actionId, Object target) {
      this.actionId = actionId;
      this.target = target;
   }

   public final void onClick(View clickedView) {
      switch(this.actionId) {
      case 0:
         boolean running = ScreenTranslateOverlayService.isRunning;
         ScreenTranslateOverlayService overlayService = (ScreenTranslateOverlayService)this.target;
         // A click while the overlay is already showing does nothing.
         if (!overlayService.isOverlayShowing()) {
            overlayService.showOverlay();
         }
         return;
      case 1:
         int defaultValue = AccountCancelActivity.DEFAULT_VALUE3;
         AccountCancelActivity cancelActivity = (AccountCancelActivity)this.target;
         // The agreement checkbox must be ticked first; otherwise only a toast appears and no
         // dialog opens.
         if (!((ButtonCheckBinding)cancelActivity.binding).checkbox.isChecked()) {
            cancelActivity.rtvtUtils.showToast(cancelActivity.activityInstance, cancelActivity.getString(R.string.account_cancel_check_first), true);
         } else {
            MessageDialogBuilder builder = new MessageDialogBuilder(cancelActivity);
            builder.buildView();
            builder.setContent(cancelActivity.getString(R.string.account_cancel_confirm_message));
            builder.setCancelButton(cancelActivity.getString(R.string.cancel_button), new EmptyClickListener());
            // Confirming hands off to DialogActionClickListener id 2, which posts
            // DispatchRunnable2 id 2 to the UI thread.
            builder.setConfirmButton(cancelActivity.getString(R.string.account_cancel_confirm), new DialogActionClickListener(2, cancelActivity));
            builder.show();
         }

         return;
      case 2:
         boolean homeActive = HomeNewActivity.languageSwitched;
         HomeNewActivity homeActivity = (HomeNewActivity)this.target;
         Context context = homeActivity.currentActivity;
         // Opens the store listing for this app's own package name, then logs the rating event.
         AppMarketUtils.openStore(context, context.getPackageName());
         homeActivity.logEvent("setting_comment_score");
         return;
      case 3:
         int loginMode = LoginGoogleActivity.DEFAULT_LOGIN_MODE;
         LoginGoogleActivity loginActivity = (LoginGoogleActivity)this.target;
         loginActivity.getClass();
         GoogleApiAvailability availability = GoogleApiAvailability.getInstance();
         int status = availability.isGooglePlayServicesAvailable(loginActivity);
         // Zero means Play services are usable; any other status stops here without starting
         // sign-in.
         if (status != 0) {
            // For statuses 1, 2, 3 and 9 the library's own error dialog is shown; every other
            // failure only gets a toast.
            if (status != 1 && status != 2 && status != 3 && status != 9) {
               loginActivity.rtvtUtils.showToast(loginActivity.selfAlias, "Please check if Google services are available.", true);
            } else {
               // Uses request code 9001, the same code the sign-in activity is started with below.
               availability.getErrorDialog(loginActivity, status, 9001).show();
            }

            return;
         }

         // The login is reported before the sign-in intent is launched.
         loginActivity.logAgentUtils.reportLogin(BaseStruct.LoginType.GOOGLE);
         loginActivity.startActivityForResult(loginActivity.authHelper.getSignInIntent(), 9001);
         return;
      case 4:
         float[] speeds = OnlineVideoPlayActivity.SPEEDS;
         ((OnlineVideoPlayActivity)this.target).finish();
         return;
      case 5:
         int maxStep = ScreenTranslateStyleActivity.MAX_STEP;
         ScreenTranslateStyleActivity styleActivity = (ScreenTranslateStyleActivity)this.target;
         // Anchors the color popup to the stroke color row of the bound layout.
         styleActivity.showColorPopup(((ScreenStyleBinding)styleActivity.binding).strokeColorRow, false);
         return;
      // Id 6, like any unknown id, has no action.
      case 6:
         return;
      default:
         return;
      }
   }
}
