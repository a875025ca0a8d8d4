/*
 * Acts as one click listener shared by many screens and helpers. The action code chosen at
 * construction selects a branch, and that branch casts the target to the screen or helper it
 * needs. Each branch reads or changes that object's fields, views and dialogs, then returns. A
 * code with no branch does nothing. A target of the wrong type for its code fails with a
 * ClassCastException on click.
 */
package com.seldara.viitor.activity;

import com.seldara.viitor.R;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.dispatch3.DispatchClickListener;
import app.dispatch3.SwitchRunnable;
import app.payment.widget.DialogClickHandler;
import app.sheets.MultiActionClickListener;
import app.sheets.PayClickListener;
import app.ui.binding.ComicFeedbackBinding;
import app.ui.binding.EmailPasswdBinding;
import app.ui.binding.VideoBinding;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.seldara.viitor.frame.ApiConfig;
import com.seldara.viitor.frame.BaseStruct;
import com.seldara.viitor.frame.VisibilityListener;
import com.seldara.viitor.utils.CheckableHolder;
import com.seldara.viitor.utils.DialogUtils;
import com.seldara.viitor.utils.RTVTUtils;
import com.seldara.viitor.utils.SubscriptionViewUtils;
import com.seldara.viitor.utils.TipPopup;

public final class ClickHandler implements View.OnClickListener {
    public final int action;
    public final Object target;

