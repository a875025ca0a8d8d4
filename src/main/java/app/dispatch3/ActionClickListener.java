package app.dispatch3;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.seldara.viitor.MyService.ScreenTranslateOverlayService;
import com.seldara.viitor.activity.AccountCancelActivity;
import com.seldara.viitor.activity.CancelButtonListener;
import com.seldara.viitor.activity.HomeNewActivity;
import com.seldara.viitor.activity.LoginGoogleActivity;
import com.seldara.viitor.activity.OnlineVideoPlayActivity;
import com.seldara.viitor.activity.ScreenTranslateStyleActivity;
import com.seldara.viitor.frame.BaseStruct;
import com.seldara.viitor.utils.AppMarketUtils;

import app.ui.binding.ButtonCheckBinding;
import app.ui.binding.ScreenTranslateBinding2;
import app.sheets.MessageDialogBuilder;
import app.dropdown.DropdownController;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Runs one of several unrelated click actions chosen by actionId. The target must be the type that
 * case casts it to, or the click throws ClassCastException.
 */
public final class ActionClickListener implements View.OnClickListener {
   public final int actionId;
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
         // Clicks while the overlay is already showing do nothing.
         if (!overlayService.isOverlayShowing()) {
            overlayService.showOverlay();
         }
         return;
      case 1:
         int defaultValue = AccountCancelActivity.DEFAULT_VALUE3;
         AccountCancelActivity cancelActivity = (AccountCancelActivity)this.target;
         // The confirmation dialog appears only after the checkbox is ticked. Otherwise a toast is
         // shown and nothing else happens.
         if (!((ButtonCheckBinding)cancelActivity.binding).checkBox.isChecked()) {
            cancelActivity.rtvtUtils.showToast(cancelActivity.parentActivity, cancelActivity.getString(2131951973), true);
         } else {
            MessageDialogBuilder builder = new MessageDialogBuilder(cancelActivity);
            builder.buildView();
            builder.setContent(cancelActivity.getString(2131951974));
            builder.setCancelButton(cancelActivity.getString(2131951820), new CancelButtonListener());
            // Confirming goes through DialogActionClickListener action 2, which runs the follow-up
            // on the UI thread.
            builder.setConfirmButton(cancelActivity.getString(2131951670), new DialogActionClickListener(2, cancelActivity));
            builder.show();
         }

         return;
      case 2:
         boolean homeActive = HomeNewActivity.languageSwitched;
         HomeNewActivity homeActivity = (HomeNewActivity)this.target;
         Context context = homeActivity.currentActivity;
         AppMarketUtils.openStore(context, context.getPackageName());
         homeActivity.logEvent("setting_comment_score");
         return;
      case 3:
         int loginMode = LoginGoogleActivity.DEFAULT_LOGIN_MODE;
         LoginGoogleActivity loginActivity = (LoginGoogleActivity)this.target;
         loginActivity.getClass();
         c6.e_2 availability = c6.e_2.d;
         int status = availability.b(loginActivity, c6.f_2.a);
         // Any nonzero status stops the sign-in. Statuses 1, 2, 3 and 9 get a dialog from
         // availability, and all others get a toast.
         if (status != 0) {
            AtomicBoolean canceled = c6.g_2.a;
            if (status != 1 && status != 2 && status != 3 && status != 9) {
               loginActivity.rtvtUtils.showToast(loginActivity.selfAlias, "Please check if Google services are available.", true);
            } else {
               // The dialog uses request code 9001, the same code as the sign-in intent below, so
               // both results arrive under one request code.
               availability.c(loginActivity, status, 9001, null).show();
            }

            return;
         }

         // The login is reported before the intent is built, so it is logged even if building or
         // starting the intent fails.
         loginActivity.logAgentUtils.reportLogin(BaseStruct.LoginType.GOOGLE);
         a6.a_2 client = loginActivity.authHelper;
         int signInMode = client.d();
         // modeIndex is the mode shifted to zero-based. Mode 3 gives index 2 and the fallback
         // intent, mode 4 gives index 3 and a plain intent, and any other mode gets the NO_IMPL
         // one. A mode of 0 is rejected by throwing.
         int modeIndex = signInMode - 1;
         if (signInMode == 0) {
            throw null;
         }

         // the sign-in intent depends on which implementation the client uses
         Context clientContext = client.a;
         Intent intent;
         if (modeIndex != 2) {
            if (modeIndex != 3) {
               GoogleSignInOptions options = (GoogleSignInOptions)client.d;
               Object[] logArgs = new Object[0];
               b6.m_2.a.a("getNoImplementationSignInIntent()", logArgs);
               Intent noImplIntent = b6.m_2.a(clientContext, options);
               noImplIntent.setAction("com.google.android.gms.auth.NO_IMPL");
               intent = noImplIntent;
            } else {
               intent = b6.m_2.a(clientContext, (GoogleSignInOptions)client.d);
            }
         } else {
            GoogleSignInOptions fallbackOptions = (GoogleSignInOptions)client.d;
            Object[] fallbackArgs = new Object[0];
            b6.m_2.a.a("getFallbackSignInIntent()", fallbackArgs);
            intent = b6.m_2.a(clientContext, fallbackOptions);
            intent.setAction("com.google.android.gms.auth.APPAUTH_SIGN_IN");
         }

         loginActivity.startActivityForResult(intent, 9001);
         return;
      case 4:
         float[] speeds = OnlineVideoPlayActivity.playbackSpeeds;
         ((OnlineVideoPlayActivity)this.target).finish();
         return;
      case 5:
         int maxStep = ScreenTranslateStyleActivity.MAX_STEP;
         ScreenTranslateStyleActivity styleActivity = (ScreenTranslateStyleActivity)this.target;
         styleActivity.showColorPicker(((ScreenTranslateBinding2)styleActivity.binding).colorView, false);
         return;
      case 6:
         // The target here is the view itself, and the item it returns is handed on through
         // viewModel.h.
         com.stripe.android.stripe3ds2.views.c_2 view = (com.stripe.android.stripe3ds2.views.c_2)this.target;
         com.stripe.android.stripe3ds2.views.b_2 viewModel = view.p();
         bc.c_2 item = view.i();
         viewModel.h.i(item);
         return;
      // Every other actionId expects a DropdownController target.
      default:
         ((DropdownController) this.target).toggle();
      }
   }
}
