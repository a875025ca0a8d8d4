/*
 * Handles taps for many screens through one listener, choosing the action by the mode given at
 * construction and casting target to the activity or holder that mode expects. The actions include
 * opening the home page, starting a VIP purchase, picking chat languages, toggling password
 * visibility, closing screens, running an update check, clearing text input, launching nickname
 * editing and opening the VIP page from a dialog. Each branch reads and writes its target's fields
 * directly, so the target must be fully set up before the view can be tapped. A target of the
 * wrong type throws ClassCastException on click.
 */
package com.seldara.viitor.activity;

import com.seldara.viitor.R;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.tasks.Task;
import app.ui.binding.BuyVipBinding;
import app.ui.binding.EmailPasswdBinding;
import app.ui.binding.TextTranslateBinding;
import app.callbacks.ChatCallback;
import com.seldara.viitor.MyApplication;
import com.seldara.viitor.MyService.ScreenTranslateOverlayService;
import com.seldara.viitor.PurchaseManager;
import com.seldara.viitor.frame.ApiConfig;
import com.seldara.viitor.frame.BaseStruct;
import com.seldara.viitor.utils.AppUpdateCallback;
import com.seldara.viitor.utils.CheckableHolder;
import com.seldara.viitor.utils.DialogUtils;
import com.seldara.viitor.utils.MainThreadDispatcher;
import com.seldara.viitor.utils.RTVTUtils;
import com.seldara.viitor.utils.BillingManager;
import payment.PaymentResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.IntentSenderRequest;
import app.runnables.PrivacyLinkHandler;
import app.runnables.TimedTask;

import java.util.TreeMap;

public final class ButtonClickListener implements View.OnClickListener {
   public final int mode;
   public final Object target;

   public ButtonClickListener(int mode, Object target) {
      this.mode = mode;
      this.target = target;
   }

