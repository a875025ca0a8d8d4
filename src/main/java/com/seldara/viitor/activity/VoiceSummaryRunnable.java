/*
 * Decides how the voice screen shows an AI summary for a nonzero duration. Matching languages open
 * an empty summary sheet, non-empty items start a translation step, and otherwise the fallback
 * callback runs.
 */
package com.seldara.viitor.activity;

import com.seldara.viitor.frame.BaseStruct;
import com.seldara.viitor.utils.RTVTUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import app.dispatch3.DispatchRunnable2;

public final class VoiceSummaryRunnable implements Runnable {
    public final VoiceActivity activity;
    public final DispatchRunnable2 callback;
    public final long durationMillis;
    public final boolean hasSummary;
    public final JSONArray items;
    public final String key;

    public VoiceSummaryRunnable(VoiceActivity rtvt_voice_act, boolean z, long j, String str, JSONArray jSONArray, DispatchRunnable2 dispatch_run_2) {
        this.activity = rtvt_voice_act;
        this.hasSummary = z;
        this.durationMillis = j;
        this.key = str;
        this.items = jSONArray;
        this.callback = dispatch_run_2;
    }

    @Override
    public final void run() {
        int i = VoiceActivity.DEFAULT_MODE;
        VoiceActivity voiceActivity = this.activity;
        voiceActivity.getClass();
        // When hasSummary is false or the duration is 0, nothing happens, not even the fallback.
        if (this.hasSummary && this.durationMillis != 0) {
            BaseStruct.NameValue nameValue = voiceActivity.targetLang;
            // Without a chosen target language, the RTVTUtils default code is compared instead.
            String str2 = nameValue != null ? nameValue.codeValue : voiceActivity.rtvtUtils.defaultTargetLang;
            voiceActivity.rtvtUtils.getClass();
            String str3 = this.key;
            JSONArray jSONArray = this.items;
            DispatchRunnable2 dispatchRunnable2 = this.callback;
            // When isSameLanguage holds for the target code and key, summaryEmpty is set, and the
            // sheet shows an AiSummaryData parsed from an empty JSON object, with false as its
            // flag.
            if (RTVTUtils.isSameLanguage(str2, str3)) {
                voiceActivity.summaryEmpty = true;
                voiceActivity.aiSummary = BaseStruct.AiSummaryData.fromJson(new JSONObject());
                voiceActivity.showSummarySheet(this.durationMillis, false);
                return;
            }
            if (jSONArray != null && jSONArray.length() != 0) {
                jSONArray.toString();
                voiceActivity.summaryEmpty = false;
                // Non-empty items go to VoiceTranslateRunnable on the UI thread, with the same
                // duration and fallback callback.
                voiceActivity.runOnUiThread(new VoiceTranslateRunnable(voiceActivity, this.durationMillis, jSONArray, dispatchRunnable2));
                return;
            }
            // Reached when the languages differ and items is null or empty.
            dispatchRunnable2.run();
        }
    }
}