    public ClickHandler(int action, Object target) {
        this.action = action;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        switch (this.action) {
            case 0:
                final int i2 = BuyVIPSubscriptionActivity.DEFAULT_STATE;
                // Builds a subscription status bottom sheet. Its content depends on VIP status and
                // on whether a subscription id is known.
                BuyVIPSubscriptionActivity buyVIPSubscriptionActivity = (BuyVIPSubscriptionActivity) this.target;
                final boolean zIsVipUser = buyVIPSubscriptionActivity.rtvtUtils.isVipUser();
                final BaseStruct.SubscriptionStatusDetail subscriptionStatusDetail = buyVIPSubscriptionActivity.subscriptionDetail;
                // A closing or destroyed activity gets no sheet, so nothing is inflated or shown
                // for a screen that is going away.
                if (buyVIPSubscriptionActivity.isFinishing() || buyVIPSubscriptionActivity.isDestroyed()) {
                    return;
                }
                View viewInflate = LayoutInflater.from(buyVIPSubscriptionActivity).inflate(R.layout.dialog_subscription_status, (ViewGroup) null, false);
                View viewFindViewById = viewInflate.findViewById(R.id.subscription_status_view_4);
                ImageView imageView = (ImageView) viewInflate.findViewById(R.id.subscription_status_image_view);
                TextView textView = (TextView) viewInflate.findViewById(R.id.subscription_status_text_view_4);
                TextView textView2 = (TextView) viewInflate.findViewById(R.id.subscription_status_text_view_3);
                TextView textView3 = (TextView) viewInflate.findViewById(R.id.subscription_status_text_view_2);
                TextView textView4 = (TextView) viewInflate.findViewById(R.id.subscription_status_text_view);
                ImageView imageView2 = (ImageView) viewInflate.findViewById(R.id.subscription_status_image_view_2);
                ImageView imageView3 = (ImageView) viewInflate.findViewById(R.id.subscription_status_image_view_3);
                View viewFindViewById2 = viewInflate.findViewById(R.id.subscription_status_view_8);
                View viewFindViewById3 = viewInflate.findViewById(R.id.subscription_status_view_3);
                View viewFindViewById4 = viewInflate.findViewById(R.id.subscription_status_view_5);
                View viewFindViewById5 = viewInflate.findViewById(R.id.subscription_status_view);
                View viewFindViewById6 = viewInflate.findViewById(R.id.subscription_status_view_7);
                View viewFindViewById7 = viewInflate.findViewById(R.id.subscription_status_view_2);
                View viewFindViewById8 = viewInflate.findViewById(R.id.subscription_status_view_6);
                View viewFindViewById9 = viewInflate.findViewById(R.id.subscription_status_view_9);
                RTVTUtils rtvtInstance = RTVTUtils.INSTANCE;
                // full details are only shown for a VIP user with a known subscription id
                final boolean hasSubscription = zIsVipUser && subscriptionStatusDetail != null
                        && subscriptionStatusDetail.subscriptionId != null && !subscriptionStatusDetail.subscriptionId.isEmpty();
                // The sheet closes on back press and on outside touches. imageView3 receives a
                // DialogClickHandler with action 4, bound to this sheet and the activity.
                BottomSheetDialog bottomSheetDialogH = DialogUtils.createBottomSheet(buyVIPSubscriptionActivity, viewInflate, -2);
                bottomSheetDialogH.setCancelable(true);
                bottomSheetDialogH.setCanceledOnTouchOutside(true);
                imageView3.setOnClickListener(new DialogClickHandler(bottomSheetDialogH, 4, buyVIPSubscriptionActivity));
                // There are three layouts. A VIP user with a subscription id gets full plan
                // details. A VIP user without one gets the active card with a date or not-active
                // text and the plan rows handled by showNoPlan. A non-VIP user gets the empty
                // card.
                if (zIsVipUser) {
                    String s = "";
                    if (hasSubscription) {
                        viewFindViewById.setBackgroundResource(R.drawable.bg_subscription_card_active);
                        imageView.setImageResource(R.drawable.ic_subscription_active);
                        long expireTime = SubscriptionViewUtils.getExpireTimeMs(subscriptionStatusDetail, rtvtInstance);
                        // An expiry time of 0 or less still produces the valid-until string, but
                        // with an empty date in it.
                        textView.setText(buyVIPSubscriptionActivity.getString(R.string.subscription_valid_until, expireTime > 0L ? rtvtInstance.formatDate(expireTime) : ""));
                        int payType = subscriptionStatusDetail.payType;
                        String payChannel;
                        // Pay types 1, 5 and 6 each have their own label. Any other value,
                        // including 0, falls back to the last resource string.
                        if (payType == 1) {
                            payChannel = buyVIPSubscriptionActivity.getString(R.string.pay_channel_wechat);
                        } else if (payType == 5) {
                            payChannel = "Google Play";
                        } else if (payType == 6) {
                            payChannel = "Apple";
                        } else {
                            payChannel = buyVIPSubscriptionActivity.getString(R.string.pay_channel_alipay);
                        }
                        textView2.setText(payChannel);
                        // For example, a stored start of 1,600,000,000 is below 10,000,000,000, so
                        // it is read as seconds and becomes 1,600,000,000,000 ms. A value of 0 or
                        // below leaves the start text empty.
                        long periodStart = subscriptionStatusDetail.periodStart;
                        if (periodStart <= 0L) {
                            periodStart = 0L;
                        } else if (periodStart < 10000000000L) {
                            // value is in seconds, convert to milliseconds
                            periodStart *= 1000L;
                        }
                        textView3.setText(periodStart > 0L ? rtvtInstance.formatDate(periodStart) : s);
                        textView4.setText(R.string.subscription_auto_renew);
                        // Every detail row is made visible here, because the no-plan layout goes
                        // through showNoPlan instead.
                        imageView2.setVisibility(View.VISIBLE);
                        viewFindViewById2.setVisibility(View.VISIBLE);
                        viewFindViewById3.setVisibility(View.VISIBLE);
                        viewFindViewById4.setVisibility(View.VISIBLE);
                        viewFindViewById5.setVisibility(View.VISIBLE);
                        viewFindViewById6.setVisibility(View.VISIBLE);
                        viewFindViewById7.setVisibility(View.VISIBLE);
                        // The banner height is 112 dp converted to pixels. At density 2.625 this
                        // gives Math.round(294.0) = 294 px, and at density 2.0 it gives 224 px.
                        int round = Math.round(112 * buyVIPSubscriptionActivity.getResources().getDisplayMetrics().density);
                        ViewGroup.LayoutParams bannerParams = viewFindViewById9.getLayoutParams();
                        bannerParams.height = round;
                        viewFindViewById9.setLayoutParams(bannerParams);
                        // viewFindViewById4 gets a MultiActionClickListener with action 3. The
                        // view found as viewFindViewById8 gets a PayClickListener that holds the
                        // subscription detail and this sheet.
                        viewFindViewById4.setOnClickListener(new MultiActionClickListener(rtvtInstance, 3, buyVIPSubscriptionActivity));
                        viewFindViewById8.setOnClickListener(new PayClickListener(buyVIPSubscriptionActivity, subscriptionStatusDetail, bottomSheetDialogH));
                    } else {
                        viewFindViewById.setBackgroundResource(R.drawable.bg_subscription_card_active);
                        imageView.setImageResource(R.drawable.ic_subscription_active);
                        long expireTime = SubscriptionViewUtils.getExpireTimeMs(subscriptionStatusDetail, rtvtInstance);
                        if (expireTime > 0L) {
                            s = rtvtInstance.formatDate(expireTime);
                        }
                        // s stays empty when the expiry time is 0 or less, which selects the
                        // not-active text instead of a valid-until line.
                        if (s.isEmpty()) {
                            textView.setText(R.string.subscription_not_active);
                        } else {
                            textView.setText(buyVIPSubscriptionActivity.getString(R.string.subscription_valid_until, s));
                        }
                        SubscriptionViewUtils.showNoPlan(viewFindViewById2, viewFindViewById3, viewFindViewById4, viewFindViewById5, viewFindViewById6, viewFindViewById7, textView4, imageView2, viewFindViewById9);
                    }
                } else {
                    viewFindViewById.setBackgroundResource(R.drawable.bg_subscription_card_none);
                    imageView.setImageResource(R.drawable.ic_subscription_none);
                    textView.setText(R.string.subscription_not_active);
                    SubscriptionViewUtils.showNoPlan(viewFindViewById2, viewFindViewById3, viewFindViewById4, viewFindViewById5, viewFindViewById6, viewFindViewById7, textView4, imageView2, viewFindViewById9);
                }
                // The sheet is shown only after every view and listener has been set.
                DialogUtils.showDialog(buyVIPSubscriptionActivity, bottomSheetDialogH);
                return;
            case 1:
                int i3 = ChatActivity.DEFAULT_STATE;
                ((ChatActivity) this.target).onActionClick();
                return;
            case 2:
                ComicFeedbackActivity comicFeedbackActivity = (ComicFeedbackActivity) this.target;
                // isChecked flips on each click while isSelected is set to true. The radio group
                // is cleared so no other reason stays checked. hasAttachment is true only while
                // clearCheck and updateViews run, and false afterwards. selectedReason is set
                // after updateViews.
                comicFeedbackActivity.isSelected = true;
                comicFeedbackActivity.isChecked = !comicFeedbackActivity.isChecked;
                comicFeedbackActivity.hasAttachment = true;
                ((ComicFeedbackBinding) comicFeedbackActivity.binding).groupOne.clearCheck();
                comicFeedbackActivity.updateViews();
                comicFeedbackActivity.selectedReason = "need_more_usage";
                comicFeedbackActivity.hasAttachment = false;
                return;
            case 3:
                final int i4 = EmailPasswdActivity.defaultValue;
                EmailPasswdActivity emailPasswdActivity = (EmailPasswdActivity) this.target;
                ((EmailPasswdBinding) emailPasswdActivity.binding).passwordToggle.setImageResource(!emailPasswdActivity.hasVerified ? R.mipmap.ic_password_hidden : R.mipmap.ic_password_visible);
                ((EmailPasswdBinding) emailPasswdActivity.binding).passwordInput.setInputType(!emailPasswdActivity.hasVerified ? 145 : 129);
                ((EmailPasswdBinding) emailPasswdActivity.binding).passwordInput.setTypeface(Typeface.DEFAULT);
                emailPasswdActivity.hasVerified = !emailPasswdActivity.hasVerified;
                EditText editText = ((EmailPasswdBinding) emailPasswdActivity.binding).passwordInput;
                // The input type change can move the cursor, so it is put back at the end of the
                // text.
                editText.setSelection(editText.getText().length());
                return;
            case 4:
                final int i5 = FloatingSubActivity.DEFAULT_INDEX;
                FloatingSubActivity floatingSubActivity = (FloatingSubActivity) this.target;
                // The back click is logged before the activity handles it.
                floatingSubActivity.logPageEvent("subtitle_click_back");
                floatingSubActivity.handleBackPress();
                return;
            case 5:
                int i6 = LoginEmailActivity.DEFAULT_LOGIN_MODE;
                ((Dialog) this.target).dismiss();
                return;
            case 6:
                final int i7 = SettingsActivity.DEFAULT_STATE;
                SettingsActivity settingsActivity = (SettingsActivity) this.target;
                // The click is logged, then the update log screen is opened.
                settingsActivity.logWithTag("setting_update_log", "Setting");
                settingsActivity.startActivity(new Intent(settingsActivity.activity, (Class<?>) UpdateLogActivity.class));
                return;
            case 7:
                TextTranslateActivity textTranslateActivity = (TextTranslateActivity) this.target;
                // An auto-detect source is not swapped, so "auto" never becomes the target
                // language.
                if ("auto".equals(textTranslateActivity.sourceLanguage.codeValue)) {
                    return;
                }
                RTVTUtils rtvtUtils = textTranslateActivity.rtvtUtils;
                BaseStruct.NameValue nameValue = textTranslateActivity.sourceLanguage;
                BaseStruct.NameValue nameValue2 = textTranslateActivity.targetLanguage;
                rtvtUtils.getClass();
                // The source values are copied before source.copy(target) overwrites them, and the
                // target then takes the saved copy. For example, source en with target fr becomes
                // source fr with target en. The labels are refreshed and the text is translated
                // again.
                final BaseStruct.NameValue nameValue3 = new BaseStruct.NameValue(nameValue.showName, nameValue.codeValue);
                nameValue.copy(nameValue2);
                nameValue2.copy(nameValue3);
                textTranslateActivity.binding.sourceLangLabel.setText(textTranslateActivity.sourceLanguage.showName);
                textTranslateActivity.binding.targetLangLabel.setText(textTranslateActivity.targetLanguage.showName);
                textTranslateActivity.translate();
                return;
            case 8:
                final int i8 = UserinfoActivity.DEFAULT_FLAG;
                UserinfoActivity userinfoActivity = (UserinfoActivity) this.target;
                userinfoActivity.getClass();
                // Builds a fresh "more" bottom sheet on every click.
                BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(userinfoActivity);
                View viewInflate2 = LayoutInflater.from(userinfoActivity).inflate(R.layout.bottom_sheet_userinfo_more, (ViewGroup) null);
                bottomSheetDialog.setContentView(viewInflate2);
                View viewFindViewById10 = bottomSheetDialog.getWindow().findViewById(R.id.container_2);
                if (viewFindViewById10 != null) {
                    viewFindViewById10.setBackgroundResource(R.drawable.bg_subscription_card_default);
                    ViewGroup.LayoutParams layoutParams = viewFindViewById10.getLayoutParams();
                    // A height of -2 is ViewGroup.LayoutParams.WRAP_CONTENT, so the container
                    // sizes to its content.
                    layoutParams.height = -2;
                    viewFindViewById10.setLayoutParams(layoutParams);
                }
                // Each entry in the sheet gets a listener that holds this sheet: the close icon a
                // DispatchClickListener with action 11, and the two entries listeners carrying the
                // activity.
                viewInflate2.findViewById(R.id.close_icon).setOnClickListener(new DispatchClickListener(11, bottomSheetDialog));
                viewInflate2.findViewById(R.id.bottom_sheet_userinfo_more_view_2).setOnClickListener(new ActionClickListener6(userinfoActivity, 1, bottomSheetDialog));
                viewInflate2.findViewById(R.id.bottom_sheet_userinfo_more_view).setOnClickListener(new AboutUsActionClickListener(userinfoActivity, 2, bottomSheetDialog));
                bottomSheetDialog.show();
                return;
            case 9:
                VideoActivity videoActivity = (VideoActivity) this.target;
                // While translating, the click stops translation: it logs the event, clears the
                // flag, restores the camera icon and runs SwitchRunnable 7 off the UI thread.
                // Otherwise it prepares the page and starts translation through toggleTranslate.
                if (videoActivity.translating) {
                    videoActivity.logWithTag("camera_end_translate", ApiConfig.CAMERA_TRANS);
                    videoActivity.translating = false;
                    ((VideoBinding) videoActivity.binding).translateButton.setImageResource(R.mipmap.ic_camera_mode);
                    videoActivity.rtvtUtils.runInBackground(new SwitchRunnable(7, videoActivity));
                    return;
                }
                videoActivity.pageName = ApiConfig.CAMERA_TRANS;
                videoActivity.setPreviewFullWidth(false);
                videoActivity.frameHelper.hide();
                videoActivity.toggleTranslate();
                return;
            case 10:
                CheckableHolder checkableHolder2 = (CheckableHolder) this.target;
                BaseStruct.AudioFrom audioFrom = checkableHolder2.audioFrom;
                // Every close sends vip_popup_close. One more event follows, chosen by the popup
                // source: Strategy sends popup_close, Peak logs a debug event, and any other
                // source sends popup_event with event_type set to close.
                checkableHolder2.logger.sendLog("vip_popup_close", audioFrom.name(), checkableHolder2.logParams);
                BaseStruct.BuyVipFrom buyVipFrom = BaseStruct.BuyVipFrom.Strategy;
                BaseStruct.BuyVipFrom buyVipFrom2 = checkableHolder2.fromPage;
                if (buyVipFrom2 == buyVipFrom) {
                    checkableHolder2.logger.sendLog("popup_close", audioFrom.name(), checkableHolder2.logParams);
                } else if (buyVipFrom2 == BaseStruct.BuyVipFrom.Peak) {
                    checkableHolder2.logger.logDebug("peak_popup_close");
                } else {
                    BaseStruct.PopUpOperationType popUpOperationType = BaseStruct.PopUpOperationType.close;
                    checkableHolder2.logParams.put("event_type", popUpOperationType.name());
                    checkableHolder2.logger.sendLog("popup_event", buyVipFrom2.name(), checkableHolder2.logParams);
                }
                VisibilityListener visibilityListener = checkableHolder2.listener;
                if (visibilityListener != null) {
                    // For Strategy popups the listener shows the next popup if the controller
                    // allows it, and hides otherwise. For other popups it hides only when
                    // the user is VIP, so the action it guards goes on.
                    if (buyVipFrom2 == buyVipFrom) {
                        if (checkableHolder2.utils.shouldShowStrategyPopup()) {
                            visibilityListener.onShow();
                        } else {
                            visibilityListener.onHide();
                        }
                    } else if (checkableHolder2.utils.isVipUser()) {
                        visibilityListener.onHide();
                    }
                }
                Dialog dialog = checkableHolder2.dialog;
                // The dialog is dismissed last, after logging and the listener callback have run.
                DialogUtils.dismissDialog(checkableHolder2.activity, dialog);
                return;
            case 11:
                TipPopup tipPopup2 = (TipPopup) this.target;
                // Hides the view the tip covers, if there is one, and marks the tip as shown.
                View view2 = tipPopup2.hiddenView;
                if (view2 != null) {
                    view2.setVisibility(View.GONE);
                }
                tipPopup2.hasShown = true;
                return;
            default:
                return;
        }
    }
}
