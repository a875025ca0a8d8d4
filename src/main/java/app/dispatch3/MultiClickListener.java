/*
 * Maps a click to one of fourteen actions chosen by an index, casting the target to the type that
 * index expects; any other index dismisses the target as a Dialog. Most actions close a screen,
 * advance a guide, flip some state or open another screen. The feedback action does the most work.
 * It checks the two required selections and the contact format. It then gathers device, app and
 * user details with the entered text, images and log lines into JSON, refreshes the page and posts
 * it, leaving the reply to FeedbackCallback.
 */
package app.dispatch3;

import com.seldara.viitor.R;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;

import com.dorrono.rtvtsdk.NetworkTypeUtils;
import com.seldara.viitor.MyService.ScreenAudioRecorderService;
import com.seldara.viitor.activity.ComicActivity;
import com.seldara.viitor.activity.ComicHistoryListActivity;
import com.seldara.viitor.activity.EditNicknameActivity;
import com.seldara.viitor.activity.FeedbackActivity;
import com.seldara.viitor.activity.FeedbackCallback;
import com.seldara.viitor.activity.StringObjectMap;
import com.seldara.viitor.activity.ForgotPasswordActivity;
import com.seldara.viitor.activity.HistoryDetailActivity;
import com.seldara.viitor.activity.HomeActivity;
import com.seldara.viitor.activity.HomeNewActivity;
import com.seldara.viitor.activity.LoginEmailActivity;
import com.seldara.viitor.activity.TextTranslateActivity;
import com.seldara.viitor.activity.UpdateLogActivity;
import com.seldara.viitor.activity.VoiceActivity;
import com.seldara.viitor.adapter.HomeCardAdapter;
import com.seldara.viitor.frame.ApiConfig;
import com.seldara.viitor.frame.BaseStruct;
import com.seldara.viitor.utils.CheckableHolder;
import com.seldara.viitor.utils.RTVTUtils;
import com.seldara.viitor.utils.RomUtils;

import java.util.AbstractMap;

import org.json.JSONObject;

import app.guide.GuideOverlay2;
import com.seldara.viitor.activity.VoiceLanguageCallback;
import app.ui.binding.FeedbackBinding;

/**
 * Click listener that runs one of several actions, chosen by {@code caseIndex}, on {@code target}.
 */
public final class MultiClickListener implements View.OnClickListener {

    public final int caseIndex;
    public final Object target;

    public MultiClickListener(int caseIndex, Object target) {
        this.caseIndex = caseIndex;
        this.target = target;
    }

