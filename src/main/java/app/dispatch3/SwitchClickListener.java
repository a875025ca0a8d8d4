/*
 * One click listener class serves many screens. index picks the branch, and each branch casts
 * target to the host type it needs, so a wrong pairing of index and host throws ClassCastException
 * on click. Branches toggle the recorder's floating control panel, start a pay flow, close a
 * screen, request a translate, open store pages and share targets, show a bubble-style bottom
 * dialog, and end a voice translation session with its summary prompt. Any index outside the
 * handled cases does nothing.
 */
package app.dispatch3;

import com.seldara.viitor.R;
import androidx.viewbinding.ViewBindings;
import android.app.Dialog;
import android.content.ComponentCallbacks;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldara.viitor.MyService.ScreenAudioRecorderService;
import com.seldara.viitor.activity.ActionClickListener3;
import com.seldara.viitor.activity.BaseActivity;
import com.seldara.viitor.activity.BuyVIPSubscriptionActivity;
import com.seldara.viitor.activity.ClickActionListener;
import com.seldara.viitor.activity.DialogCallback;
import com.seldara.viitor.activity.ComicHistoryListActivity;
import com.seldara.viitor.activity.FloatingSubActivity;
import com.seldara.viitor.activity.LiveVoiceTranscriptionActivity;
import com.seldara.viitor.activity.ScreenTranslateActivity;
import com.seldara.viitor.activity.ShareAppActivity;
import com.seldara.viitor.activity.TextTranslateActivity;
import com.seldara.viitor.activity.VoiceActivity;
import com.seldara.viitor.activity.VoiceSummaryRunnable;
import com.seldara.viitor.adapter.TranslateAdapter;
import com.seldara.viitor.frame.BaseStruct;
import com.seldara.viitor.frame.EditTextDialog;
import com.seldara.viitor.utils.AppMarketUtils;
import com.seldara.viitor.utils.DialogUtils;
import com.seldara.viitor.utils.RTVTUtils;
import app.analytics.TrackParams;
import databinding.ActivityVoiceBinding;

import org.json.JSONArray;

public final class SwitchClickListener implements View.OnClickListener {
    /**
     * Selects the branch taken in onClick and stays fixed for the listener's lifetime.
     */
    public final int index;
    public final ComponentCallbacks target;

