/*
 * Forwards a click to FloatSubAdapter.handleItemClick, together with the clicked view and the
 * holder, adapter and entity captured when the listener was created, so the static handler needs
 * no state of its own.
 */
package com.seldara.viitor.adapter;

import android.view.View;

import com.seldara.viitor.frame.BaseStruct;

public final class FloatSubClickListener implements View.OnClickListener {
    public final FloatSubAdapter adapter;
    public final BaseStruct.TranslateEntity entity;
    public final FloatSubAdapter.FloatSubHolder holder;

    public FloatSubClickListener(FloatSubAdapter.FloatSubHolder holder, FloatSubAdapter adapter, BaseStruct.TranslateEntity entity) {
        this.adapter = adapter;
        this.entity = entity;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        FloatSubAdapter.handleItemClick(v, holder, adapter, entity);
    }
}