    @Override
    public final void onClick(android.view.View v) {
        switch (caseIndex) {
            case 0: {
                ScreenAudioRecorderService owner = (ScreenAudioRecorderService) target;
                owner.handleAction(5, false);
                break;
            }
            case 1:
                ((GuideOverlay2) target).next();
                break;
            case 2: {
                ComicActivity activity = (ComicActivity) target;
                // The tap is logged under the comic translate tag before the history list starts
                // from the activity's current context.
                activity.logWithTag("comic_history_record", ApiConfig.COMIC_TRANSLATE);
                Context context = activity.currentActivity;
                context.startActivity(new Intent(context, ComicHistoryListActivity.class));
                break;
            }
            case 3: {
                EditNicknameActivity owner8 = (EditNicknameActivity) target;
                owner8.finish();
                break;
            }
            case 4: {
                FeedbackActivity owner7 = (FeedbackActivity) target;
                // Both selections must be made; an empty code in either shows a toast and returns
                // before any text input is read.
                if(owner7.selectedLanguage.codeValue.isEmpty() || owner7.languageList.codeValue.isEmpty()) {
                    owner7.rtvtUtils.showToast(owner7.dialogActivity, owner7.getString(R.string.feedback_select_language_first), true);
                    return;
                }
                String contact = ((FeedbackBinding) owner7.binding).contactInput.getText().toString();
                String detail = ((FeedbackBinding) owner7.binding).detailInput.getText().toString();
                // The contact field may stay empty, but once filled it must pass the email check
                // or the send stops with a toast.
                if (!TextUtils.isEmpty(contact) && !RTVTUtils.isValidEmail(contact)) {
                    owner7.rtvtUtils.showToast(owner7.dialogActivity, owner7.getString(R.string.email_format_error), true);
                    return;
                }
                AbstractMap jsonMap = new StringObjectMap();
                // The device value joins the device, brand and model with dashes.
                jsonMap.put("device", android.os.Build.DEVICE + "-" + android.os.Build.BRAND + "-" + Build.MODEL);
                jsonMap.put("deviceId", owner7.rtvtUtils.getDeviceId());
                jsonMap.put("network", NetworkTypeUtils.getNetworkType(owner7.mainActivity));
                jsonMap.put("detail", detail);
                jsonMap.put("contact", contact);
                // The selected language code is sent under the key function, and the language list
                // code under the key issue.
                jsonMap.put("function", owner7.selectedLanguage.codeValue);
                jsonMap.put("issue", owner7.languageList.codeValue);
                jsonMap.put("images", owner7.base64Images);
                jsonMap.put("version", owner7.rtvtUtils.getVersionName());
                jsonMap.put("userId", owner7.rtvtUtils.getUserId());
                jsonMap.put("logfile", owner7.logLines);
                jsonMap.put("platform", "Android");
                jsonMap.put("pid", owner7.rtvtUtils.pid);
                jsonMap.put("devicelanguage", owner7.rtvtUtils.deviceLanguage);
                jsonMap.put("os",  RomUtils.getRomVersion(android.os.Build.BRAND));
                // The map becomes the JSON body that is posted below.
                JSONObject jsonObject = new JSONObject(jsonMap);
                jsonObject.toString();
                // refreshPage runs before the request is sent, and FeedbackCallback handles the
                // server reply for this activity.
                owner7.refreshPage();
                String urlPath = "https://app-cn.example" + "/service/feedback";
                owner7.rtvtUtils.postJson(urlPath, jsonObject, new FeedbackCallback(owner7));
                break;
            }
            case 5: {
                ForgotPasswordActivity owner6 = (ForgotPasswordActivity) target;
                owner6.finish();
                break;
            }
            case 6: {
                HistoryDetailActivity owner5 = (HistoryDetailActivity) target;
                owner5.finish();
                break;
            }
            case 7: {
                HomeNewActivity owner4 = (HomeNewActivity) target;
                // The flag is flipped first, so both refresh calls read the new expand state.
                owner4.expanded = !owner4.expanded;
                owner4.refreshExpandState();
                owner4.refreshExpandViews();
                break;
            }
            case 8: {
                LoginEmailActivity owner3 = (LoginEmailActivity) target;
                owner3.finish();
                break;
            }
            case 9: {
                TextTranslateActivity owner2 = (TextTranslateActivity) target;
                owner2.showKeyboard();
                break;
            }
            case 10: {
                UpdateLogActivity owner34 = (UpdateLogActivity) target;
                owner34.finish();
                break;
            }
            case 11: {
                VoiceActivity owner1 = (VoiceActivity) target;
                // The picker is given the current source and target languages, and the chosen pair
                // comes back through VoiceLanguageCallback.
                owner1.rtvtUtils.showLanguagePicker(owner1.currentActivity, false, owner1.sourceLang, owner1.targetLang, false, new VoiceLanguageCallback(owner1));
                break;
            }
            case 12: {
                HomeActivity handler = ((HomeCardAdapter) target).activity;
                // Without an adapter activity nothing happens; the purchase flow opens only when
                // checkLogin returns true.
                if (handler != null) {
                    HomeNewActivity home = handler.activity;
                    if (home.checkLogin()) {
                        home.logWithTag("day_card_banner_click", "Homepage");
                        RTVTUtils utils = home.rtvtUtils;
                        BaseStruct.BuyVipFrom from = BaseStruct.BuyVipFrom.HomeBanner;
                        BaseStruct.AudioFrom audioFrom = BaseStruct.AudioFrom.VoiceTranslate;
                        // The purchase flow opens on the top-most activity, tagged as coming from
                        // the home banner and voice translation, with an empty extra string.
                        utils.showBuyVip(RTVTUtils.getTopActivity(), from, audioFrom, "");
                    }
                }
                break;
            }
            case 13: {
                CompoundButton toggle = ((CheckableHolder) target).binding.toggle;
                // Inverts the holder's toggle; setChecked notifies any change listener when the
                // state actually changes.
                toggle.setChecked(!toggle.isChecked());
                break;
            }
            // Every index not matched above, negatives included, dismisses the target as a Dialog.
            default:
                ((Dialog) target).dismiss();
                break;
        }
    }
}
