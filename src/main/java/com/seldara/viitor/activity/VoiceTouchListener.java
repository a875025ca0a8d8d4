/*
 * Clears the selected translation row when a touch lands on empty list space. On ACTION_DOWN, if a
 * row is selected and no child view is under the touch point, it dismisses the language popup,
 * resets the selection, redraws the previously selected row, unlocks history and schedules
 * auto-scroll. It returns false, so the touch still reaches the view's normal handling.
 */
package com.seldara.viitor.activity;

import android.view.MotionEvent;
import android.view.View;

import com.seldara.viitor.adapter.TranslateAdapter;
import com.seldara.viitor.utils.TipPopup;

public final class VoiceTouchListener implements View.OnTouchListener {

    public final VoiceActivity activity;

    public VoiceTouchListener(VoiceActivity voiceActivity) {
        this.activity = voiceActivity;
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        int initialState = VoiceActivity.INITIAL_STATE;
        VoiceActivity voiceActivity = this.activity;
        voiceActivity.getClass();
        if (motionEvent.getAction() == 0) {
            TranslateAdapter translateAdapter = voiceActivity.adapter;
            // A touch outside every row clears the current selection
            if (translateAdapter != null && translateAdapter.selectedStartTs >= 0L && voiceActivity.recyclerView.findChildViewUnder(motionEvent.getX(), motionEvent.getY()) == null) {
                TipPopup tipPopup = voiceActivity.langPicker;
                if (tipPopup != null) {
                    tipPopup.dismissPopup();
                }
                TranslateAdapter selectedAdapter = voiceActivity.adapter;
                if (selectedAdapter != null) {
                    long selectedStartTs = selectedAdapter.selectedStartTs;
                    if (selectedStartTs >= 0L) {
                        // -1 marks no selection; the old start timestamp is kept locally so the
                        // row can still be found and redrawn.
                        selectedAdapter.selectedStartTs = -1L;
                        int position = selectedAdapter.findPositionByStartTs(selectedStartTs);
                        if (position >= 0) {
                            // The payload lets the adapter redraw only the selection state; a row
                            // no longer in the list, with a negative position, is skipped.
                            selectedAdapter.notifyItemChanged(position, TranslateAdapter.PAYLOAD_SELECTION);
                        }
                    }
                }
                voiceActivity.historyLocked = false;
                voiceActivity.scheduleAutoScroll();
            }
        }
        return false;
    }
}
