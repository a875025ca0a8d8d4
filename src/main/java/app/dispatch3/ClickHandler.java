/*
 * Routes clicks from many screens through one listener: the action number picks a branch and the
 * target is cast to the type that branch expects, so a mismatched pair fails with a
 * ClassCastException on click. The branches leave region selection in the screen-translate
 * overlay, dismiss a bottom sheet, open a mail app, resend an email code, toggle a transcript menu
 * popup, pick a history folder, clear a search box, swap screen-translate languages and share the
 * app. Any other action number starts a text translation.
 */
package app.dispatch3;

import com.seldara.viitor.R;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import com.seldara.viitor.MyService.ScreenTranslateOverlayService;
import com.seldara.viitor.activity.AboutUsActivity;
import com.seldara.viitor.activity.EmailVerifyCallback;
import com.seldara.viitor.activity.EmailVerifyCodeActivity;
import com.seldara.viitor.activity.FloatingConfigController;
import com.seldara.viitor.activity.HistoryActivity;
import com.seldara.viitor.activity.HistoryCallbacks;
import com.seldara.viitor.activity.HistorySearchActivity;
import com.seldara.viitor.activity.LanguageUtils;
import com.seldara.viitor.activity.PopupDismissListener;
import com.seldara.viitor.activity.ScreenTranslateActivity;
import com.seldara.viitor.activity.ShareAppActivity;
import com.seldara.viitor.activity.TextTranslateActivity;
import com.seldara.viitor.frame.ApiConfig;
import com.seldara.viitor.frame.BaseStruct;
import com.seldara.viitor.utils.HistoryFolderDialogs;
import com.seldara.viitor.utils.LogAgentUtils;

import app.ui.binding.ActivityEmailVerifyCodeBinding;
import app.ui.binding.HistorySearchBinding;
import app.ui.binding.ScreenTranslateBinding;

import java.util.HashMap;

public final class ClickHandler implements View.OnClickListener {
    public final int action;
    public final Object target;

