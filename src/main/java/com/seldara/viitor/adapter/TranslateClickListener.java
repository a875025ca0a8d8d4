/*
 * Handles a tap on a translation row and ignores temporary rows and rows missing either source or
 * translated text. Otherwise the row's startts becomes the adapter's selection and the previous
 * and new rows are refreshed with PAYLOAD_SELECTION. It then shows the voice owner's language
 * picker anchored to the row, with a DispatchRunnable2 epilogue. Selection is keyed by timestamp
 * and resolved to a position through findPositionByStartTs.
 */
package com.seldara.viitor.adapter;

import android.view.View;

import com.seldara.viitor.frame.BaseStruct;

import app.dispatch3.DispatchRunnable2;

/**
 * TranslateClickListener - 单击选择翻译行并交给 voiceOwner 处理
 * <p>
 * 行为：
 * 1) 临时行或原文/译文为空时不处理
 * 2) 覆盖选中状态（selectedStartTs = entity.startts）
 * 3) 刷新新旧选中项高亮（带 PAYLOAD_SELECTION）
 * 4) 调用 voiceOwner.outer.rowClickHandler.onRowClick(view, entity, epilogue)
 */
public final class TranslateClickListener implements View.OnClickListener {

    // ------------------------------------------------------------------------
    // 字段
    // ------------------------------------------------------------------------
    public final TranslateAdapter adapter;
    public final BaseStruct.TranslateEntity entity;
    public final TranslateAdapter.TranslateViewHolder holder;

    // ------------------------------------------------------------------------
    // 构造
    // ------------------------------------------------------------------------
    public TranslateClickListener(TranslateAdapter.TranslateViewHolder holder, TranslateAdapter adapter,
                                   BaseStruct.TranslateEntity entity) {
        this.adapter = adapter;
        this.entity = entity;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        TranslateAdapter ad = adapter;
        BaseStruct.TranslateEntity row = entity;
        if (TranslateAdapter.isTempEntity(row)) return;
        String st = row.srctext;
        if (!(st != null && !st.isEmpty())) return;
        String dt = row.dsttext;
        if (!(dt != null && !dt.isEmpty())) return;
        // The popup anchors to the row root when present and falls back to the translated text
        // view.
        View playView = holder.itemRoot;
        if (playView == null) playView = holder.dstTextView;

        long oldSel = ad.selectedStartTs;
        long startTs = row.startts;
        ad.selectedStartTs = startTs;
        // Notifying with a payload passes it to the partial bind instead of forcing a full rebind.
        String payload = TranslateAdapter.PAYLOAD_SELECTION;
        // A negative oldSel means nothing was selected; an equal one is the same row, which the
        // code below refreshes once instead of twice.
        if (oldSel >= 0 && oldSel != startTs) {
            // A negative result means that timestamp is no longer in the list, so no notify is
            // sent.
            int oldPos = ad.findPositionByStartTs(oldSel);
            if (oldPos >= 0) {
                ad.notifyItemChanged(oldPos, payload);
            }
        }
        int newPos = ad.findPositionByStartTs(ad.selectedStartTs);
        if (newPos >= 0) {
            // 刷新新选中项
            ad.notifyItemChanged(newPos, payload);
        }

        // voiceOwner is held as an Object and cast to VoiceOwner; when it is null the selection
        // still changes but no popup appears.
        Object bindOwnerRef = ad.voiceOwner;
        if (bindOwnerRef != null) {
            DispatchRunnable2 epilogue = new DispatchRunnable2(7, bindOwnerRef);
            TranslateAdapter.VoiceOwner vo = (TranslateAdapter.VoiceOwner) bindOwnerRef;
            vo.getActivity().langPicker.showPopup(playView, row, epilogue);
        }
    }
}
