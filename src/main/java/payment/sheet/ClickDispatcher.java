/*
 * Routes every click to one action chosen by the kind fixed at construction, casting target to the
 * host that kind expects. Kind 0 does nothing, and kinds 1 to 8 act on one activity each: contact
 * email, agreement toggle, language picker, history edit mode, comic feature entry, guide video,
 * clipboard paste and UID copy. Any other kind treats target as a CheckableHolder and runs the VIP
 * continue flow. That flow logs the click, then picks among a channel-specific purchase, a
 * region-specific order path and a subscription-or-restore path. A kind paired with a target of
 * another type fails with a ClassCastException at click time.
 */
package payment.sheet;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.view.View;
import android.widget.CompoundButton;

import app.callbacks.ChatCallback;
import app.ui.binding.BuyVipBinding;
import app.ui.binding.TextTranslateBinding;
import app.ui.binding.VipPurchaseBinding;
import com.seldara.viitor.MyApplication;
import com.seldara.viitor.PurchaseManager;
import com.seldara.viitor.activity.AboutUsActivity;
import com.seldara.viitor.activity.BaseActivity;
import com.seldara.viitor.activity.BuyVIPSubscriptionActivity;
import com.seldara.viitor.activity.ChatActivity;
import com.seldara.viitor.activity.HistoryActivity;
import com.seldara.viitor.activity.HomeNewActivity;
import com.seldara.viitor.activity.OnlineVideoPlayActivity;
import com.seldara.viitor.activity.ScreenTranslateActivity;
import com.seldara.viitor.activity.TextTranslateActivity;
import com.seldara.viitor.activity.UserinfoActivity;
import com.seldara.viitor.frame.ApiConfig;
import com.seldara.viitor.frame.BaseStruct;
import com.seldara.viitor.utils.CheckableHolder;
import com.seldara.viitor.utils.VipDialogPayCallback;
import com.seldara.viitor.utils.RTVTUtils;
import com.seldara.viitor.utils.BillingManager;

import java.util.TreeMap;

public final class ClickDispatcher implements View.OnClickListener {
   /**
    * 0 does nothing, 1 to 8 select an activity action, and any other value runs the
    * CheckableHolder payment flow; the value never changes after construction.
    */
   public final int kind;
   public final Object target;

