/*
 * Maps a click to one of ten actions chosen by an index, casting the target to match; index 10 and
 * any other unmatched index do nothing. The actions hide a recording service's control panel,
 * advance a guide, start an image pick behind a quota check, validate and save a nickname, send a
 * password-reset email, open privacy or community screens, run a Runnable and flip a toggle. The
 * nickname and email actions refresh the page before their request goes out, and a callback
 * handles each reply.
 */
package app.dispatch3;

import com.seldara.viitor.R;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;

import com.seldara.viitor.MyService.ScreenAudioRecorderService;
import com.seldara.viitor.activity.ComicActivity;
import com.seldara.viitor.activity.CommunityActivity;
import com.seldara.viitor.activity.CompletePrivacyActivity;
import com.seldara.viitor.activity.EditNicknameActivity;
import com.seldara.viitor.activity.ForgotPasswordActivity;
import com.seldara.viitor.activity.HistoryDetailActivity;
import com.seldara.viitor.activity.HomeActivity;
import com.seldara.viitor.activity.SettingsActivity;
import com.seldara.viitor.activity.ForgotPasswordCallback;
import com.seldara.viitor.activity.NicknameUpdateCallback;
import com.seldara.viitor.adapter.HomeCardAdapter;
import com.seldara.viitor.frame.BaseStruct;
import com.seldara.viitor.utils.AnalyticsUtils;
import com.seldara.viitor.utils.CheckableHolder;
import com.seldara.viitor.utils.RTVTUtils;

import java.util.HashMap;

import app.callbacks.CallbackDispatcher;
import app.guide.GuideOverlay2;
import app.ui.binding.ActivityNicknameBinding;
import app.ui.binding.ControlViewBinding;
import app.ui.binding.ForgotPasswordBinding;

/**
 * Click listener that runs one of several actions, chosen by {@code caseIndex}, on {@code target}.
 */
public final class SwitchClickListener2 implements View.OnClickListener {

    public final int caseIndex;
    public final Object target;

    public SwitchClickListener2(int caseIndex, Object target) {
        this.caseIndex = caseIndex;
        this.target = target;
    }

    @Override
    public final void onClick(android.view.View view) {
        switch (caseIndex) {
            case 0: {
                ScreenAudioRecorderService service = (ScreenAudioRecorderService) target;
                // Both flags are set together. adjustLayoutSize runs even when there is no
                // binding.
                service.controlsHidden = true;
                service.controlsHiddenByUser = true;
                ControlViewBinding binding = service.controlBinding;
                if (binding != null) {
                    // Only the panel is hidden here; the collapsed bar's visibility is left as it
                    // was, unlike the show action in ActionClickListener3.
                    binding.controlPanel.setVisibility(View.GONE);
                }
                service.adjustLayoutSize();
                break;
            }
            case 1:
                ((GuideOverlay2) target).next();
                break;
            case 2: {
                ComicActivity activity = (ComicActivity) target;
                // A quota of zero or below shows a toast; otherwise the image permission request
                // continues through CallbackDispatcher with index 5.
                if (activity.rtvtUtils.remainingQuota.get() <= 0) {
                    activity.showToast(activity.getString(R.string.quota_used_up));
                } else {
                    activity.permissionHelper.requestImagePermission(activity, new CallbackDispatcher(5, activity));
                }
                break;
            }
            case 3:
                EditNicknameActivity owner9 = (EditNicknameActivity) target;
                // A null text counts as empty; otherwise surrounding spaces are trimmed before the
                // checks.
                String nicknameInput = ((ActivityNicknameBinding) owner9.binding).nicknameInput.getText() == null ? "" : ((ActivityNicknameBinding) owner9.binding).nicknameInput.getText().toString().trim();
                if (nicknameInput.isEmpty()) {
                    owner9.rtvtUtils.showToast(owner9.activity, owner9.getString(R.string.nickname_empty), true);
                } else if (nicknameInput.length() <= 15) {
                    // An unchanged name closes the screen with RESULT_OK (-1) and sends no
                    // request. A new name is sent, and NicknameUpdateCallback is given that name.
                    if (nicknameInput.equals(owner9.nickname)) {
                        owner9.setResult(-1);
                        owner9.finish();
                    } else {
                        owner9.refreshPage();
                        owner9.rtvtUtils.updateUserInfo(nicknameInput, "", new NicknameUpdateCallback(owner9, nicknameInput));
                    }
                }
                break;
            case 4:
                ForgotPasswordActivity owner8 = (ForgotPasswordActivity) target;
                String userInputEmail2 = ((ForgotPasswordBinding) owner8.binding).emailInput.getText().toString().trim();
                // An empty address and a badly formed one each show their own message and stop, so
                // only a valid email reaches the request.
                if (userInputEmail2.isEmpty()) {
                    owner8.showMessage(owner8.getString(R.string.email_empty));
                } else if (!RTVTUtils.isValidEmail(userInputEmail2)) {
                    owner8.showMessage(owner8.getString(R.string.email_format_error));
                } else {
                    owner8.refreshPage();
                    HashMap forgetPassword = new HashMap<>();
                    forgetPassword.put("email", userInputEmail2);
                    // The address is sent to the email-verify endpoint with the email login type,
                    // and ForgotPasswordCallback is given the same address.
                    owner8.rtvtUtils.requestLogin("account/send_email_verify", forgetPassword, BaseStruct.LoginType.EMAIL, new ForgotPasswordCallback(owner8, userInputEmail2));
                }
                break;
            case 5:
                HistoryDetailActivity owner6 = (HistoryDetailActivity) target;
                owner6.finish();
                break;
            case 6:
                SettingsActivity owner5 = (SettingsActivity) target;
                CompletePrivacyActivity.launchWithType(owner5, 0);
                break;
            case 7: {
                HomeActivity handler = ((HomeCardAdapter) target).activity;
                if (handler != null) {
                    // The context is reached through two nested activity fields of the adapter's
                    // activity.
                    Context context = handler.activity.activity;
                    // The event is logged with source home before the community screen starts, and
                    // the same source is put into the intent extra.
                    AnalyticsUtils.logEvent("community_banner_click", AnalyticsUtils.paramsOf("source", "home"));
                    Intent intent = new Intent(context, CommunityActivity.class);
                    intent.putExtra("source", "home");
                    context.startActivity(intent);
                }
                break;
            }
            // Runs whatever Runnable was passed in, so callers can plug any action into this
            // listener.
            case 8:
                ((Runnable) target).run();
                break;
            case 9: {
                CompoundButton toggle = ((CheckableHolder) target).binding.toggle;
                toggle.setChecked(!toggle.isChecked());
                break;
            }
            // Index 10 is accepted but does nothing, the same as the default branch.
            case 10:
                break;
            default:
                break;
        }
    }
}
