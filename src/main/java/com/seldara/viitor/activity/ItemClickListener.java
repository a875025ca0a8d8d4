/*
 * Click listener that dispatches on kind. Kind 0 toggles continuous text-to-speech on a
 * VoiceActivity: signed-out users are sent to a login screen chosen by region, and non-VIP users
 * see a VIP dialog. VIP users flip and persist the setting, update the switch, log it, and restart
 * or stop audio. Any other kind, on a LiveTranscriptionAdapter in edit mode, moves editing to the
 * clicked row: it refocuses the editor if that row is already being edited, otherwise commits
 * pending edits, records the new row and its original text, and posts a refresh.
 */
package com.seldara.viitor.activity;

import android.app.Dialog;
import android.view.View;

import androidx.appcompat.widget.SwitchCompat;

import com.seldara.viitor.R;
import com.seldara.viitor.adapter.LiveTranscriptionAdapter;
import com.seldara.viitor.frame.BaseStruct;
import com.seldara.viitor.utils.DialogUtils;
import com.seldara.viitor.utils.RTVTUtils;


public final class ItemClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final Object first;
    public final Object second;

    /**
     * first and second are read per kind: for kind 0 first is a Dialog and second a SwitchCompat;
     * otherwise first is a TranscriptionViewHolder and second a LiveTranscriptionRow.
     */
    public ItemClickListener(Object target, Object first, Object second, int kind) {
        this.kind = kind;
        this.target = target;
        this.first = first;
        this.second = second;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0:
                VoiceActivity voice = (VoiceActivity) target;
                if (!voice.rtvtUtils.isLoggedIn()) {
                    // The dialog is dismissed only on the login path; the VIP and toggle paths
                    // leave it as it is.
                    DialogUtils.dismissDialog(voice.activity, (Dialog) first);
                    if (voice.rtvtUtils.isChinaRegion()) {
                        voice.startActivityOf(NewLoginActivity.class);
                    } else {
                        LoginGoogleActivity.start(voice.currentActivity);
                    }
                } else if (!voice.rtvtUtils.isVipUser()) {
                    DialogUtils.INSTANCE.showVipDialog(BaseStruct.BuyVipFrom.TTSAutoPlay, BaseStruct.AudioFrom.VoiceTranslate, "", voice.getString(R.string.continuous_exclusive_title), voice.getString(R.string.continuous_exclusive_content), null, null);
                } else {
                    RTVTUtils utils = voice.rtvtUtils;
                    boolean enabledBefore = utils.ttsContinuously ? true : false;
                    boolean nextEnabled = !enabledBefore ? true : false;
                    utils.ttsContinuously = nextEnabled;
                    // commit() writes the preference synchronously before the switch is updated.
                    utils.preferenceStore.prefsEditor.putBoolean("TTS_Continuously", utils.ttsContinuously).commit();
                    VoiceActivity.applySwitchState((SwitchCompat) second, utils.ttsContinuously);
                    voice.trackEvent(nextEnabled ? "voice_tts_autoplay_open" : "voice_tts_autoplay_close");
                    // Example: while translating, toggling either way restarts the session; when
                    // idle, turning the setting off (enabledBefore true) stops audio, and turning
                    // it on does nothing further.
                    if (voice.translating.get()) {
                        voice.restartSession();
                    } else if (enabledBefore) {
                        voice.stopAudio();
                    }
                }
                return;
            default:
                LiveTranscriptionAdapter adapter = (LiveTranscriptionAdapter) target;
                if (adapter.editMode) {
                    BaseStruct.LiveTranscriptionRow row = (BaseStruct.LiveTranscriptionRow) second;
                    // Rows with dbId 0 or below are ignored, even in edit mode.
                    if (row.dbId <= 0L) {
                        return;
                    }
                    if (adapter.editingItemTime == row.itemTime) {
                        adapter.focusEditor(
                                (LiveTranscriptionAdapter.TranscriptionViewHolder) (Object) first);
                        return;
                    }
                    if (!adapter.editMode || row.dbId <= 0L) {
                        return;
                    }
                    long previous = adapter.editingItemTime;
                    if (previous == row.itemTime) {
                        return;
                    }
                    // -1 marks that no row is under edit; recording is switched on only when
                    // editing starts from that state, not when moving from one row to another.
                    boolean shouldRestartRecording = previous != -1L;
                    // Called before editingItemTime changes, so any pending state is committed
                    // while the previous row is still the recorded one.
                    adapter.commitPending(false);
                    adapter.editingItemTime = row.itemTime;
                    // A null recognizeText is stored as an empty string.
                    adapter.editingOriginalText = row.recognizeText == null
                            ? ""
                            : row.recognizeText;
                    if (!shouldRestartRecording) {
                        adapter.updateActivityRecording(true);
                    }
                    // The refresh is posted to mainHandler rather than run inline.
                    adapter.mainHandler.post(
                            new PostRefreshRunnable(6,
                                    adapter));
                }
                return;
        }
    }

}
