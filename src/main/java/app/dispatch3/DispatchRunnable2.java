/*
 * Runs one of several small UI actions on payload, chosen by type. The actions are: add the
 * region-reselect tip overlay, refresh a fragment, finish account cancellation with a result,
 * check pending home tasks, show the AI summary guide, exit video playback on error, show a
 * language tip, clear a transcript selection, or hide a subtitle overlay. Each case casts payload
 * to the class it expects, so the type and payload must match. Type 9 and any unlisted value do
 * nothing.
 */
package app.dispatch3;

import androidx.viewbinding.ViewBindings;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;


import app.guide.GuideOverlay;
import app.history.HostFragment;
import app.ui.binding.ActivityBinding;
import app.ui.binding.RegionTipBinding;
import com.seldara.viitor.MyService.ScreenTranslateOverlayService;
import com.seldara.viitor.R;
import com.seldara.viitor.activity.AccountCancelActivity;
import com.seldara.viitor.activity.HomeNewActivity;
import com.seldara.viitor.activity.LiveVoiceTranscriptionActivity;
import com.seldara.viitor.activity.OnlineVideoPlayActivity;
import com.seldara.viitor.activity.VoiceActivity;
import com.seldara.viitor.adapter.TranslateAdapter;
import com.seldara.viitor.frame.BaseStruct;
import com.seldara.viitor.frame.SubtitleOverlay;
import com.seldara.viitor.utils.PreferenceStore;
import com.seldara.viitor.utils.RTVTUtils;

import java.util.Objects;

public final class DispatchRunnable2 implements Runnable {
    /**
     * Selects the case in run; only 0 through 8 have actions.
     */
    public final int type;
    /**
     * Object that the chosen case casts and acts on; its expected class depends on type.
     */
    public final Object payload;

