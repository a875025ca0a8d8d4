/*
 * Customises three screens of the phone sign-in SDK through its UI callback: the one-tap number
 * page, the SMS code page and the SMS send page. Sizes scale from the controller's dpUnit, yUnit,
 * baseHeight and screen dimensions, so one builder chain adapts to the display. The number page is
 * styled through the model's builder and gets two XML layouts. The code page is edited in place,
 * its privacy text is made clickable, and a UiTask is posted for later work. Send-page work goes
 * to a NetworkCheckTask on the UI thread, and the AuthPageController is the only state shared
 * between callbacks.
 */
package com.seldara.viitor.utils;

import com.seldara.viitor.R;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorsarix.fusion.auth.DorsarixFusionAuthUICallBack;
import com.dorsarix.fusion.auth.numberauth.FusionNumberAuthModel;
import com.dorsarix.fusion.auth.smsauth.DorsarixFusionVerifyCodeView;
import com.dorsarix.fusion.auth.upsms.DorsarixFusionUpSMSView;
import com.mobile.auth.gatewayauth.AuthRegisterXmlConfig;
import app.dispatch3.TaskRunnableDispatcher;
import app.history.UiTask;
import app.tasks.NetworkCheckTask;

public final class AuthUICallback implements DorsarixFusionAuthUICallBack {
    /**
     * Supplies the activity, size units, string lookup and RTVTUtils handler read by all three
     * callbacks.
     */
    public final AuthPageController controller;

    public AuthUICallback(AuthPageController authPageController) {
        controller = authPageController;
    }

