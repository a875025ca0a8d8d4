/*
 * Focus listener for an editable transcription row. It acts only when focus leaves, the adapter is
 * still in edit mode and the row's itemTime matches editingItemTime. It then posts RowRunnable
 * with code 3 for that row to the adapter's main handler.
 */
package com.seldara.viitor.adapter;

import android.view.View;

import com.seldara.viitor.frame.BaseStruct;


/**
 * FocusLostListener - LiveTranscriptionAdapter 中 EditText 的焦点回调.
 * <p>
 * 获焦时不做处理;
 * 失焦且仍在编辑模式且 editingItemTime == row.itemTime → post RowRunnable(code 3) 处理该行
 */
public final class FocusLostListener implements View.OnFocusChangeListener {

    public final LiveTranscriptionAdapter adapter;
    public final BaseStruct.LiveTranscriptionRow row;

    public FocusLostListener(LiveTranscriptionAdapter adapter, BaseStruct.LiveTranscriptionRow row) {
        this.adapter = adapter;
        this.row = row;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        LiveTranscriptionAdapter a = this.adapter;
        if (hasFocus) {
            return;
        }
        if (!a.editMode) {
            return;
        }
        // The itemTime check stops a listener left on a recycled row from acting on a different
        // row that is being edited.
        if (a.editingItemTime != row.itemTime) {
            return;
        }
        // Posting instead of calling directly defers the row handling until after the focus change
        // has been dispatched.
        a.mainHandler.post(new RowRunnable(a, 3, row));
    }
}