    public DispatchRunnable2(int t, Object payload) {
        this.type = t;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0: {
                ScreenTranslateOverlayService svc = (ScreenTranslateOverlayService) this.payload;
                // Does nothing once the service is stopping or while its window manager and result
                // overlay are not set up.
                if (svc.stopping.get() || svc.windowManager == null || svc.resultHolder == null || svc.resultParams == null) {
                    return;
                }
                RTVTUtils rTVTUtils = svc.rtvtUtils;
                if (rTVTUtils != null) {
                    PreferenceStore store = rTVTUtils.preferenceStore;
                    // The tip is shown only until the screen_translate_region_reselect_tip_clicked
                    // preference is true; any existing tip is removed first so that only one is
                    // added.
                    if (store != null && false == store.prefs.getBoolean("screen_translate_region_reselect_tip_clicked", false)) {
                        svc.removeRegionTip();
                        View inflate = LayoutInflater.from(svc).inflate(R.layout.layout_region_select_float_tip, (ViewGroup) null, false);
                        // i holds the id being checked, so a missing child is named in the
                        // NullPointerException; iv_arrow1, iv_arrow2 and tv_title must all exist.
                        int i = R.id.iv_arrow1;
                        ImageView imageView = (ImageView) ViewBindings.findChildViewById(inflate, R.id.iv_arrow1);
                        if (imageView != null) {
                            i = R.id.iv_arrow2;
                            ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(inflate, R.id.iv_arrow2);
                            if (imageView2 != null) {
                                LinearLayout linearLayout = (LinearLayout) inflate;
                                i = R.id.tv_title;
                                if (((TextView) ViewBindings.findChildViewById(inflate, R.id.tv_title)) != null) {
                                    RegionTipBinding regionTipBinding = new RegionTipBinding(linearLayout, imageView, imageView2);
                                    svc.regionTip = regionTipBinding;
                                    // Wrap-content window of the service's overlay type; the
                                    // overlay is made non-touchable before the tip is added.
                                    WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams(-2, -2, ScreenTranslateOverlayService.overlayType(), 792, -3);
                                    svc.regionTipParams = layoutParams;
                                    layoutParams.gravity = 8388659;
                                    svc.setOverlayTouchable(false);
                                    try {
                                        // If addView fails, both tip fields are nulled so later
                                        // code does not treat the tip as shown.
                                        svc.windowManager.addView(svc.regionTip.root, svc.regionTipParams);
                                        return;
                                    } catch (Exception e) {
                                        e.getMessage();
                                        svc.regionTip = null;
                                        svc.regionTipParams = null;
                                        return;
                                    }
                                }
                            }
                        }
                        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
                    }
                }
                return;
            }
            case 1: {
                ((HostFragment) this.payload).refresh();
                return;
            }
            case 2: {
                AccountCancelActivity accountCancelActivity = (AccountCancelActivity) this.payload;
                Intent intent = new Intent();
                intent.putExtra("result", 1);
                // -1 is Activity.RESULT_OK, and the caller receives result=1 in the extras.
                accountCancelActivity.setResult(-1, intent);
                accountCancelActivity.finish();
                return;
            }
            case 3: {
                ((HomeNewActivity) this.payload).checkPendingTasks();
                return;
            }
            case 4: {
                LiveVoiceTranscriptionActivity liveVoiceTranscriptionActivity = (LiveVoiceTranscriptionActivity) this.payload;
                RTVTUtils utils = liveVoiceTranscriptionActivity.rtvtUtils;
                Objects.requireNonNull(utils);
                // Once the AI summary guide has been shown, the memo promo appears instead; a
                // guide dialog that is already showing blocks both.
                if (utils.isGuideShown("LiveVoiceAiSummaryGuide")) {
                    liveVoiceTranscriptionActivity.showMemoPromo();
                    return;
                }
                GuideOverlay guideOverlay = liveVoiceTranscriptionActivity.guideDialog;
                if (guideOverlay == null || !guideOverlay.isShowing()) {
                    View view = ((ActivityBinding) liveVoiceTranscriptionActivity.binding).controlPanel.aiSummaryButton;
                    // When the summary button is not VISIBLE, the guide has nothing to anchor to,
                    // so the promo is shown instead. Otherwise a one-step guide is created with a
                    // ScreenActionRunnable of type 6, stored and shown.
                    if (view.getVisibility() != 0) {
                        liveVoiceTranscriptionActivity.showMemoPromo();
                        return;
                    }
                    GuideOverlay guideOverlay2 = new GuideOverlay(liveVoiceTranscriptionActivity, liveVoiceTranscriptionActivity.rtvtUtils, new GuideOverlay.Step[]{new GuideOverlay.Step(view, R.string.guide_ai_summary_entry, true)}, new ScreenActionRunnable(6, liveVoiceTranscriptionActivity), "voice_translate_ai_summary");
                    liveVoiceTranscriptionActivity.guideDialog = guideOverlay2;
                    guideOverlay2.show();
                    return;
                }
                return;
            }
            case 5: {
                OnlineVideoPlayActivity onlineVideoPlayActivity = (OnlineVideoPlayActivity) this.payload;
                // The error exit is skipped once timedOut is set or the activity is finishing or
                // destroyed.
                if (!onlineVideoPlayActivity.timedOut && !onlineVideoPlayActivity.isFinishing() && !onlineVideoPlayActivity.isDestroyed()) {
                    onlineVideoPlayActivity.exitOnError();
                    return;
                }
                return;
            }
            case 6: {
                VoiceActivity voiceActivity = (VoiceActivity) this.payload;
                if (voiceActivity.isFinishing() || voiceActivity.isDestroyed() || voiceActivity.getWindow() == null) {
                    return;
                }
                ViewGroup viewGroup = (ViewGroup) voiceActivity.getWindow().getDecorView();
                BaseStruct.NameValue nameValue = voiceActivity.sourceLang;
                // A missing language is passed as an empty code rather than null.
                String str4 = nameValue != null ? nameValue.codeValue : "";
                BaseStruct.NameValue nameValue2 = voiceActivity.targetLang;
                voiceActivity.showFloatingTip(viewGroup, str4, nameValue2 != null ? nameValue2.codeValue : "", true);
                return;
            }
            case 7: {
                VoiceActivity voiceActivity2 = ((TranslateAdapter.VoiceOwner) this.payload).getActivity();
                TranslateAdapter adapter = voiceActivity2.adapter;
                // A negative selectedStartTs means no selection. Otherwise it is cleared, and the
                // row with that start timestamp is rebound with PAYLOAD_SELECTION, or skipped when
                // no row matches. History is unlocked and auto-scroll scheduled either way.
                long j = adapter.selectedStartTs;
                if (j >= 0) {
                    adapter.selectedStartTs = -1L;
                    int findPositionByStartTs = adapter.findPositionByStartTs(j);
                    if (findPositionByStartTs >= 0) {
                        adapter.notifyItemChanged(findPositionByStartTs, TranslateAdapter.PAYLOAD_SELECTION);
                    }
                }
                voiceActivity2.historyLocked = false;
                voiceActivity2.scheduleAutoScroll();
                return;
            }
            case 8: {
                SubtitleOverlay subtitleOverlay = (SubtitleOverlay) this.payload;
                // The subtitle view is hidden only while the host activity is alive.
                if (subtitleOverlay.isActivityAlive()) {
                    subtitleOverlay.binding.rootView.setVisibility(View.GONE);
                    return;
                }
                return;
            }
            case 9:
                return;
            default:
                return;
        }
    }
}