    /**
     * Configures the one-tap page through the model only; both string arguments are ignored.
     */
    @Override
    public void onPhoneNumberVerifyUICustomView(String str, String str2, FusionNumberAuthModel fusionNumberAuthModel) {
        AuthPageController authPageController = controller;
        // Dividing the logo-size pixels by density gives dp, e.g. 120 px at density 3 gives a 40
        // dp button margin; a non-positive density falls back to 40.
        float dimension = authPageController.activity.getResources().getDimension(R.dimen.auth_page_logo_size);
        float density = authPageController.activity.getResources().getDisplayMetrics().density;
        // Status bar flag 1024 matches View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN. Text sizes are
        // dpUnit multiples, so dpUnit 20 gives a 32 dp number, 16 dp slogan and privacy text, and
        // 22 dp button text. The privacy dialog is four fifths of the screen width and seven
        // eighths of a quarter of its height, so a 1080 x 2400 screen gives 864 x 525.
        fusionNumberAuthModel.getBuilder().setStatusBarColor(0).setStatusBarUIFlag(1024).setPageBackgroundPath("oneclick_bg").setUncheckedImgDrawable(
                authPageController.activity.getDrawable(R.mipmap.ic_auth_unchecked)
        ).setCheckedImgDrawable(
                authPageController.activity.getDrawable(R.mipmap.ic_auth_checked)
        ).setSwitchOffsetY((int) (authPageController.yUnit * 0.5d)).setPrivacyAlertIsNeedShow(true).setCheckBoxWidth(authPageController.dpUnit).setCheckBoxHeight(authPageController.dpUnit).setLogBtnHeight(56).setNumberColor(authPageController.activity.getColor(R.color.auth_number_text)).setNumberSizeDp((int) (authPageController.dpUnit * 1.6d)).setSloganTextSizeDp((int) (authPageController.dpUnit * 0.8d)).setLogBtnTextSizeDp((int) (authPageController.dpUnit * 1.1d)).setNumFieldOffsetY((int) (authPageController.yUnit * 0.3d)).setSloganOffsetY((int) (authPageController.yUnit * 0.35d)).setLogBtnOffsetY((int) (authPageController.yUnit * 0.45d)).setLogBtnMarginLeftAndRight(density <= 0.0f ? 40 : Math.round(dimension / density)).setLogBtnText(authPageController.text(R.string.phone_auth_login_button)).setLogBtnBackgroundPath("one_key_login_bg").setNumberFieldOffsetX(0).setPrivacyAlertBefore(authPageController.text(R.string.phone_auth_privacy_before)).setPrivacyAlertEnd("等协议").setPrivacyAlertBtnGrivaty(new int[]{6, 14}).setProtocolAction("com.fusion.auth.privacy").setPackageName(authPageController.activity.getPackageName()).setPrivacyTextSizeDp((int) (authPageController.dpUnit * 0.8d)).setPrivacyBefore(authPageController.text(R.string.phone_auth_privacy_before)).setAppPrivacyOne(authPageController.activity.getResources().getString(R.string.phone_auth_user_agreement), RTVTUtils.urlForType(0)).setAppPrivacyTwo(authPageController.activity.getResources().getString(R.string.phone_auth_privacy_policy), RTVTUtils.urlForType(1)).setVendorPrivacyPrefix("《").setVendorPrivacySuffix("》").setPrivacyOneColor(authPageController.activity.getColor(R.color.privacy_link)).setPrivacyTwoColor(authPageController.activity.getColor(R.color.privacy_link)).setPrivacyOperatorColor(authPageController.activity.getColor(R.color.privacy_link)).setCheckBoxMarginTop(10).setPrivacyAlertContentTextSize((int) (authPageController.dpUnit * 0.9d)).setPrivacyAlertContentBaseColor(R.color.auth_privacy_alert_text).setPrivacyAlertOneColor(authPageController.activity.getColor(R.color.privacy_link)).setPrivacyAlertTwoColor(authPageController.activity.getColor(R.color.privacy_link)).setPrivacyAlertOperatorColor(authPageController.activity.getColor(R.color.privacy_link)).hiddenLoginText(true).hiddenNumberCountry(true).setPrivacyAlertTitleContent("温馨提示").setPrivacyAlertTitleTextSize((int) (authPageController.dpUnit * 1.2d)).setPrivacyOffsetY_B((int) (authPageController.baseHeight * 1.3d)).setPrivacyAlertHeight(((authPageController.screenHeight / 4) * 7) / 8).setPrivacyAlertWidth((authPageController.screenWidth * 4) / 5).setPrivacyAlertBtnTextSize((int) (authPageController.dpUnit * 1.1d)).setPrivacyAlertBtnHeigth(authPageController.baseHeight).setPrivacyAlertBtnBackgroundImgPath("shape_agree_service_button1").setPrivacyAlertContentAlignment(3).setPrivacyAlertCornerRadiusArray(new int[]{12, 12, 12, 12}).setPrivacyAlertContentHorizontalMargin((int) (authPageController.dpUnit * 1.2d)).setPrivacyAlertBtnGrivaty(new int[]{15, 14}).setPrivacyAlertContentVerticalMargin(0).setPrivacyAlertBtnContent("同意");
        // Layouts from an earlier customisation are removed before these are added.
        fusionNumberAuthModel.removeAuthRegisterViewConfig();
        fusionNumberAuthModel.removeAuthRegisterXmlConfig();
        // The privacy dialog layout gets a delegate that wires nothing, while the register page
        // layout gets an AuthRegisterViewDelegate bound to this callback and the same model.
        fusionNumberAuthModel.addPrivacyRegisterXmlConfig(new AuthRegisterXmlConfig.Builder().setLayout(R.layout.auth_privacy_alert, new NoOpViewDelegate()).build());
        fusionNumberAuthModel.addAuthRegisterXmlConfig(new AuthRegisterXmlConfig.Builder().setLayout(R.layout.auth_register_page, new AuthRegisterViewDelegate(this, fusionNumberAuthModel)).build());
    }

