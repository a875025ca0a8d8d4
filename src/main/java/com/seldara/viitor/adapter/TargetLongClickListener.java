/*
 * Long-press handler for the translated line: it copies the bound entity's dsttext through the
 * adapter's utils and activity, matching the source-side listener.
 */
package com.seldara.viitor.adapter;

import android.view.View;
import android.widget.TextView;

import com.seldara.viitor.frame.BaseStruct;

/**
 * TargetLongClickListener - DST 侧（下面那行）长按监听器
 */
public final class TargetLongClickListener implements View.OnLongClickListener {

    public final TranslateAdapter adapter;
    public final TranslateAdapter.TranslateViewHolder holder;
    public final BaseStruct.TranslateEntity entity;

    public TargetLongClickListener(TranslateAdapter.TranslateViewHolder holder, TranslateAdapter adapter,
                                    BaseStruct.TranslateEntity entity) {
        this.adapter = adapter;
        this.holder = holder;
        this.entity = entity;
    }

    @Override
    public boolean onLongClick(View v) {
        TranslateAdapter ad = adapter;
        TextView tv = holder.dstTextView;
        // The text is taken from the entity, not from the TextView, so it is whatever dsttext the
        // entity holds at press time.
        String dstText = entity.dsttext;
        ad.utils.copyText(ad.activity, dstText);
        // Returning true consumes the event, so no click fires after the long press.
        return true;
    }
}
