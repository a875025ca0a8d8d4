/*
 * Runnable whose untyped fields are read according to mode. Mode 0 treats target as a
 * LiveVoiceTranscriptionActivity and shows a loading label sized by the live font level, then lays
 * out its progress views. Any other mode treats target as RTVTUtils and calls requestStreamId
 * again with the stored arguments. Callers must pass objects that match the mode, or the casts
 * throw.
 */
package com.seldara.viitor.activity;

import android.view.View;
import android.widget.TextView;

import com.seldara.viitor.R;
import com.seldara.viitor.frame.BaseStruct;
import com.seldara.viitor.frame.ProgressCallback;
import com.seldara.viitor.utils.RTVTUtils;

public final class ViewUpdateTask implements Runnable {
    public final Object target;
    public final Object textView;
    public final Object firstView;
    public final Object views;
    public final Object secondView;
    public final Object thirdView;
    public final int mode;

    /**
     * The argument order differs from the field order: views is the sixth argument and thirdView
     * the fifth.
     */
    public ViewUpdateTask(Object target, Object textView, Object firstView, Object secondView, Object thirdView, Object views, int mode) {
        this.mode = mode;
        this.target = target;
        this.textView = textView;
        this.firstView = firstView;
        this.secondView = secondView;
        this.thirdView = thirdView;
        this.views = views;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                int i = LiveVoiceTranscriptionActivity.ZERO;
                LiveVoiceTranscriptionActivity activity = (LiveVoiceTranscriptionActivity) target;
                int level = activity.rtvtUtils.liveFontSizeLevel;
                TextView textView = (TextView) this.textView;
                textView.setText(R.string.loading_model);
                // The level is clamped to 0..4, giving 14 to 18 sp (unit 1 is sp). For example,
                // level 6 gives 18 sp and level -1 gives 14 sp, while layoutProgressBar still gets
                // the raw level.
                int sizeOffset = Math.max(0, Math.min(4, level));
                textView.setTextSize(1, sizeOffset + 14.0F);
                activity.layoutProgressBar((View) firstView, (View) secondView, (View) thirdView, (View[]) views, level);
                break;
            }
            default: {
                ((RTVTUtils) target).requestStreamId((String) textView, (String) firstView, (String) secondView, (BaseStruct.AudioFrom) thirdView, (ProgressCallback) views, true);
                break;
            }
        }
    }
}