    /**
     * Restyles the SMS code page in place: it hides the title text, resizes the title bar and back
     * icon, makes the privacy text clickable, then defers further work to a UiTask.
     */
    @Override
    public void onSMSCodeVerifyUICustomView(String str, String str2, boolean z, DorsarixFusionVerifyCodeView dorsarixFusionVerifyCodeView) {
        dorsarixFusionVerifyCodeView.getTitleContentTV().setText("");
        dorsarixFusionVerifyCodeView.getTitleContentTV().setVisibility(View.GONE);
        View titleRl = dorsarixFusionVerifyCodeView.getTitleRl();
        titleRl.setBackground(null);
        RelativeLayout.LayoutParams titleLayoutParams = (RelativeLayout.LayoutParams) titleRl.getLayoutParams();
        AuthPageController authPageController = controller;
        // The top margin is a thirteenth of titleBase but never below 44 dp; e.g. titleBase 1300
        // gives 100 px, but at density 3 44 dp is 132 px, so 132 is used.
        titleLayoutParams.topMargin = Math.max(authPageController.titleBase / 13, RTVTUtils.dpToPx(44.0f));
        AuthPageController authPageController2 = controller;
        titleLayoutParams.height = RTVTUtils.dpToPx(44.0f);
        titleRl.setLayoutParams(titleLayoutParams);
        ImageView returnImg = dorsarixFusionVerifyCodeView.getReturnImg();
        // A null return image is left alone, so only the title bar changes.
        if (returnImg != null) {
            AuthPageController authPageController3 = controller;
            int dpToPx2 = RTVTUtils.dpToPx(14.0f);
            AuthPageController authPageController4 = controller;
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(dpToPx2, RTVTUtils.dpToPx(14.0f));
            // Rules 9 and 15 are RelativeLayout.ALIGN_PARENT_LEFT and CENTER_VERTICAL, so the 14
            // dp icon sits 16 dp from the left edge, centred vertically.
            layoutParams.addRule(9);
            layoutParams.addRule(15);
            AuthPageController authPageController5 = controller;
            layoutParams.leftMargin = RTVTUtils.dpToPx(16.0f);
            returnImg.setLayoutParams(layoutParams);
            returnImg.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }
        TextView privacyTV = dorsarixFusionVerifyCodeView.getInputView().getPrivacyTV();
        AuthPageController authPageController6 = controller;
        SpannableString spannableString = new SpannableString(authPageController6.text(R.string.phone_auth_privacy_text));
        // Two clickable links and a trailing clickable action in the privacy text, all in the link color
        RTVTUtils rtvtUtils = authPageController6.rtvtUtils;
        // Each LinkSpan gets the main-thread handler, the activity from activityRef and index 0 or
        // 1 to tell the two links apart.
        LinkSpan firstLinkSpan = new LinkSpan(rtvtUtils.mainHandler, authPageController6.activityRef.get(), 0);
        LinkSpan secondLinkSpan = new LinkSpan(rtvtUtils.mainHandler, authPageController6.activityRef.get(), 1);
        int color = authPageController6.activity.getColor(R.color.privacy_link);
        // The offsets 14–20, 21–27 and 28 to the end are fixed, so they depend on the exact
        // wording of phone_auth_privacy_text; a text shorter than 28 characters makes setSpan
        // throw IndexOutOfBoundsException. Flag 18 is SPAN_INCLUSIVE_INCLUSIVE.
        spannableString.setSpan(firstLinkSpan, 14, 20, 18);
        spannableString.setSpan(new ForegroundColorSpan(color), 14, 20, 18);
        spannableString.setSpan(secondLinkSpan, 21, 27, 18);
        spannableString.setSpan(new ForegroundColorSpan(color), 21, 27, 18);
        // Case 11 opens the SDK vendor terms from the phone sign-in helper (AliFusionTask).
        TaskRunnableDispatcher clickAction = new TaskRunnableDispatcher(11, AliFusionTask.INSTANCE);
        // The third span runs from 28 to the text end, so any text appended to the resource joins
        // this clickable range.
        spannableString.setSpan(new UnderlineClickableSpan(false, R.color.privacy_link, clickAction), 28, spannableString.length(), 18);
        spannableString.setSpan(new ForegroundColorSpan(color), 28, spannableString.length(), 18);
        privacyTV.setText(spannableString);
        privacyTV.setTextSize(12.0f);
        // Without LinkMovementMethod the TextView would not pass taps to the clickable spans.
        privacyTV.setMovementMethod(LinkMovementMethod.getInstance());
        // The UiTask is posted to the input row, or to the root view when that row is null, so it
        // runs on the UI thread after this callback returns.
        View inputNumberRootRL = dorsarixFusionVerifyCodeView.getInputView().getInputNumberRootRL();
        if (inputNumberRootRL == null) {
            inputNumberRootRL = dorsarixFusionVerifyCodeView.getRootRl();
        }
        inputNumberRootRL.post(new UiTask(this, 5, dorsarixFusionVerifyCodeView));
    }

    /**
     * All send-page customisation is handed to a NetworkCheckTask run on the UI thread of the
     * activity from activityRef.
     */
    @Override
    public void onSMSSendVerifyUICustomView(String str, String str2, DorsarixFusionUpSMSView dorsarixFusionUpSMSView, String str3, String str4) {
        controller.activityRef.get().runOnUiThread(new NetworkCheckTask(this, 4, dorsarixFusionUpSMSView));
    }
}
