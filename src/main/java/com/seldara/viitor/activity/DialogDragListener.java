/*
 * Touch listener that lets the user drag a dialog's bottom view downward, then either dismisses
 * the dialog or animates the view back on release. Down records the finger's raw Y and the view's
 * translation in one-element arrays shared with the caller. Move offsets the view from those
 * values. Up or cancel chooses between dismissing and snapping back.
 */
package com.seldara.viitor.activity;

import android.app.Dialog;
import android.view.MotionEvent;
import android.view.View;

import com.seldara.viitor.utils.DialogUtils;
import com.seldara.viitor.utils.RTVTUtils;

public final class DialogDragListener implements View.OnTouchListener {
    public final VoiceActivity activity;
    public final Dialog dialog;
    public final View dragView;
    /**
     * One-element holder for the raw Y of the last ACTION_DOWN; it is written on down and read on
     * every move.
     */
    public final float[] startY;
    /**
     * One-element holder for the view's translationY at ACTION_DOWN, so a drag continues from
     * where the view already sat.
     */
    public final float[] startTranslationY;

    public DialogDragListener(VoiceActivity activity, float[] subBarHeight, float[] subBarTranslationY, View bottomView, Dialog dialog) {
        this.activity = activity;
        this.startY = subBarHeight;
        this.startTranslationY = subBarTranslationY;
        this.dragView = bottomView;
        this.dialog = dialog;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        int i = VoiceActivity.DEFAULT_MODE;
        BaseActivity baseActivity = this.activity;
        baseActivity.getClass();
        int actionMasked = motionEvent.getActionMasked();
        float[] downY = this.startY;
        float[] downTranslationY = this.startTranslationY;
        View view2 = this.dragView;
        // Masked action codes are 0 down, 1 up, 2 move and 3 cancel. Any other action returns
        // false, so it is not consumed.
        if (actionMasked != 0) {
            if (actionMasked != 1) {
                if (actionMasked == 2) {
                    // Upward motion is clamped to zero. For example, with start translation 0 and
                    // rawY 500, a finger at 560 gives translation 60 and a finger at 450 gives 0.
                    view2.setTranslationY(Math.max(0.0f, motionEvent.getRawY() - downY[0]) + downTranslationY[0]);
                    return true;
                }
                if (actionMasked != 3) {
                    return false;
                }
            }
            // Dismiss when dragged far enough down, otherwise snap back.
            float translationY = view2.getTranslationY();
            RTVTUtils rtvtUtils = baseActivity.rtvtUtils;
            rtvtUtils.getClass();
            // The threshold is the larger of 72dp and 22% of the view height. For example, if 72dp
            // is 216px, a 600px view needs more than 216px and a 1200px view needs more than
            // 264px.
            if (translationY > Math.max(RTVTUtils.dpToPx(72.0f), view2.getHeight() * 0.22f)) {
                DialogUtils.dismissDialog(baseActivity.activity, this.dialog);
                return true;
            }
            // Below the threshold the dialog stays open and the view eases back to translation 0
            // over 160 ms.
            view2.animate().translationY(0.0f).setDuration(160L).start();
            return true;
        }
        downY[0] = motionEvent.getRawY();
        downTranslationY[0] = view2.getTranslationY();
        return true;
    }
}