    public SwitchClickListener(ComponentCallbacks target, int index) {
        this.index = index;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        ComponentCallbacks host;
        switch(this.index) {
            case 0: {
                host = this.target;
                ScreenAudioRecorderService service = (ScreenAudioRecorderService)host;
                // Opening needs floatingReady: while it is false a click does nothing, but closing
                // works at any time. The flag flips only when the layout's visibility actually
                // changes, keeping it in step with what is shown.
                if(!service.controlPanelShown) {
                    if(service.floatingReady) {
                        service.controlBinding.collapseLayout.setVisibility(View.VISIBLE);
                        service.updateLanguageViews();
                        service.controlPanelShown = !service.controlPanelShown;
                    }
                }
                else {
                    service.controlPanelShown = !service.controlPanelShown;
                    service.controlBinding.collapseLayout.setVisibility(View.GONE);
                }
                return;
            }
            case 1: {
                host = this.target;
                int vipEnter = BuyVIPSubscriptionActivity.DEFAULT_PAY_INDEX;
                ((BuyVIPSubscriptionActivity)host).switchPayChannel(BuyVIPSubscriptionActivity.PayChannel.WECHAT);
                ((BuyVIPSubscriptionActivity)host).startPay();
                return;
            }
            case 2: {
                host = this.target;
                int userKey = ComicHistoryListActivity.DEFAULT_VALUE6;
                ((ComicHistoryListActivity)host).finish();
                return;
            }
            case 3: {
                host = this.target;
                int screenshot = FloatingSubActivity.DEFAULT_INDEX;
                ((FloatingSubActivity)host).requestTranslate(true);
                return;
            }
            case 4: {
                host = this.target;
                int sceneIndex = LiveVoiceTranscriptionActivity.defaultIndex;
                ((LiveVoiceTranscriptionActivity)host).sendLogWithMap("memo_experience_click", "Memo", TrackParams.of("banner", "live_transcription", "page_banner_01"));
                AppMarketUtils.openStore(((BaseActivity)((LiveVoiceTranscriptionActivity)host)).currentActivity, "com.viitor.memo");
                return;
            }
            case 5: {
                host = this.target;
                int placement = ScreenTranslateActivity.DEFAULT_FLAG;
                ScreenTranslateActivity activity = (ScreenTranslateActivity)host;
                // Inflated without a parent; the root is then handed to the bottom dialog helper
                // as the dialog's content.
                View contentView = LayoutInflater.from(activity).inflate(R.layout.dialog_bubble_style, null, false);
                // last looked-up id, reported when a required view is missing
                int missingViewId = R.id.bubble_layout;
                // Lookups are nested, and missingViewId moves to the next id just before each one.
                // The first null therefore leaves the nesting with that view's id. For example, if
                // bubble_text is absent, control reaches the exception below with missingViewId
                // equal to bubble_text.
                LinearLayout bubbleLayout = (LinearLayout)ViewBindings.findChildViewById(contentView, R.id.bubble_layout);
                if(bubbleLayout != null) {
                    missingViewId = R.id.bubble_show_layout;
                    LinearLayout bubbleShowLayout = (LinearLayout)ViewBindings.findChildViewById(contentView, R.id.bubble_show_layout);
                    if(bubbleShowLayout != null) {
                        missingViewId = R.id.bubble_style_text_view;
                        // This view and the other two style text views are only checked for
                        // presence; their references are not kept.
                        if(((TextView)ViewBindings.findChildViewById(contentView, R.id.bubble_style_text_view)) != null) {
                            missingViewId = R.id.bubble_text;
                            TextView bubbleText = (TextView)ViewBindings.findChildViewById(contentView, R.id.bubble_text);
                            if(bubbleText != null) {
                                missingViewId = R.id.bubble_style_text_view_2;
                                if(((TextView)ViewBindings.findChildViewById(contentView, R.id.bubble_style_text_view_2)) != null) {
                                    missingViewId = R.id.bubble_style_text_view_3;
                                    if(((TextView)ViewBindings.findChildViewById(contentView, R.id.bubble_style_text_view_3)) != null) {
                                        missingViewId = R.id.bubble_show_text;
                                        TextView bubbleShowText = (TextView)ViewBindings.findChildViewById(contentView, R.id.bubble_show_text);
                                        if(bubbleShowText != null) {
                                            LinearLayout root = (LinearLayout)contentView;
                                            // With mode 1 the first bubble gets the VIP background
                                            // and the first of each color pair, and the shown
                                            // bubble gets the plain background and the other
                                            // color; any other mode swaps each pair.
                                            boolean flag = activity.mode == 1;
                                            bubbleLayout.setBackgroundResource((flag ? R.drawable.bg_bubble_vip : R.drawable.bg_bubble_plain));
                                            bubbleShowLayout.setBackgroundResource((flag ? R.drawable.bg_bubble_plain : R.drawable.bg_bubble_vip));
                                            bubbleText.setTextColor(Color.parseColor((flag ? "#222222" : "#4C8DFF")));
                                            bubbleShowText.setTextColor(Color.parseColor((flag ? "#4C8DFF" : "#222222")));
                                            // The dialog is created before the listeners so each
                                            // listener is given the dialog it belongs to.
                                            Dialog dialog = DialogUtils.showBottomDialog(activity, root, R.style.BottomSheetDialog, Color.parseColor("#F8F9FB"));
                                            bubbleLayout.setOnClickListener(new ClickActionListener(activity, dialog, 2));
                                            bubbleShowLayout.setOnClickListener(new ActionClickListener3(activity, 2, dialog));
                                            return;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // Reached only when some lookup above returned null; getResourceName turns the id
                // into its resource name for the message.
                String missingId = contentView.getResources().getResourceName(missingViewId);
                throw new NullPointerException("Missing required view with ID: " + missingId);
            }
            case 6: {
                host = this.target;
                int size = ShareAppActivity.DEFAULT_SHARE_INDEX;
                ((ShareAppActivity)host).trackShareClick("whatsapp");
                ((ShareAppActivity)host).openWithApp("https://wa.me/?text=" + ShareAppActivity.urlEncode(((ShareAppActivity)host).getShareText()), "com.whatsapp", "com.whatsapp.w4b");
                return;
            }
            case 7: {
                host = this.target;
                int applicationId = TextTranslateActivity.NONE;
                ((TextTranslateActivity)host).sendLogWithMap("memo_experience_click", "Memo", TrackParams.of("banner", "text_translate", "page_banner_01"));
                AppMarketUtils.openStore(((BaseActivity)((TextTranslateActivity)host)).currentActivity, "com.viitor.memo");
                return;
            }
            case 8: {
                host = this.target;
                int mode = VoiceActivity.DEFAULT_MODE;
                VoiceActivity activity = (VoiceActivity)host;
                // A disabled send button turns the whole stop sequence into a no-op.
                if(((ActivityVoiceBinding)activity.binding).controlsBinding.sendButton.isEnabled()) {
                    activity.trackEvent("voice_end_translate");
                    // Both flags are set before any stop call runs, so they are already true while
                    // the session is torn down.
                    activity.stopClicked = true;
                    activity.manualStop = true;
                    // Session teardown happens only while translating. Audio is stopped and
                    // released, the stream's session ends if a client exists, the stream id
                    // returns to 0, and the adapter settles its pending temporary translation.
                    if(activity.translating.get()) {
                        activity.appUtils.stopAndRelease();
                        RTVTUtils utils = activity.rtvtUtils;
                        // stopSession is called only when a client exists.
                        if(utils.rtvtClient != null) {
                            utils.stopSession(activity.streamId.get());
                        }
                        activity.streamId.set(0L);
                        activity.adapter.dealTempTranslate();
                    }
                    // The steps from here run whether or not a session was active: translation,
                    // the pending summary and RTVT state are stopped, and usage is reported for
                    // voice translation.
                    activity.stopTranslate();
                    activity.summaryRunning.set(false);
                    activity.cancelPendingSummary();
                    activity.rtvtUtils.stopTranslate();
                    activity.rtvtUtils.stopped.set(true);
                    activity.scheduleAutoScroll();
                    activity.refreshHistoryLang();
                    activity.rtvtUtils.reportUsage(activity.currentActivity, BaseStruct.AudioFrom.VoiceTranslate);
                    TranslateAdapter adapter = activity.adapter;
                    long historyId = adapter.historyMarkId;
                    String totalText = adapter.getTotalTranslationText();
                    JSONArray summaryArray = activity.adapter.aiSummaryArray;
                    // A translation counts only when a history id is set and the collected text
                    // has non-blank content; for example, id 42 with text "  " gives false.
                    boolean hasTranslation = historyId == 0 || totalText == null || totalText.trim().isEmpty() ? false : true;
                    RTVTUtils rtvtUtils = activity.rtvtUtils;
                    // AI summary needs both the feature flag and a VIP user.
                    boolean aiSummaryAvailable = rtvtUtils.aiSummaryEnabled && rtvtUtils.isVipUser() ? true : false;
                    // Both runnables are built up front so either branch below can use them; the
                    // summary runnable also carries the delete runnable.
                    DispatchRunnable2 deleteRunnable = new DispatchRunnable2(6, activity);
                    VoiceSummaryRunnable summaryRunnable = new VoiceSummaryRunnable(activity, aiSummaryAvailable, historyId, totalText, summaryArray, deleteRunnable);
                    // With a translation, the edit dialog is created with a callback holding both
                    // runnables and the availability flag. Without one, the summary runs at once
                    // only if it is available and a history id is set. Otherwise nothing is shown.
                    if(hasTranslation) {
                        DialogCallback cb = new DialogCallback(aiSummaryAvailable, deleteRunnable, summaryRunnable);
                        new EditTextDialog(activity.activity, historyId, false, cb);
                    }
                    else if(aiSummaryAvailable && historyId != 0) {
                        summaryRunnable.run();
                    }
                    // historyId was already copied into the runnables above, so clearing the mark
                    // here does not change the values they were given.
                    activity.adapter.historyMarkId = 0;
                    activity.adapter.resetAiSummaryData();
                }
                return;
            }
            case 9: {
                // The share button between WhatsApp and Telegram names no app, so the share text
                // goes to the system share sheet.
                ShareAppActivity activity = (ShareAppActivity)this.target;
                activity.trackShareClick("system");
                // The text goes in EXTRA_TEXT with a plain-text type, and the null chooser title
                // leaves the title to the system.
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_TEXT, activity.getShareText());
                activity.startActivity(Intent.createChooser(intent, null));
                return;
            }
            default:
                break;
        }
    }
}
