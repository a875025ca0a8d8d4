/*
 * Long-click handler for a floating subtitle row that hands the view, holder, adapter and
 * translation entity to FloatSubAdapter.handleSrcLongClick.
 */
package com.seldara.viitor.adapter;

import android.view.View;

import com.seldara.viitor.frame.BaseStruct;

public final class FloatSubLongClickListener implements View.OnLongClickListener {

    public final BaseStruct.TranslateEntity entity;
    public final FloatSubAdapter.FloatSubHolder holder;
    public final FloatSubAdapter adapter;

    public FloatSubLongClickListener(FloatSubAdapter.FloatSubHolder holder, FloatSubAdapter adapter, BaseStruct.TranslateEntity entity) {
        this.adapter = adapter;
        this.holder = holder;
        this.entity = entity;
    }

    @Override
    public final boolean onLongClick(View v) {
        // The static handler's boolean decides whether Android treats this long press as consumed.
        return FloatSubAdapter.handleSrcLongClick(v, holder, adapter, entity);
    }
}
