/*
 * Forwards a long press to FloatSubAdapter.handleDstLongClick with the captured holder, owner
 * adapter and entity. It returns that handler's boolean as the consumed flag, so whether a normal
 * click may still follow the press is decided there.
 */
package com.seldara.viitor.adapter;

import android.view.View;

import com.seldara.viitor.frame.BaseStruct;

public final class FloatSubLongClickListener2 implements View.OnLongClickListener {
    public final FloatSubAdapter.FloatSubHolder holder;
    public final FloatSubAdapter owner;

    public final BaseStruct.TranslateEntity entity;

    public FloatSubLongClickListener2(FloatSubAdapter.FloatSubHolder holder, FloatSubAdapter owner, BaseStruct.TranslateEntity entity) {
        this.owner = owner;
        this.holder = holder;
        this.entity = entity;
    }

    @Override
    public boolean onLongClick(View v) {
       return FloatSubAdapter.handleDstLongClick(v, holder, owner, this.entity);
    }
}