   public ClickDispatcher(int kind, Object target) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final void onClick(View view) {
      // The static field reads below only make sure the activity class is initialised.
      switch(this.kind) {
      case 0:
         break;
      case 1: {
         int flag = AboutUsActivity.DEFAULT_VALUE2;
         BaseActivity activity = (AboutUsActivity)this.target;
         activity.rtvtUtils.contactEmail(activity.activity, "contact@app.example");
         break;
      }
      case 2: {
         int flag = BuyVIPSubscriptionActivity.DEFAULT_VALUE;
         BuyVIPSubscriptionActivity buyActivity = (BuyVIPSubscriptionActivity)this.target;
         CompoundButton switchCompat = ((BuyVipBinding)buyActivity.binding).agreeCheckBox;
         // XOR with true flips the current state, so each tap toggles agreeCheckBox.
         switchCompat.setChecked(switchCompat.isChecked() ^ true);
         break;
      }
      case 3: {
         int flag = ChatActivity.DEFAULT_VALUE;
         ChatActivity chatActivity = (ChatActivity)this.target;
         chatActivity.rtvtUtils.showLanguagePicker(chatActivity.currentActivity, false, chatActivity.sourceLanguage, chatActivity.targetLanguage, false, new ChatCallback(chatActivity));
         break;
      }
      case 4: {
         int flag = HistoryActivity.ZERO_VALUE;
         HistoryActivity historyActivity = (HistoryActivity)this.target;
         historyActivity.logWithTag("history_edit", "History");
         historyActivity.setEditing(true);
         break;
      }
      case 5: {
         boolean state = HomeNewActivity.languageSwitched;
         HomeNewActivity homeActivity = (HomeNewActivity)this.target;
         homeActivity.logWithTag("comic_entry_click", ApiConfig.COMIC_TRANSLATE);
         // startFeature runs only when checkLogin returns true; the log entry is written either
         // way.
         if (homeActivity.checkLogin()) {
            homeActivity.startFeature(BaseStruct.AudioFrom.ComicTranslate);
         }
         break;
      }
      case 6: {
         int flag = ScreenTranslateActivity.DEFAULT_FLAG;
         ScreenTranslateActivity screenActivity = (ScreenTranslateActivity)this.target;
         screenActivity.logWithTag("screen_translate_guide_video_click", ApiConfig.SCREEN_TRANSLATE);
         OnlineVideoPlayActivity.launch(screenActivity.currentActivity,
                 "https://cdn.example/app-video/ScreenTranslateGuide-Android.mp4",
                 screenActivity.getString(2131952675));
         break;
      }
      case 7: {
         int flag = TextTranslateActivity.NONE;
         BaseActivity activity = (TextTranslateActivity)this.target;
         ClipboardManager clipboardManager = activity.rtvtUtils.clipboardManager;
         // Each guard turns a missing clipboard, an empty clip or an item-less clip into a no-op
         // that leaves inputText unchanged.
         if (clipboardManager != null && clipboardManager.hasPrimaryClip()) {
            ClipData clipData = activity.rtvtUtils.clipboardManager.getPrimaryClip();
            if (clipData != null && clipData.getItemCount() != 0) {
               try {
                  CharSequence copyContent = clipData.getItemAt(0).getText();
                  if (copyContent != null && copyContent.length() != 0) {
                     // Caps the pasted text at 1500 characters, so a 4000-character clip becomes
                     // its first 1500 while a 200-character clip stays whole; the cursor is then
                     // placed after the last pasted character.
                     copyContent = copyContent.subSequence(0, Math.min(copyContent.length(), 1500));
                     String content = copyContent.toString();
                     ((TextTranslateBinding)activity.binding).inputText.setText(content);
                     ((TextTranslateBinding)activity.binding).inputText.setSelection(content.length());
                  }
               } catch (OutOfMemoryError error) {
                  // An OutOfMemoryError while reading or copying the clip is caught; its message
                  // is read but not used, and the click ends there.
                  String errorInfo = error.getMessage();
               }
            }
         }
         break;
      }
      case 8: {
         int flag = UserinfoActivity.DEFAULT_FLAG;
         ((UserinfoActivity)this.target).copyUid();
         break;
      }
      default: {
         // Every kind not matched above lands here, so target must be a CheckableHolder.
         CheckableHolder paymentController = (CheckableHolder)this.target;
         String fromPageName = paymentController.fromPage.name();
         TreeMap params = paymentController.logParams;
         // The vip_continue_click log is sent before any check, so it is recorded even when the
         // purchase is refused afterwards.
         paymentController.logger.sendLog("vip_continue_click", fromPageName, params);
         RTVTUtils paymentFacade = paymentController.utils;
         // A channel equal to the literal checked here goes to handleSamsungPurchase and skips the
         // region, agreement and busy checks entirely.
         if (paymentFacade.channel.equals("Samsung")) {
            paymentFacade.handleSamsungPurchase();
         } else {
            boolean initialized = paymentFacade.isChinaRegion();
            VipPurchaseBinding binding = paymentController.binding;
            BillingManager userId = paymentController.subscriptionManager;
            BaseActivity baseActivity = paymentController.activity;
            // In the isChinaRegion path the agreement box must be checked, otherwise only a toast
            // appears; a null productInfo also ends the click without any message.
            if (initialized) {
               if (!binding.agreeCheckBox.isChecked()) {
                  paymentFacade.showToast(baseActivity, baseActivity.getString(2131952569), true);
               } else {
                  BaseStruct.ProductInfo pInfo = paymentController.productInfo;
                  if (pInfo != null) {
                     // ALIPAY without autoRenew pays directly through startPay and returns. ALIPAY
                     // with autoRenew switches the platform to WECHAT and falls through to the
                     // order path below, so autoRenew true never reaches startPay.
                     if (paymentController.platform == CheckableHolder.SharePlatform.ALIPAY) {
                        if (!paymentController.autoRenew) {
                           paymentController.renewing = false;
                           VipDialogPayCallback alipayCallback = new VipDialogPayCallback(paymentController);
                           userId.startPay(pInfo, paymentController.source, alipayCallback);
                           return;
                        }

                        paymentController.selectPlatform(CheckableHolder.SharePlatform.WECHAT);
                     }

                     // The order is created only when MyApplication.wxApi reports the app as
                     // installed; otherwise a toast is shown.
                     if (!MyApplication.wxApi.isWXAppInstalled()) {
                        paymentFacade.showToast(baseActivity, "您还未安装微信客户端！", true);
                     } else {
                        boolean ret = paymentController.autoRenew;
                        // renewing mirrors autoRenew here, while the ALIPAY and subscription paths
                        // set it to false.
                        paymentController.renewing = ret;
                        // productInfo is read again after selectPlatform may have run, rather than
                        // reusing pInfo.
                        pInfo = paymentController.productInfo;
                        VipDialogPayCallback wechatCallback = new VipDialogPayCallback(paymentController);
                        paymentController.subscriptionManager.createOrder(ret, pInfo, paymentController.source, params, wechatCallback);
                     }
                  }
               }
            } else {
               // Outside that region, a new subscription starts only when userId.busy is false and
               // purchaseManager is null or not processing; otherwise the click calls restore
               // instead.
               boolean querying = userId.busy.get();
               boolean supportedUpMode = false;
               if (!querying) {
                  PurchaseManager googlePayFacade = userId.purchaseManager;
                  if (googlePayFacade == null || !googlePayFacade.processing.get()) {
                     supportedUpMode = true;
                  }
               }

               if (supportedUpMode) {
                  paymentController.renewing = false;
                  // The continue button is disabled and dimmed to half opacity before
                  // startSubscribe, so a second tap cannot start another request through it;
                  // nothing here re-enables it.
                  binding.continueButton.setEnabled(false);
                  binding.continueButton.setAlpha(0.5F);
                  boolean approximately = paymentController.autoRenew;
                  String language = paymentController.productId;
                  BaseStruct.RTVTMemberType newRegisterOptActivity = paymentController.memberType;
                  VipDialogPayCallback translationManager = new VipDialogPayCallback(paymentController);
                  BaseActivity currentActivity = paymentController.activity;
                  paymentController.subscriptionManager.startSubscribe(currentActivity, approximately, language, newRegisterOptActivity, paymentController.source, params, translationManager);
               } else {
                  userId.restore(baseActivity);
               }
            }
         }
         break;
      }
      }
   }
}
