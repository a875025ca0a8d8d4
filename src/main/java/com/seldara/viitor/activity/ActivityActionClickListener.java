/*
 * One OnClickListener covers ten numbered actions plus a default, chosen by actionId. Each branch
 * casts target to the activity or controller it belongs to, reads that object's state and calls
 * into it. The actions open a web page, toggle a subscription switch, start or end a chat
 * dialogue, open the floating-subtitle tutorial, and switch the recorder service to subtitle mode.
 * Others leave history editing, pick screen-translate languages, close a screen, copy translated
 * text, or copy the user id.
 */
package com.seldara.viitor.activity;

import android.view.View;
import android.widget.CompoundButton;

import app.ui.binding.BuyVipBinding;
import databinding.FloatingSubBinding;
import com.seldara.viitor.MyService.ScreenAudioRecorderService;
import com.seldara.viitor.frame.ApiConfig;

public final class ActivityActionClickListener implements View.OnClickListener {
    public final int actionId;
    public final Object target;

    /**
     * Nothing ties actionId to the type of target, so a wrong pairing shows up only as a
     * ClassCastException at the cast in onClick.
     */
    public ActivityActionClickListener(int actionId, Object target) {
        this.actionId = actionId;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        Object obj = this.target;
        switch (this.actionId) {
            case 0:
                int i = AboutUsActivity.DEFAULT_VALUE2;
                ((AboutUsActivity) obj).openUrl("https://www.app.example");
                return;
            case 1:
                int i2 = BuyVIPSubscriptionActivity.DEFAULT_INDEX;
                CompoundButton toggleButton = ((BuyVipBinding) ((BuyVIPSubscriptionActivity) obj).binding).toggle;
                // The new state is read from the toggle's current one, so each click inverts it
                // rather than setting a fixed value.
                toggleButton.setChecked(!toggleButton.isChecked());
                return;
            case 2:
                ChatActivity chatActivity = (ChatActivity) obj;
                // While a dialogue is running, the click ends it. Otherwise the session is hidden
                // and RECORD_AUDIO permission is requested, and the outcome goes to a
                // VipStartListener built on this activity.
                if (chatActivity.running.get()) {
                    chatActivity.endDialogue();
                    return;
                }
                chatActivity.session.hide();
                chatActivity.permissionHelper.request(chatActivity, "android.permission.RECORD_AUDIO", new VipStartListener(chatActivity));
                return;
            case 3:
                FloatingConfigController floatingConfigController = (FloatingConfigController) obj;
                floatingConfigController.getClass();
                String str = ApiConfig.FLOAT_SUB;
                BaseActivity baseActivity = floatingConfigController.activity;
                baseActivity.logWithTag("tutorial_show", str);
                // The tutorial page follows utils.isChinese: true selects the zh page and false
                // the en page. The event is logged with the FLOAT_SUB tag before the page opens.
                String str2 = floatingConfigController.utils.isChinese ? "https://www.app.example/android/floating-subtitles-zh" : "https://www.app.example/android/floating-subtitles-en";
                CompletePrivacyActivity.launchWithUrl(baseActivity.currentActivity, str2);
                return;
            case 4:
                int i3 = FloatingSubActivity.DEFAULT_INDEX;
                FloatingSubActivity floatingSubActivity = (FloatingSubActivity) obj;
                // If the subtitle-mode button is disabled, the click does nothing. If getService
                // returns null, the switch is skipped but the task is still moved to the back.
                if (((FloatingSubBinding) floatingSubActivity.binding).subtitleModeButton.isEnabled()) {
                    floatingSubActivity.logPageEvent("change_to_subtitle");
                    ScreenAudioRecorderService service = floatingSubActivity.getService();
                    if (service != null) {
                        service.switchToSubtitle(floatingSubActivity.currentActivity);
                    }
                    // moveTaskToBack(true) sends the activity's task behind others without
                    // finishing the activity.
                    floatingSubActivity.moveTaskToBack(true);
                    return;
                }
                return;
            case 5:
                int i4 = HistoryActivity.ZERO_VALUE;
                HistoryActivity historyActivity = (HistoryActivity) obj;
                historyActivity.logWithTag("history_complete", "History");
                // The completion event is logged before edit mode is turned off.
                historyActivity.setEditing(false);
                return;
            case 6:
                int i5 = ScreenTranslateActivity.DEFAULT_FLAG;
                ScreenTranslateActivity screenTranslateActivity = (ScreenTranslateActivity) obj;
                // The current source and target languages and both candidate lists are handed to
                // runLanguageTask with the SCREEN_TRANSLATE tag. The result comes back through
                // ScreenTranslateLanguageCallback on this activity.
                LanguageUtils.runLanguageTask(screenTranslateActivity, screenTranslateActivity.rtvtUtils, screenTranslateActivity.sourceLang, screenTranslateActivity.targetLang, true, screenTranslateActivity.sourceLanguages, screenTranslateActivity.targetLanguages, ApiConfig.SCREEN_TRANSLATE, new ScreenTranslateLanguageCallback(screenTranslateActivity));
                return;
            case 7:
                int i6 = ShareAppActivity.DEFAULT_INDEX;
                ((ShareAppActivity) obj).finish();
                return;
            case 8:
                int i7 = TextTranslateActivity.NONE;
                TextTranslateActivity textTranslateActivity = (TextTranslateActivity) obj;
                BaseActivity baseActivity2 = textTranslateActivity.activity;
                // The text copied is what the translation view shows at click time.
                textTranslateActivity.rtvtUtils.copyText(baseActivity2, textTranslateActivity.binding.translation.getText().toString());
                return;
            case 9:
                int i8 = TranscriptionHistoryDetailActivity.INITIAL_INDEX;
                ((TranscriptionHistoryDetailActivity) obj).handleClick();
                return;
            default:
                int i9 = UserinfoActivity.DEFAULT_FLAG;
                ((UserinfoActivity) obj).copyUid();
                return;
        }
    }
}
