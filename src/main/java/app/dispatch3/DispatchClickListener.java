/*
 * Routes clicks for many screens through one listener class. The int type chosen at construction
 * selects a switch branch, and target is cast to the class that branch expects, so a wrong pairing
 * fails with ClassCastException only on the first click. The branches open the floating language
 * picker, upload feedback, close screens, open history search, start dialogue translation, load
 * screen-translate languages, share, show a full-screen translation dialog, open the export action
 * sheet and select a share platform. Any type outside 0 to 12 falls to the default, which treats
 * target as a CheckableHolder.
 */
package app.dispatch3;

import androidx.viewbinding.ViewBindings;
import android.content.Intent;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldara.viitor.R;
import com.seldara.viitor.MyService.ScreenAudioRecorderService;
import com.seldara.viitor.activity.DialogClickListener;
import com.seldara.viitor.activity.AboutUsActivity;
import com.seldara.viitor.activity.ComicFeedbackActivity;
import com.seldara.viitor.activity.ParamMap;
import com.seldara.viitor.activity.UploadCallback;
import com.seldara.viitor.activity.EmailVerifyCodeActivity;
import com.seldara.viitor.activity.HistoryActivity;
import com.seldara.viitor.activity.HistorySearchActivity;
import com.seldara.viitor.activity.HomeNewActivity;
import com.seldara.viitor.activity.HistoryExportCallback;
import com.seldara.viitor.activity.LanguageUtils;
import com.seldara.viitor.activity.ScreenTranslateActivity;
import com.seldara.viitor.activity.ShareAppActivity;
import com.seldara.viitor.activity.TextTranslateActivity;
import com.seldara.viitor.activity.TranscriptionHistoryDetailActivity;
import com.seldara.viitor.activity.UserinfoActivity;
import com.seldara.viitor.activity.ScreenTranslateLanguageCallback;
import com.seldara.viitor.adapter.VideoHistoryAdapter2;
import com.seldara.viitor.frame.ApiConfig;
import com.seldara.viitor.frame.BaseStruct;
import com.seldara.viitor.utils.CheckableHolder;
import com.seldara.viitor.utils.DialogUtils;
import com.seldara.viitor.utils.RomUtils;
import app.sheets.ActionSheetDialogs;
import app.sheets.FullScreenDialog;
import app.ui.binding.ControlViewBinding;

import java.util.AbstractMap;

import org.json.JSONObject;

public final class DispatchClickListener implements View.OnClickListener {
    /**
     * Held as Object; each branch casts it, so callers must pair every type with the class its
     * branch casts to.
     */
    public final Object target;
    public final int type;