   @Override
   public final void onClick(View view) {
      switch(this.mode) {
      case 0:
         int aboutValue = AboutUsActivity.DEFAULT_VALUE2;
         BaseActivity aboutActivity = (AboutUsActivity)this.target;
         aboutActivity.rtvtUtils.openPage(aboutActivity.activity, "https://www.app-home.example");
         break;
      case 1:
         int buyIndex = BuyVIPSubscriptionActivity.DEFAULT_INDEX;
         BuyVIPSubscriptionActivity buyActivity = (BuyVIPSubscriptionActivity)this.target;
         int comboId = buyActivity.memberType.value();
         buyActivity.memberType.value();
         // mainland China pays through startPay or createOrder; everywhere else goes through
         // startSubscribe or restore
         boolean loggedIn = buyActivity.rtvtUtils.isChinaRegion();
         TreeMap logParams = buyActivity.trackingParams;
         // Here the terms checkbox must be ticked and a product selected before anything is logged
         // or paid; with no product selected, the tap does nothing.
         if (loggedIn) {
            if (!((BuyVipBinding)buyActivity.binding).agreeCheckBox.isChecked()) {
               buyActivity.showDialogMessage(buyActivity.currentActivity.getString(R.string.agree_terms_first));
            } else if (buyActivity.selectedProduct != null) {
               buyActivity.sendLogWithMap("vip_continue_click", buyActivity.pageName, BaseActivity.createMap("pay_scene", "page"));
               BaseStruct.ProductInfo product = buyActivity.selectedProduct;
               if (product != null) {
                  // With Alipay chosen and WeChat not enabled, payment goes straight to startPay
                  // and the method returns. If WeChat is enabled, the channel is switched to
                  // WeChat and control falls through to the WeChat order path below.
                  if (buyActivity.payChannel == BuyVIPSubscriptionActivity.PayChannel.ALIPAY) {
                     if (!buyActivity.wechatEnabled) {
                        buyActivity.useWechatPay = false;
                        buyActivity.payer.startPay(product, buyActivity.pageName, new PaymentResultCallback(buyActivity));
                        return;
                     }

                     buyActivity.switchPayChannel(BuyVIPSubscriptionActivity.PayChannel.WECHAT);
                  }

                  // A WeChat order needs the WeChat app, so without it only a message is shown and
                  // no order is created.
                  if (!MyApplication.wxApi.isWXAppInstalled()) {
                     buyActivity.showDialogMessage("您还未安装微信客户端！");
                  } else {
                     // useWechatPay takes the value of wechatEnabled at the moment the order is
                     // made, and the same value tells createOrder which channel to use.
                     boolean useWechat = buyActivity.useWechatPay = buyActivity.wechatEnabled;
                     buyActivity.payer.createOrder(useWechat, buyActivity.selectedProduct, buyActivity.pageName, logParams, new PaymentResultCallback(buyActivity));
                  }
               }
            }
         } else {
            buyActivity.sendLogWithMap("vip_continue_click", buyActivity.pageName, BaseActivity.createMap("pay_scene", "page"));
            BillingManager payer = buyActivity.payer;
            // start a new purchase only when no other purchase is running
            if (!payer.busy.get()) {
               PurchaseManager purchaseManager = payer.purchaseManager;
               if (purchaseManager == null || !purchaseManager.processing.get()) {
                  buyActivity.useWechatPay = false;
                  ((BuyVipBinding)buyActivity.binding).payButton.setEnabled(false);
                  ((BuyVipBinding)buyActivity.binding).payButton.setAlpha(0.5F);
                  buyActivity.payer.startSubscribe(buyActivity.activity, buyActivity.wechatEnabled, buyActivity.productId, buyActivity.memberType, buyActivity.pageName, logParams, new BuyVipCallback(buyActivity));
                  return;
               }
            }

            // When a purchase is already in progress, the tap calls restore instead of starting
            // another subscription.
            buyActivity.payer.restore(buyActivity.activity);
         }
         break;
      case 2:
         int chatFlag = ChatActivity.DEFAULT_FLAG;
         ChatActivity chatActivity = (ChatActivity)this.target;
         // The picker receives the current source and target languages so it opens with them
         // selected.
         chatActivity.rtvtUtils.showLanguagePicker(chatActivity.currentActivity, true, chatActivity.sourceLanguage, chatActivity.targetLanguage, false, new ChatCallback(chatActivity));
         break;
      case 3:
         int passwdValue = EmailPasswdActivity.defaultValue;
         // isSubmitting acts here as the visibility toggle. The icon and input type are chosen
         // from its old value and it is flipped afterwards, so a tap with it false sets
         // ic_password_hidden and 145, and the next tap sets ic_password_visible and 129. The
         // typeface is reset after the input type changes, because changing the input type can
         // change the font.
         EmailPasswdActivity passwdActivity = (EmailPasswdActivity)this.target;
         ((EmailPasswdBinding)passwdActivity.binding).eyeIcon.setImageResource(!passwdActivity.isSubmitting ? R.mipmap.ic_password_hidden : R.mipmap.ic_password_visible);
         ((EmailPasswdBinding)passwdActivity.binding).passwordInput.setInputType(!passwdActivity.isSubmitting ? 145 : 129);
         ((EmailPasswdBinding)passwdActivity.binding).passwordInput.setTypeface(Typeface.DEFAULT);
         passwdActivity.isSubmitting = !passwdActivity.isSubmitting;
         EditText passwordInput = ((EmailPasswdBinding)passwdActivity.binding).passwordInput;
         // The cursor is put at the end of the current text, so typing continues after the
         // existing characters.
         passwordInput.setSelection(passwordInput.getText().length());
         break;
      case 4:
         FloatingConfigController controller = (FloatingConfigController)this.target;
         controller.dismissFloatingConfig();
         break;
      case 5:
         int historyValue = HistoryActivity.ZERO_VALUE;
         HistoryActivity historyActivity = (HistoryActivity)this.target;
         historyActivity.finish();
         break;
      case 6:
         int screenFlag = ScreenTranslateActivity.DEFAULT_FLAG;
         ScreenTranslateActivity screenActivity = (ScreenTranslateActivity)this.target;
         screenActivity.getClass();
         screenActivity.logWithTag("screen_translate_back_click", ApiConfig.SCREEN_TRANSLATE);
         // The back tap tears things down in order: capture stops, running is cleared, the overlay
         // service stops, and then the activity finishes.
         screenActivity.stopScreenCapture();
         screenActivity.running = false;
         ScreenTranslateOverlayService.stopOverlayService(screenActivity);
         screenActivity.finish();
         break;
      case 7:
         SettingsActivity settings = (SettingsActivity)this.target;
         int settingsValue = SettingsActivity.DEFAULT_VALUE9;
         // refreshPending is set before any work starts, so a second tap cannot start another
         // check while this one is pending.
         if (settings.rtvtUtils.canCheckUpdate() && !settings.refreshPending) {
            settings.refreshPending = true;
            settings.logWithTag("setting_check_update", "Setting");
            settings.runOnUiThread(new TimedTask(settings, 8000L, 1));
            BaseActivity updateActivity = settings.activity;
            ActivityResultLauncher<IntentSenderRequest> updateLauncher = settings.resultLauncher;
            RTVTConfigCallback updateCheckCallback = new RTVTConfigCallback((Object)settings);
            Handler handler = new Handler(Looper.getMainLooper());
            // done is a one-element array, so the dispatcher and AppUpdateCallback share one
            // mutable flag for this check.
            boolean[] done = new boolean[]{false};
            MainThreadDispatcher dispatcher = new MainThreadDispatcher(done, handler, updateCheckCallback);
            // give up waiting for the update check after 8 seconds
            handler.postDelayed(() -> dispatcher.dispatchError("timeout"), 8000L);
            // A status other than 0 (ConnectionResult.SUCCESS) means Play services are not usable.
            // The error is then dispatched with the status appended, for example
            // play_services_unavailable:2, and no update query is made.
            int status = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(updateActivity);
            if (status != 0) {
               dispatcher.dispatchError("play_services_unavailable:" + status);
            } else {
               AppUpdateManager manager = AppUpdateManagerFactory.create(updateActivity);
               // The update info arrives asynchronously. Success goes to AppUpdateCallback, which
               // also gets the manager, the launcher and the dispatcher; failure goes to
               // PrivacyLinkHandler, which wraps the same dispatcher.
               Task<AppUpdateInfo> task = manager.getAppUpdateInfo();
               AppUpdateCallback appUpdateCallback = new AppUpdateCallback(done, updateActivity, manager, updateLauncher, dispatcher);
               task.getClass();
               task.addOnSuccessListener(appUpdateCallback);
               task.addOnFailureListener(new PrivacyLinkHandler(dispatcher));
            }
         }
         break;
      case 8:
         int textNone = TextTranslateActivity.NONE;
         TextTranslateActivity textActivity = (TextTranslateActivity)this.target;
         // The input is cleared only when it holds text; with a null or empty input, the tap does
         // nothing.
         if (((TextTranslateBinding)textActivity.binding).inputText.getText() != null && ((TextTranslateBinding)textActivity.binding).inputText.getText().length() > 0) {
            textActivity.clearResult();
            // the pending debounce is removed first so it does not run on the old text
            textActivity.translateHandler.removeCallbacks(textActivity.translateRunnable);
            textActivity.pendingRetranslate = false;
            ((TextTranslateBinding)textActivity.binding).inputText.setText("");
            textActivity.setResultActionsVisible(false);
            textActivity.updateInputState(true);
            EditText textInput = ((TextTranslateBinding)textActivity.binding).inputText;
            // Focus moves to the field without the soft keyboard opening, and the posted
            // ActivityTaskRunnable with mode 2 runs on the same input afterwards on the UI thread.
            textInput.setShowSoftInputOnFocus(false);
            textInput.requestFocus();
            textActivity.updateInputHeight();
            textInput.post(new ActivityTaskRunnable(2, textInput));
         }
         break;
      case 9:
         int detailIndex = TextTranslateHistoryDetailActivity.DEFAULT_INDEX;
         ((TextTranslateHistoryDetailActivity)this.target).finish();
         break;
      case 10:
         UserinfoActivity userinfo = (UserinfoActivity)this.target;
         BaseStruct.RTVTUserInfo userInfo = userinfo.userInfo;
         String fallback = "";
         String nickName;
         // A missing user info and a null nickname both become an empty string, so
         // EditNicknameActivity always receives a non-null extra_nickname.
         if (userInfo == null) {
            nickName = "";
         } else {
            nickName = userInfo.nickName;
         }

         ActivityResultLauncher<Intent> nicknameLauncher = userinfo.activityLauncher;
         Intent intent = new Intent(userinfo, EditNicknameActivity.class);
         intent.putExtra("extra_nickname", nickName != null ? nickName : fallback);
         // Launching through activityLauncher sends whatever the editor returns to the result
         // callback registered by UserinfoActivity.
         nicknameLauncher.launch(intent, null);
         break;
      default:
         // The click is logged with the source page's name, the holder's dialog is dismissed, and
         // the VIP page opens on the holder's activity or, when that is null, on
         // RTVTUtils.getTopActivity().
         CheckableHolder vipHolder = (CheckableHolder)this.target;
         BaseStruct.BuyVipFrom buyFrom = vipHolder.fromPage;
         String fromName = buyFrom.name();
         TreeMap params = vipHolder.logParams;
         vipHolder.logger.sendLog("vip_click_detail", fromName, params);
         Dialog dialog = vipHolder.dialog;
         BaseActivity hostActivity = vipHolder.activity;
         DialogUtils.dismissDialog(hostActivity, dialog);
         String source = vipHolder.source;
         BaseStruct.AudioFrom audioFrom = vipHolder.audioFrom;
         RTVTUtils utils = vipHolder.utils;
         if (hostActivity != null) {
            utils.showBuyVip(hostActivity, buyFrom, audioFrom, source);
         } else {
            utils.getClass();
            utils.showBuyVip(RTVTUtils.getTopActivity(), buyFrom, audioFrom, source);
         }
      }

   }
}
