/*
 * Click listener that picks its action by a kind code given at construction and casts its single
 * target to the type that kind expects. The branches invoke a callback, drive the recorder or
 * overlay service, dismiss dialogs, and open feedback, language or campaign screens. Others toggle
 * the recording mode, sign out, or select a share platform. Kinds 1 and 15, and any value outside
 * 0 to 15, do nothing. Each click reads the target's current state, so the listener keeps nothing
 * between clicks.
 */
package app.ui.screens;

import com.seldara.viitor.utils.ToastRunnable;

import app.callbacks.PriceFormatter;

import app.dispatch3.TaskRunnable;
import app.dispatch3.ScreenActionRunnable;

import org.greenrobot.eventbus.EventBus;

import kotlin.jvm.functions.Function0;

import app.history.DialogTask;

import com.seldara.viitor.activity.VoiceLanguageCallback;


import com.seldara.viitor.R;
import com.seldara.viitor.activity.BaseActivity;
import com.seldara.viitor.activity.CampaignWebViewActivity;
import com.seldara.viitor.activity.ComicActivity;
import com.seldara.viitor.activity.ComicFeedbackActivity;
import com.seldara.viitor.activity.FeedbackActivity;
import com.seldara.viitor.activity.FloatingSubActivity;
import com.seldara.viitor.activity.HistoryDetailActivity;
import com.seldara.viitor.activity.HomeNewActivity;
import com.seldara.viitor.activity.NewLoginActivity;
import com.seldara.viitor.activity.SettingsActivity;
import com.seldara.viitor.activity.VoiceActivity;
import com.seldara.viitor.activity.HomeActivity;
import com.seldara.viitor.adapter.HomeCardAdapter;
import com.seldara.viitor.frame.ApiConfig;
import com.seldara.viitor.frame.BaseStruct;
import com.seldara.viitor.frame.LoginParams;
import com.seldara.viitor.MyService.ScreenAudioRecorderService;
import com.seldara.viitor.MyService.ScreenTranslateOverlayService;
import com.seldara.viitor.utils.RTVTUtils;
import com.seldara.viitor.utils.GoogleSignInHelper;
import com.seldara.viitor.utils.CheckableHolder;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.TextView;

