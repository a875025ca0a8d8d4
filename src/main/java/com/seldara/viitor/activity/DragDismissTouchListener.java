/*
 * Lets the user drag a dialog's sheet view downward and dismiss the dialog by releasing it far
 * enough. A down event records the touch and translation starting points. Move events offset the
 * sheet from those points. Up or cancel either dismisses the dialog or animates the sheet back to
 * zero.
 */
package com.seldara.viitor.activity;

import android.app.Dialog;
import android.view.MotionEvent;
import android.view.View;

import com.seldara.viitor.utils.DialogUtils;
import com.seldara.viitor.utils.RTVTUtils;

public final class DragDismissTouchListener implements View.OnTouchListener {
    public final LiveVoiceTranscriptionActivity activity;
    /**
     * The one-element arrays carry the drag start between separate touch events and are shared
     * with whoever created this listener.
     */
    public final float[] touchStartY, startTranslationY; public final View sheetView; public final Dialog dialog;
    public DragDismissTouchListener(LiveVoiceTranscriptionActivity activity, float[] touchStartY, float[] startTranslationY, View sheetView, Dialog dialog) {
        this.activity = activity; this.touchStartY = touchStartY; this.startTranslationY = startTranslationY; this.sheetView = sheetView; this.dialog = dialog;
    }
    @Override public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: touchStartY[0] = event.getRawY(); startTranslationY[0] = sheetView.getTranslationY(); return true;
            // Upward drags are clamped to zero. Starting at translation 0 with a touch at 500,
            // moving to 420 gives dy -80 and the sheet stays at 0; moving to 600 gives 100.
            case MotionEvent.ACTION_MOVE: float dy = event.getRawY() - touchStartY[0]; sheetView.setTranslationY(startTranslationY[0] + Math.max(0f, dy)); return true;
            case MotionEvent.ACTION_UP: case MotionEvent.ACTION_CANCEL:
                // Dismiss when dragged past 72dp or 22% of the sheet height, otherwise snap back
                float threshold = Math.max(RTVTUtils.dpToPx(72f), sheetView.getHeight() * 0.22f);
                // The larger of the two limits wins. On a 1000px sheet, 22% is 220px, which is
                // used unless 72dp converts to more on that screen.
                if (sheetView.getTranslationY() > threshold) DialogUtils.dismissDialog(activity.activity, dialog); else sheetView.animate().translationY(0f).setDuration(160).start(); return true;
            // Other actions are left unconsumed.
            default: return false;
        }
    }
}