    /**
     * Nothing checks here that obj matches type; a mismatch surfaces only when onClick runs.
     */
    public DispatchClickListener(int i, Object obj) {
        this.type = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        // Empty fallback used by two branches: the feedback detail when no text was typed, and the
        // dialog text when the translation reads null.
        String str = "";
        switch (this.type) {
            case 0: {
                ScreenAudioRecorderService audioFragment = (ScreenAudioRecorderService) this.target;
                ControlViewBinding controlViewBinding = audioFragment.controlBinding;
                // The click is ignored when the control overlay is gone or the busy flag is set,
                // so no picker opens over a removed view or during an operation.
                if (controlViewBinding != null && !audioFragment.busy.get()) {
                    audioFragment.prepareLanguagePicker();

                    // The current pair is read after prepareLanguagePicker returns and is passed
                    // to the picker as its starting selection.
                    BaseStruct.NameValue nameValue1 = audioFragment.sourceLanguage;
                    BaseStruct.NameValue nameValue2 = audioFragment.targetLanguage;

                    // CallbackAdapter wraps the service, so the picker reports the chosen
                    // languages back to it.
                    CallbackAdapter callback = new CallbackAdapter(audioFragment);
                    audioFragment.appState.showLanguagePicker(com.seldara.viitor.utils.RTVTUtils.getTopActivity(), true, nameValue1, nameValue2, true, callback);
                }
                return;
            }
            case 1:
                int aboutState = AboutUsActivity.DEFAULT_VALUE2;
                ((AboutUsActivity) this.target).openUrl("https://www.translator.example");
                return;
            case 2: {
                ComicFeedbackActivity activity = (ComicFeedbackActivity) this.target;
                // Detail is the typed text and contact info joined by a newline: "slow" and
                // "phone" give "slow\nphone". If the typed text is empty, detail stays empty even
                // when contact info exists.
                if (!activity.feedbackText.isEmpty()) {
                    str = activity.feedbackText + "\n" + activity.contactInfo;
                }
                AbstractMap paramMap = new ParamMap();
                String device = Build.DEVICE;
                String brand = Build.BRAND;
                String model = Build.MODEL;
                // Device field joins device, brand and model with hyphens: "a10", "Acme" and "X1"
                // give "a10-Acme-X1". Brand also feeds the os field below.
                paramMap.put("device", device + "-" + brand + "-" + model);
                paramMap.put("deviceId", activity.rtvtUtils.getDeviceId());
                // network and contact go out as empty strings; contact info reaches the server
                // only inside detail.
                paramMap.put("network", "");
                paramMap.put("detail", str);
                paramMap.put("contact", "");
                paramMap.put("function", "ComicTranslate");
                paramMap.put("issue", activity.selectedReason);
                paramMap.put("images", activity.reasonItems);
                paramMap.put("version", activity.rtvtUtils.getVersionName());
                paramMap.put("userId", activity.rtvtUtils.getUserId());
                paramMap.put("logfile", activity.selectedReasons);
                paramMap.put("platform", "Android");
                paramMap.put("pid", activity.rtvtUtils.pid);
                paramMap.put("devicelanguage", activity.rtvtUtils.deviceLanguage);
                paramMap.put("os", RomUtils.getRomVersion(brand));

                // The map's entries become the fields of the JSON body.
                JSONObject jSONObject = new JSONObject(paramMap);
                // refreshPage runs before the post starts; UploadCallback receives the server's
                // response.
                activity.refreshPage();
                activity.rtvtUtils.postJson("https://api.translator.example/service/feedback", jSONObject, new UploadCallback(activity));
                return;
            }
            case 3:
                int verifyState = EmailVerifyCodeActivity.initialValue;
                ((EmailVerifyCodeActivity) this.target).finish();
                return;
            case 4:
                int historyState = HistoryActivity.ZERO_VALUE;
                HistoryActivity historyActivity = (HistoryActivity) this.target;
                // Search opens only when hasFolders returns true; otherwise the click does
                // nothing.
                if (historyActivity.hasFolders()) {
                    BaseStruct.AudioFrom audioFrom = historyActivity.audioFrom;
                    Intent intent = new Intent(historyActivity, HistorySearchActivity.class);
                    // The audio source travels as its value() under the "audioFrom" extra.
                    intent.putExtra("audioFrom", audioFrom.value());
                    historyActivity.startActivity(intent);
                    return;
                }
                return;
            case 5:
                int searchState = HistorySearchActivity.DEFAULT_VALUE8;
                HistorySearchActivity historySearchActivity = (HistorySearchActivity) this.target;
                // Hides the keyboard first, then closes the search screen.
                historySearchActivity.hideKeyboard();
                historySearchActivity.finish();
                return;
            case 6:
                boolean homeActive = HomeNewActivity.languageSwitched;
                HomeNewActivity homeActivity = (HomeNewActivity) this.target;
                homeActivity.getClass();
                homeActivity.startFeature(BaseStruct.AudioFrom.DialogueTranslate);
                return;
            case 7:
                int screenFlag = ScreenTranslateActivity.DEFAULT_FLAG;
                ScreenTranslateActivity screenTranslateActivity = (ScreenTranslateActivity) this.target;
                // Passes the current language pair and both lists with the screen-translate
                // config; ScreenTranslateLanguageCallback receives the outcome.
                LanguageUtils.runLanguageTask(screenTranslateActivity, screenTranslateActivity.rtvtUtils, screenTranslateActivity.sourceLang, screenTranslateActivity.targetLang, false, screenTranslateActivity.sourceLanguages, screenTranslateActivity.targetLanguages, ApiConfig.SCREEN_TRANSLATE, new ScreenTranslateLanguageCallback(screenTranslateActivity));
                return;
            case 8:
                int shareState = ShareAppActivity.INITIAL_VALUE;
                ShareAppActivity shareAppActivity = (ShareAppActivity) this.target;
                shareAppActivity.trackShareClick("wechat");
                shareAppActivity.shareToWeChat(false);
                // break and return both end onClick here, because no code follows the switch.
                break;
            case 9:
                int textTranslateState = TextTranslateActivity.NONE;
                TextTranslateActivity textTranslateActivity = (TextTranslateActivity) this.target;
                CharSequence result = textTranslateActivity.binding.translation.getText();
                // An empty translation opens nothing.
                if (!result.toString().isEmpty()) {
                    // Inflated without attaching to a parent; both required children are checked
                    // before the dialog is built.
                    View inflate = LayoutInflater.from(textTranslateActivity.currentActivity).inflate(R.layout.real_time_result_popwindow, null, false);
                    // missingId tracks the child being looked up, so the exception below names
                    // whichever of cancel or result is missing first.
                    int missingId = R.id.cancel;
                    ImageView cancel = (ImageView) ViewBindings.findChildViewById(inflate, R.id.cancel);
                    if (cancel != null) {
                        missingId = R.id.result;
                        TextView dialogResult = (TextView) ViewBindings.findChildViewById(inflate, R.id.result);
                        if (dialogResult != null) {
                            FullScreenDialog fullScreenDialog = new FullScreenDialog(textTranslateActivity.currentActivity, (LinearLayout) inflate);
                            // The text is read again; a null result falls back to the empty str.
                            CharSequence text = textTranslateActivity.binding.translation.getText();
                            dialogResult.setText(text != null ? text : str);
                            // The cancel icon gets a DialogClickListener holding the activity and
                            // this dialog.
                            cancel.setOnClickListener(new DialogClickListener(textTranslateActivity, fullScreenDialog, 0));
                            DialogUtils.showDialog(textTranslateActivity.activity, fullScreenDialog);
                            return;
                        }
                    }
                    // Reached only when a required child view is missing; the resource name
                    // identifies it in the exception message.
                    String resourceName = inflate.getResources().getResourceName(missingId);
                    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                }
                break;
            case 10:
                TranscriptionHistoryDetailActivity detailActivity = (TranscriptionHistoryDetailActivity) this.target;
                // Export choices for the current record are handled by HistoryExportCallback.
                ActionSheetDialogs.showActionSheet(detailActivity, detailActivity.historyRecord, new HistoryExportCallback(detailActivity));
                break;
            case 11:
                int userinfoFlag = UserinfoActivity.DEFAULT_FLAG;
                ((com.google.android.material.bottomsheet.BottomSheetDialog) this.target).dismiss();
                return;
            case 12:
                ((VideoHistoryAdapter2) this.target).getClass();
                return;
            default:
                CheckableHolder.SharePlatform platform = CheckableHolder.SharePlatform.WECHAT;
                CheckableHolder checkableHolder = (CheckableHolder) this.target;
                // Selects the fixed default platform, then refreshViews redraws the holder so the
                // selection shows.
                checkableHolder.selectPlatform(platform);
                checkableHolder.refreshViews();
                break;
        }
    }
}