public final class ClickActionListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ClickActionListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            // WebViewScreenFactory uses this kind for its toolbar navigation button, so the click
            // runs the close action.
            case 0:
                ((Function0) this.target).invoke();
                return;
            case 1:
                return;
            case 2:
                int recorderState = ScreenAudioRecorderService.STATE_DEFAULT;
                ((ScreenAudioRecorderService) this.target).handleAction(6, false);
                return;
            case 3:
                boolean overlayRunning = ScreenTranslateOverlayService.isRunning;
                ((ScreenTranslateOverlayService) this.target).switchMode(1);
                return;
            case 4:
                ((com.google.android.material.bottomsheet.BottomSheetDialog) this.target).dismiss();
                return;
            case 5:
                int comicMode = ComicActivity.DEFAULT_MODE;
                BaseActivity comicActivity = (ComicActivity) this.target;
                // The feedback screen is started from the activity's current context before the
                // comic_issue event is logged.
                comicActivity.currentActivity.startActivity(new Intent(comicActivity.currentActivity, (Class<?>) ComicFeedbackActivity.class));
                comicActivity.logWithTag("comic_issue", ApiConfig.COMIC_TRANSLATE);
                return;
            case 6:
                int feedbackIndex = FeedbackActivity.DEFAULT_INDEX;
                ((FeedbackActivity) this.target).showLanguageSheet(true);
                return;
            case 7:
                int floatingIndex = FloatingSubActivity.DEFAULT_INDEX;
                FloatingSubActivity floatingSubActivity = (FloatingSubActivity) this.target;
                ScreenAudioRecorderService service = floatingSubActivity.getService();
                // Without a bound service the click is ignored.
                if (service != null) {
                    BaseStruct.RecordMode recordMode = service.recordMode;
                    // A null record mode counts as microphone, so it takes the branch below.
                    if (recordMode == null) {
                        recordMode = BaseStruct.RecordMode.MICROPHONE;
                    }
                    // From microphone mode the click moves toward in-app capture. From any other
                    // mode it moves back to the microphone after a permission check through
                    // runWithPermission.
                    if (recordMode == BaseStruct.RecordMode.MICROPHONE) {
                        // Capturing other apps' audio needs API 29, so older devices only get a hint
                        if (Build.VERSION.SDK_INT < 29) {
                            RTVTUtils utils = floatingSubActivity.rtvtUtils;
                            final String message = floatingSubActivity.getString(R.string.common_tips_play_other_voice_toast_text);
                            utils.getClass();
                            // The toast runs on the activity's UI thread, so it is posted only
                            // while the activity is neither destroyed nor finishing.
                            if (!floatingSubActivity.isDestroyed() && !floatingSubActivity.isFinishing()) {
                                floatingSubActivity.runOnUiThread(new ToastRunnable(utils, floatingSubActivity, message, true));
                                return;
                            }
                            return;
                        }
                        floatingSubActivity.logPageEvent("silence_switch_banner_to_inapp");
                        // The split flag is set before dialog task 3 is queued, to run when the
                        // activity is resumed.
                        floatingSubActivity.splitSelected = true;
                        floatingSubActivity.runWhenResumed(new DialogTask(3, floatingSubActivity));
                        return;
                    }
                    floatingSubActivity.logPageEvent("silence_switch_banner_to_mic");
                    floatingSubActivity.rtvtUtils.runWithPermission(floatingSubActivity, new ScreenActionRunnable(4, floatingSubActivity));
                    return;
                }
                return;
            case 8:
                int progress = HistoryDetailActivity.NO_PROGRESS;
                ((HistoryDetailActivity) this.target).resetControls();
                return;
            case 9:
                int loginType = NewLoginActivity.REQUEST_NONE;
                NewLoginActivity newLoginActivity = (NewLoginActivity) this.target;
                newLoginActivity.getClass();
                newLoginActivity.loginWithType(BaseStruct.LoginType.ALIPAY);
                return;
            case 10:
                int settingsValue = SettingsActivity.DEFAULT_VALUE9;
                SettingsActivity settingsActivity = (SettingsActivity) this.target;
                // The login type is read before LoginParams(3) is posted and the screen finishes,
                // because the sign-out step below depends on it.
                int savedLoginType = settingsActivity.rtvtUtils.userInfo.loginType;
                EventBus.getDefault().post(new LoginParams(3));
                settingsActivity.finish();
                // Google logins also sign out the Google client, and Facebook logins run task 5 in
                // the background. Other login types need nothing more.
                if (savedLoginType == BaseStruct.LoginType.GOOGLE.value()) {
                    GoogleSignInHelper.getInstance().getClass();
                    GoogleSignInHelper.buildSignInClient(settingsActivity.getApplicationContext()).signOut();
                    return;
                } else {
                    if (savedLoginType == BaseStruct.LoginType.FACEBOOK.value()) {
                        settingsActivity.rtvtUtils.runInBackground(new TaskRunnable(5, settingsActivity));
                        return;
                    }
                    return;
                }
            case 11:
                int voiceState = VoiceActivity.DEFAULT_STATE;
                VoiceActivity voiceActivity = (VoiceActivity) this.target;
                // Opens the picker with the activity's current source and target languages and a
                // VoiceLanguageCallback bound to this activity.
                voiceActivity.rtvtUtils.showLanguagePicker(voiceActivity.currentActivity, true, voiceActivity.sourceLang, voiceActivity.targetLang, false, new VoiceLanguageCallback(voiceActivity));
                return;
            case 12:
                HomeActivity homeActivity = ((HomeCardAdapter) this.target).activity;
                // Nothing happens if the adapter has no activity or the user is not logged in.
                if (homeActivity != null) {
                    boolean homeActive = HomeNewActivity.languageSwitched;
                    HomeNewActivity homeNewActivity = homeActivity.activity;
                    if (homeNewActivity.rtvtUtils.isLoggedIn()) {
                        homeNewActivity.logWithTag("invite_2026thanksgiving", "Homepage");
                        RTVTUtils homeUtils = homeNewActivity.rtvtUtils;
                        String uid = homeUtils.getUserId();
                        String inviteUrl = null;
                        // A null or empty user id leaves inviteUrl null, and the check below ends
                        // the click.
                        if (uid != null && !uid.isEmpty()) {
                            StringBuilder builder = PriceFormatter.newBuilder("https://www.campaigns.example/campaigns/my-invite?uid=", uid, "&lang=");
                            String lang = homeUtils.displayLanguage;
                            // An empty or missing display language falls back to en, and zh-yue is
                            // sent as zh. For example, display language zh-yue appends lang value
                            // zh.
                            if (lang == null || lang.isEmpty()) {
                                lang = "en";
                            }
                            if ("zh-yue".equals(lang)) {
                                lang = "zh";
                            }
                            inviteUrl = builder.append(lang).toString();
                        }
                        if (inviteUrl == null || inviteUrl.isEmpty()) {
                            return;
                        }
                        Context context = homeNewActivity.currentActivity;
                        int campaignValue = CampaignWebViewActivity.DEFAULT_VALUE5;
                        // Without a current context the screen cannot be started, so the click is
                        // dropped.
                        if (context == null || inviteUrl.isEmpty()) {
                            return;
                        }
                        Intent intent = new Intent(context, (Class<?>) CampaignWebViewActivity.class);
                        // The built address is passed to CampaignWebViewActivity under the url
                        // extra.
                        intent.putExtra("url", inviteUrl);
                        context.startActivity(intent);
                        return;
                    }
                    return;
                }
                return;
            case 13:
                CheckableHolder checkableHolder = (CheckableHolder) this.target;
                // Clicks are ignored while an operation is in progress, so the platform cannot
                // change partway through it.
                if (checkableHolder.inProgress) {
                    return;
                }
                checkableHolder.selectPlatform(CheckableHolder.SharePlatform.ALIPAY);
                // The views are refreshed after the selection so they reflect the newly chosen
                // platform.
                checkableHolder.refreshViews();
                return;
            case 14:
                ((Dialog) this.target).dismiss();
                return;
            case 15:
                return;
            default:
                return;

        }
    }
}