    public ClickHandler(int action, Object target) {
        this.action = action;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        switch (action) {
            case 0: {
                ScreenTranslateOverlayService owner = (ScreenTranslateOverlayService) target;
                // Clicks are ignored while a capture runs, so the selection state is not changed
                // underneath it.
                if (owner.captureInProgress.get()) {
                    return;
                }
                // With a non-empty selection kept from before, the click cancels re-selection and
                // returns to region mode (1) with the old result panel; otherwise it drops
                // everything and falls back to full-screen mode (0).
                if (owner.hasSelection && !owner.selectionRect.isEmpty()) {
                    owner.hasSelection = false;
                    owner.removeRegionSelector();
                    // Checked again after the selector is removed; the restore only runs if no
                    // capture has started and the rect is still non-empty.
                    if (!owner.captureInProgress.get() && !owner.selectionRect.isEmpty()) {
                        owner.translateMode = 1;
                        owner.saveTranslateMode(1);
                        owner.showResultPanel();
                        owner.updateControls();
                        String source = owner.panelText;
                        if (source == null || source.isEmpty()) {
                            owner.setResultText(owner.getString(R.string.screen_translate_result_placeholder));
                        } else {
                            owner.setResultText(owner.panelText);
                        }
                        owner.captureEnabled.set(true);
                        // Removing before posting leaves a single pending capture run instead of
                        // stacking several.
                        owner.mainHandler.removeCallbacks(owner.captureRunnable);
                        owner.mainHandler.post(owner.captureRunnable);
                    }
                    LogAgentUtils logger = owner.logAgent;
                    if (logger != null) {
                        logger.logDebugScene("screen_region_reselect_cancel_restore", ApiConfig.SCREEN_TRANSLATE);
                    }
                    return;
                }
                owner.hasSelection = false;
                // With the saved panel text cleared, a later restore through the branch above
                // shows the placeholder.
                owner.panelText = null;
                owner.removeRegionSelector();
                owner.clearSelection();
                owner.removeResultPanel();
                owner.clearResult();
                owner.translateMode = 0;
                owner.saveTranslateMode(0);
                owner.updateControls();
                LogAgentUtils logger = owner.logAgent;
                if (logger != null) {
                    logger.logDebugScene("screen_region_cancel_to_fullscreen", ApiConfig.SCREEN_TRANSLATE);
                }
                return;
            }
            case 1:
                ((com.google.android.material.bottomsheet.BottomSheetDialog) target).dismiss();
                return;
            case 2: {
                int idx = AboutUsActivity.DEFAULT_VALUE2;
                AboutUsActivity activity = (AboutUsActivity) target;
                activity.rtvtUtils.getClass();
                try {
                    Intent mailIntent = new Intent(Intent.ACTION_SENDTO);
                    mailIntent.setData(Uri.parse("mailto:" + "contact@parlo.example"));
                    mailIntent.putExtra(Intent.EXTRA_SUBJECT, "");
                    mailIntent.putExtra(Intent.EXTRA_TEXT, "");
                    // The intent is started only when some app can handle a mailto address; any
                    // exception during launch is swallowed, leaving the screen unchanged.
                    if (mailIntent.resolveActivity(activity.getPackageManager()) != null) {
                        activity.startActivity(mailIntent);
                    }
                } catch (Exception ignored) {
                }
                return;
            }
            case 3: {
                int idx = EmailVerifyCodeActivity.initialValue;
                EmailVerifyCodeActivity activity = (EmailVerifyCodeActivity) target;
                // While the resend button is disabled, taps do nothing, so no second code request
                // is sent.
                if (((ActivityEmailVerifyCodeBinding) activity.binding).resendButton.isEnabled()) {
                    activity.refreshPage();
                    HashMap<String, Object> hashMap = new HashMap<>();
                    hashMap.put("email", activity.email);
                    activity.rtvtUtils.requestLogin("account/send_email_verify", hashMap, BaseStruct.LoginType.EMAIL,
                            new EmailVerifyCallback(activity));
                }
                return;
            }
            case 4: {
                FloatingConfigController controller = (FloatingConfigController) target;
                // No popup is shown without an anchor view or for an activity that is finishing or
                // destroyed.
                if (view == null || controller.activity.isFinishing() || controller.activity.isDestroyed()) {
                    return;
                }
                // A second tap closes the open popup instead of opening another one.
                if (controller.popupWindow != null && controller.popupWindow.isShowing()) {
                    controller.popupWindow.dismiss();
                    return;
                }
                View popupView = LayoutInflater.from(controller.activity.currentActivity).inflate(R.layout.popup_transcript_more, null, false);
                // 260 dp wide; -2 is WRAP_CONTENT height, and the final true makes the window
                // focusable.
                controller.popupWindow = new PopupWindow(popupView, controller.utils.dpToPx(260), -2, true);
                controller.popupWindow.setOutsideTouchable(true);
                controller.popupWindow.setFocusable(true);
                // A background drawable is set so that taps outside the popup dismiss it.
                controller.popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                controller.popupWindow.setOnDismissListener(new PopupDismissListener(controller));
                // Drops below the anchor, aligned to its start edge, offset -8 dp horizontally and
                // 4 dp down.
                controller.popupWindow.showAsDropDown(view, -controller.utils.dpToPx(8), controller.utils.dpToPx(4), Gravity.START);
                return;
            }
            case 5: {
                int idx = HistoryActivity.ZERO_VALUE;
                HistoryActivity activity = (HistoryActivity) target;
                // The folder picker opens only when at least one folder exists.
                if (activity.hasFolders()) {
                    HistoryFolderDialogs.showFolderPicker(activity, activity.audioFrom, null, new HistoryCallbacks(activity));
                }
                return;
            }
            case 6:
                int idx = HistorySearchActivity.DEFAULT_VALUE8;
                ((HistorySearchBinding) ((HistorySearchActivity) target).binding).searchInput.setText("");
                return;
            case 7: {
                ScreenTranslateActivity activity = (ScreenTranslateActivity) target;
                // Labels, the action button's enabled state and the saved languages change only
                // when the swap reports success; the save passes an empty source value together
                // with the new target code.
                if (LanguageUtils.swapValues(activity.sourceLang, activity.targetLang)) {
                    ((ScreenTranslateBinding) activity.binding).sourceLangText.setText(activity.sourceLang.showName);
                    ((ScreenTranslateBinding) activity.binding).targetLangText.setText(activity.targetLang.showName);
                    LanguageUtils.applyEnabledState(((ScreenTranslateBinding) activity.binding).actionButton, activity.sourceLang);
                    activity.rtvtUtils.saveLanguages(BaseStruct.AudioFrom.ScreenTranslate, "", activity.targetLang.codeValue);
                    return;
                }
                return;
            }
            case 8:
                idx = ShareAppActivity.DEFAULT_VALUE;
                ShareAppActivity activity8 = (ShareAppActivity) target;
                // The tap is recorded under "moments" before sharing starts.
                activity8.trackShareClick("moments");
                activity8.shareToWeChat(true);
                return;
            default:
                TextTranslateActivity activity9 = (TextTranslateActivity) target;
                // A tap during a running translation is ignored, so requests do not overlap.
                if (!activity9.isTranslating) {
                    activity9.translate();
                }
        }
    }
}
