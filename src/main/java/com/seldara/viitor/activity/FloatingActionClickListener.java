/*
 * Handles the two floating-subtitle buttons, chosen by the mode given at construction. Mode 0
 * toggles split display. Any other mode ends the session: it stops recording and translating,
 * flushes the adapter's temporary text and resets the controls. It then shows a tip, opens a
 * loading summary sheet or posts the existing summaries, and finally reports usage.
 */
package com.seldara.viitor.activity;

import android.view.View;

import com.seldara.viitor.MyService.ScreenAudioRecorderService;
import com.seldara.viitor.frame.BaseStruct;
import com.seldara.viitor.utils.RTVTUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import databinding.FloatingSubBinding;

public final class FloatingActionClickListener implements View.OnClickListener {
    public final FloatingSubActivity activity;
    /**
     * 0 selects the display toggle; every other value selects end-translate.
     */
    public final int mode;
    public FloatingActionClickListener(FloatingSubActivity activity, int mode) { this.mode = mode; this.activity = activity; }
    @Override public void onClick(View view) {
        FloatingSubActivity a = activity;
        switch (mode) {
            case 0:
            {
                a.logPageEvent("float_switch_display_mode");
                a.setSplitDisplay(!a.splitDisplay, true);
                break;
            }
            default:
            {
                // A disabled play button makes the click a no-op, before anything is logged or
                // stopped.
                if (!((FloatingSubBinding) a.binding).playButton.isEnabled()) return;
                a.logPageEvent("float_end_translate");
                ScreenAudioRecorderService s = a.getService();
                // Recording and translation are stopped only when the service is bound; the rest
                // of the teardown runs either way.
                if (s != null) { s.stopRecord(); RTVTUtils utils = s.appState; utils.stopTranslate(); utils.executor.execute(new ActivityTaskRunnable(5, utils)); }
                if (a.adapter != null) a.adapter.dealTempTranslate();
                a.stopRequested.set(false);
                a.clearPendingUpdates();
                // Without an adapter the defaults are mark id 0, empty text and an empty array, so
                // neither the tip nor the summary branch runs.
                long saveMarkId = a.adapter != null ? a.adapter.saveMarkId : 0L;
                String translateContent = a.adapter != null ? a.adapter.getTotalTranslationText() : "";
                JSONArray summaryArray = a.adapter != null ? a.adapter.jsonArrayAiSummary : new JSONArray();
                String src = a.floatingInfo != null ? a.floatingInfo.srcLang : "";
                String dst = a.floatingInfo != null ? a.floatingInfo.dstLang : "";
                // A tip needs both a saved mark and non-blank text; whitespace-only text counts as
                // none.
                boolean hasTranslation = saveMarkId != 0 && translateContent != null && !translateContent.trim().isEmpty();
                boolean vip = a.rtvtUtils.aiSummaryEnabled && a.rtvtUtils.isVipUser();
                a.resetTranslateState(true);
                a.updateControls();
                // Non-VIP users, or any user with AI summary turned off, get only the tip; the VIP
                // path decides its own tip below.
                if (hasTranslation && !vip) a.showTip(src, dst);
                if (vip && saveMarkId != 0) {
                    String targetLang = dst != null ? dst : "";
                    // If a new summary is wanted, the sheet opens in loading state with an empty
                    // summary. Otherwise, with no stored summaries the user gets the tip, and with
                    // stored ones a task is posted with the existing array.
                    if (RTVTUtils.shouldSummarize(targetLang, translateContent)) {
                        a.summaryLoading = true;
                        a.aiSummary = BaseStruct.AiSummaryData.fromJson(new JSONObject());
                        a.cancelled = true;
                        a.showSummarySheet(saveMarkId, false);
                    } else if (summaryArray == null || summaryArray.length() == 0) {
                        a.showTip(src, dst);
                    } else {
                        a.summaryLoading = false;
                        a.runOnUiThread(new FloatingSubTaskSubmitter(a, saveMarkId, summaryArray, src, dst));
                    }
                }
                BaseStruct.AudioFrom audioFrom = BaseStruct.AudioFrom.FloatSub;
                // Usage is reported on every end, even when no service was bound.
                a.rtvtUtils.reportUsage(a.currentActivity, audioFrom);
                break;
            }
        }
    }
}
