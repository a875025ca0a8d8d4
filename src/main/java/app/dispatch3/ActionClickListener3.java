/*
 * Routes a click to one of nine actions chosen by the index given at construction. Each action
 * casts the stored target to the type it needs. The actions show a recording service's control
 * panel, close a screen, open an option sheet, request camera permission, confirm logout, ask a
 * web page about going back, open a market app or run a plain Runnable. Both fields are final, so
 * one instance always performs the same action. A target of the wrong type only fails, with a
 * ClassCastException, when the view is clicked.
 */
package app.dispatch3;

import com.seldara.viitor.R;
import android.view.View;
import android.webkit.WebView;

import com.seldara.viitor.MyService.ScreenAudioRecorderService;
import com.seldara.viitor.activity.BaseActivity;
import com.seldara.viitor.activity.ComicActivity;
import com.seldara.viitor.activity.HistoryShareCallback;
import com.seldara.viitor.activity.HomeActivity;
import com.seldara.viitor.activity.HomeNewActivity;
import com.seldara.viitor.activity.HomeCameraCallback;
import com.seldara.viitor.activity.WebBackPressCallback;
import com.seldara.viitor.activity.SettingsActivity;
import com.seldara.viitor.activity.VideoActivity;
import com.seldara.viitor.activity.WebChatActivity;
import com.seldara.viitor.activity.SettingsClickListener;
import com.seldara.viitor.activity.TranscriptionHistoryDetailActivity;
import com.seldara.viitor.adapter.HomeCardAdapter;
import com.seldara.viitor.frame.ApiConfig;
import com.seldara.viitor.utils.AppMarketUtils;

import java.io.File;
import java.util.HashMap;

import app.analytics.TrackParams;
import app.sheets.ActionSheetDialogs;
import app.sheets.MessageDialogBuilder;
import app.ui.binding.ControlViewBinding;
import app.ui.binding.VideoBinding;
import app.ui.screens.ClickActionListener;

/**
 * Click listener that runs one of several actions, chosen by {@code caseIndex}, on {@code target}.
 */
public final class ActionClickListener3 implements View.OnClickListener {

    /**
     * Values 0 to 8 each expect their own target type. Any other value does
     * nothing.
     */
    public final int caseIndex;
    /**
     * Cast on every click to the type the current caseIndex expects; nothing checks it at
     * construction.
     */
    public final Object target;

    public ActionClickListener3(int caseIndex, Object target) {
        this.caseIndex = caseIndex;
        this.target = target;
    }

    @Override
    public final void onClick(android.view.View view) {
        switch (caseIndex) {
            case 0: {
                ScreenAudioRecorderService service = (ScreenAudioRecorderService) target;
                // Clears both hide flags and shows the panel in place of the collapsed bar.
                // adjustLayoutSize runs even when there is no binding.
                service.controlsHidden = false;
                service.controlsHiddenByUser = false;
                ControlViewBinding binding = service.controlBinding;
                if (binding != null) {
                    binding.controlPanel.setVisibility(View.VISIBLE);
                    service.controlBinding.collapsedBar.setVisibility(View.GONE);
                }
                service.adjustLayoutSize();
                break;
            }
            case 1:
                ((ComicActivity) target).finish();
                break;
            case 2: {
                TranscriptionHistoryDetailActivity activity = (TranscriptionHistoryDetailActivity) target;
                File recordFile = activity.audioFile;
                // The third argument is true only when an audio file is set and still exists on
                // disk, so an entry without a recording, or whose file was deleted, passes false.
                ActionSheetDialogs.showOptionSheet(activity, false, recordFile != null && recordFile.exists(), new HistoryShareCallback(activity));
                break;
            }
            case 3: {
                HomeNewActivity activity = (HomeNewActivity) target;
                // Camera permission goes through the activity's helper, and HomeCameraCallback
                // receives the outcome, so nothing here opens the camera directly.
                activity.permissionHelper.request(activity, "android.permission.CAMERA", new HomeCameraCallback(activity));
                break;
            }
            case 4: {
                SettingsActivity activity = (SettingsActivity) target;
                MessageDialogBuilder builder = new MessageDialogBuilder(activity);
                builder.buildView();
                builder.setContent(activity.getString(R.string.logout_confirm));
                builder.setCancelButton(activity.getString(R.string.cancel_button), new SettingsClickListener());
                // Cancel uses SettingsClickListener, while confirm hands the activity to
                // ClickActionListener with index 10, which carries out the logout step.
                builder.setConfirmButton(activity.getString(R.string.confirm_button), new ClickActionListener(10, activity));
                builder.show();
                break;
            }
            case 5:
                VideoActivity owner2 = (VideoActivity) target;
                // The page name is switched to camera translation, then the translate layout
                // replaces the camera layout.
                owner2.pageName = ApiConfig.CAMERA_TRANS;
                ((VideoBinding) owner2.binding).translateLayout.setVisibility(View.VISIBLE);
                ((VideoBinding) owner2.binding).cameraLayout.setVisibility(View.GONE);
                break;
            case 6: {
                WebChatActivity activity = (WebChatActivity) target;
                WebView webView = activity.webView;
                // Without a WebView there is no page to ask, so the activity closes at once.
                // Otherwise the script returns false when the page defines no handler or the
                // handler throws, so WebBackPressCallback always receives a boolean.
                if (webView == null) {
                    activity.finish();
                } else {
                    // Ask the page whether it handles the back action itself
                    webView.evaluateJavascript("(function(){try{if(typeof window.__VIVITALK_HANDLE_BACK__==='function'){return !!window.__VIVITALK_HANDLE_BACK__();}return false;}catch(e){return false;}})()",
                            new WebBackPressCallback(activity, null));
                }
                break;
            }
            case 7: {
                HomeActivity handler = ((HomeCardAdapter) target).activity;
                // A null adapter activity means the click is ignored, with no logging and no
                // launch.
                if (handler != null) {
                    HashMap params = TrackParams.of("home_banner", "home", "home_banner_01");
                    BaseActivity activity = handler.activity;
                    // The click is logged with the banner tracking parameters before the market
                    // app is opened from the current activity.
                    activity.sendLogWithMap("memo_experience_click", "Memo", params);
                    AppMarketUtils.openApp(activity.currentActivity, "com.viitor.memo");
                }
                break;
            }
            // Runs whatever Runnable was passed in, so callers can plug any action into this
            // listener.
            case 8:
                ((Runnable) target).run();
                break;
            default:
                break;
        }
    }
}
