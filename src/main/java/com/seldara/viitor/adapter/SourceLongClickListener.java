/*
 * Long-press handler for the source line of a translation row. It copies the bound entity's
 * srctext through the adapter's utils, passing the adapter's activity, and consumes the event.
 */
package com.seldara.viitor.adapter;

import android.view.View;
import android.widget.TextView;

import com.seldara.viitor.frame.BaseStruct;

/**
 * SourceLongClickListener - SRC 侧（上面那行）长按监听器
 * <p>
 * 行为：
 * 1) 调用 adapter.utils.copyText(activity, srcView, srcText)
 * 2) 返回 true 表示事件已处理（长按后不再继续派发点击）
 */
public final class SourceLongClickListener implements View.OnLongClickListener {

    public final TranslateAdapter adapter;
    public final TranslateAdapter.TranslateViewHolder holder;
    public final BaseStruct.TranslateEntity entity;

    public SourceLongClickListener(TranslateAdapter.TranslateViewHolder holder, TranslateAdapter adapter,
                                    BaseStruct.TranslateEntity entity) {
        this.adapter = adapter;
        this.holder = holder;
        this.entity = entity;
    }

    @Override
    public boolean onLongClick(View v) {
        TranslateAdapter ad = adapter;
        TextView tv = holder.srcTextView;
        // The copied text comes from the entity given at construction, not from the TextView, so
        // it reflects the entity's current srctext.
        String srcText = entity.srctext;
        ad.utils.copyText(ad.activity, srcText);
        // Returning true consumes the long press, so no click is dispatched after it.
        return true;
    }
}
