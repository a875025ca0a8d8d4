/*
 * Shows one text per TranslateEntity in a RecyclerView: srctext when showSource is set, dsttext
 * otherwise. With visibleLimit above 0, only the last visibleLimit + 1 entities are shown;
 * offset() maps positions to entity indexes and toItemPosition maps them back. Callers report
 * changes as entity indexes through notifyChange or onPositionsChanged, which turn them into item
 * notifications, removing position 0 when the window slides. Plain edits instead rebind the
 * on-screen holder through refreshItem, which needs the RecyclerView kept by
 * onAttachedToRecyclerView. Rows with empty text collapse to zero height.
 */
package com.seldara.viitor.adapter;

import android.content.ContextWrapper;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.seldara.viitor.R;
import com.seldara.viitor.frame.BaseStruct;
import com.seldara.viitor.utils.RTVTUtils;

import java.util.ArrayList;

// 原文/译文文本列表
public final class TranslateAdapter2 extends RecyclerView.Adapter<TranslateAdapter2.TextHolder> {
    public final ArrayList<BaseStruct.TranslateEntity> entities;
    public final RTVTUtils rtvtUtils;
    public final ContextWrapper context;
    public final boolean showSource;
    /**
     * Negative limits are clamped to 0, and 0 means no window: every entity is shown.
     */
    public final int visibleLimit;
    /**
     * Dark for the source side, white for the translation. It is applied when a holder is created
     * and on each non-empty bind.
     */
    public int textColor;
    public RecyclerView recyclerView;

    public TranslateAdapter2(ContextWrapper contextWrapper, ArrayList<BaseStruct.TranslateEntity> arrayList, boolean showSource, int limit) {
        this.context = contextWrapper;
        this.entities = arrayList;
        this.showSource = showSource;
        this.visibleLimit = Math.max(0, limit);
        this.textColor = showSource ? TEXT_COLOR_DARK : Color.WHITE;
        this.rtvtUtils = RTVTUtils.INSTANCE;
    }


    /**
     * index is an adapter position. Returns false when there is no attached RecyclerView, the
     * position is out of range, no holder is currently bound there, or the mapped entity index is
     * out of range; callers then fall back to notifyItemChanged.
     */
    public final boolean refreshItem(int index) {
        RecyclerView.ViewHolder findViewHolderForAdapterPosition;
        if (this.recyclerView == null || index < 0 || index >= getItemCount()) {
            return false;
        }
        findViewHolderForAdapterPosition = this.recyclerView.findViewHolderForAdapterPosition(index);

        if (!(findViewHolderForAdapterPosition instanceof TextHolder)) {
            return false;
        }

        int offset = offset() + index;

        // 边界检查：确保 offset 有效且在 entities 列表范围内
        if (offset < 0 || offset >= this.entities.size()) {
            return false;
        }

        bindText((TextHolder) findViewHolderForAdapterPosition, this.entities.get(offset));

        // bindText may switch the row between zero height and wrap content, so the layout is
        // redone without going through an item notification.
        findViewHolderForAdapterPosition.itemView.forceLayout();
        this.recyclerView.requestLayout();

        return true;
    }

    /**
     * Kept so refreshItem can look up on-screen holders.
     */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        // Cleared only when the same view detaches, so detaching from another view leaves the
        // reference alone.
        if (this.recyclerView == recyclerView) {
            this.recyclerView = null;
        }
        super.onDetachedFromRecyclerView(recyclerView);
    }

    /**
     * Arguments are entity indexes, with a negative value meaning none; updateOnly marks an edit.
     * Without a window, positions equal indexes. The first check handles a pure edit (only
     * changedIndex, with updateOnly) by rebinding in place when possible.
     */
    public final void notifyChange(int changedIndex, int oldIndex, int insertedIndex, boolean updateOnly) {
        if (visibleLimit <= 0) {
            if (!(changedIndex < 0 || !updateOnly || oldIndex >= 0 || insertedIndex >= 0)) {
                if (refreshItem(changedIndex)) {
                    return;
                }
            }
            // Every case except "change plus insert, without oldIndex or updateOnly" notifies each
            // given index; oldIndex is skipped when it equals changedIndex.
            if (changedIndex < 0 || insertedIndex < 0 || oldIndex >= 0 || updateOnly) {
                if (changedIndex >= 0) {
                    notifyItemChanged(changedIndex);
                }
                if (oldIndex >= 0 && oldIndex != changedIndex) {
                    notifyItemChanged(oldIndex);
                }
                if (insertedIndex >= 0) {
                    notifyItemInserted(insertedIndex);
                    return;
                }
                return;
            }
            // Change plus insert: rebind the changed row in place if it is on screen, then
            // announce the new row.
            if (refreshItem(changedIndex)) {
                notifyItemInserted(insertedIndex);
                return;
            }
            notifyItemChanged(changedIndex);
            notifyItemInserted(insertedIndex);
            return;
        }
        if (changedIndex < 0 || !updateOnly || oldIndex >= 0 || insertedIndex >= 0) {
            int threshold = visibleLimit + 1;
            // When entities outgrow limit + 1, the oldest visible row has left the window, so
            // position 0 is removed before mapping with the new offset. For example, with limit 3
            // and 5 entities, offset is 1, changedIndex 3 maps to position 2, and insertedIndex 4
            // maps to position 3.
            if (changedIndex >= 0 && insertedIndex >= 0 && oldIndex < 0 && !updateOnly) {
                if (this.entities != null && this.entities.size() > threshold) {
                    notifyItemRemoved(0);
                }
                int changedPosition = toItemPosition(changedIndex);
                if (changedPosition >= 0 && !refreshItem(changedPosition)) {
                    notifyItemChanged(changedPosition);
                }
                int insertedPosition = toItemPosition(insertedIndex);
                if (insertedPosition >= 0) {
                    notifyItemInserted(insertedPosition);
                    return;
                }
                return;
            }
            // Indexes outside the window map to -1 and are skipped.
            if (changedIndex >= 0) {
                int changedPosition = toItemPosition(changedIndex);
                if (changedPosition >= 0) {
                    notifyItemChanged(changedPosition);
                }
            }
            if (oldIndex >= 0 && oldIndex != changedIndex) {
                int oldPosition = toItemPosition(oldIndex);
                if (oldPosition >= 0) {
                    notifyItemChanged(oldPosition);
                }
            }
            if (insertedIndex >= 0) {
                if (this.entities != null && this.entities.size() > threshold && getItemCount() >= threshold) {
                    notifyItemRemoved(0);
                }
                int insertedPosition = toItemPosition(insertedIndex);
                if (insertedPosition >= 0) {
                    notifyItemInserted(insertedPosition);
                    return;
                }
                return;
            }
        } else if (refreshItem(toItemPosition(changedIndex))) {
        } else {
            int changedPosition = toItemPosition(changedIndex);
            if (changedPosition >= 0) {
                notifyItemChanged(changedPosition);
            }
        }
    }

    /**
     * A null entity or null text binds as "".
     */
    public final void bindText(TextHolder tH, BaseStruct.TranslateEntity translateEntity) {
        String text;
        if (translateEntity != null) {
            String str = showSource ? translateEntity.srctext : translateEntity.dsttext;
            text = str == null ? "" : str;
        } else {
            text = "";
        }
        boolean isEmpty = text.isEmpty();
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT. Empty text gets height 0 and INVISIBLE, so
        // the row keeps its position but takes no space.
        ViewGroup.LayoutParams layoutParams = tH.itemView.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new RecyclerView.LayoutParams(-1, isEmpty ? 0 : -2);
        } else {
            layoutParams.height = isEmpty ? 0 : -2;
        }
        tH.itemView.setLayoutParams(layoutParams);
        tH.itemView.setVisibility(isEmpty ? android.view.View.INVISIBLE : android.view.View.VISIBLE);
        TextView textView = tH.textView;
        if (isEmpty) {
            textView.setText("");
            return;
        }
        textView.setTextColor(this.textColor);
        // Unit 1 is dip.
        textView.setTextSize(1, this.rtvtUtils.translateTextSize());
        CharSequence currentText = textView.getText();
        // setText runs only when the content differs.
        if (currentText == null || !currentText.toString().contentEquals(text)) {
            textView.setText(text);
        }
        // Rebuilt on each bind so the listener holds the current text.
        textView.setOnLongClickListener(new TextCopyLongClickListener(this, tH, text));
    }

    /**
     * For example, 10 entities with limit 3 give 10 - min(10, 4) = 6; 2 entities give 0.
     */
    public final int offset() {
        if (this.visibleLimit <= 0 || this.entities == null) {
            return 0;
        }
        int size = this.entities.size();
        return size - Math.min(size, this.visibleLimit + 1);
    }

    /* 将 entities 里的索引（absolute index）转换为 RecyclerView 中对应的位置（item position）。 */
    public final int toItemPosition(int i) {
        // For example, with offset 6, entity 8 maps to position 2 and entity 5 maps to -1.
        ArrayList<BaseStruct.TranslateEntity> arrayList = this.entities;
        if (i < 0 || arrayList == null) {
            return -1;
        }
        int offset = offset();
        if (i < offset || i >= arrayList.size()) {
            return -1;
        }
        return i - offset;
    }

    /**
     * Scans positions from the last one down and returns the first position (not entity index)
     * whose shown side has text; returns -1 when all rows are empty.
     */
    public final int findLastContentPosition() {
        for (int itemCount = getItemCount() - 1; itemCount >= 0; itemCount--) {
            int offset = itemCount + offset();
            if (offset >= 0 && offset < this.entities.size()) {
                BaseStruct.TranslateEntity translateEntity = this.entities.get(offset);
                String str = "";
                if (translateEntity != null) {
                    String content = showSource ? translateEntity.srctext : translateEntity.dsttext;
                    if (content != null) {
                        str = content;
                    }
                }
                if (!str.isEmpty()) {
                    return itemCount;
                }
            }
        }
        return -1;
    }

    @Override
    public int getItemCount() {
        // Null entities give 0; with a window, the count never exceeds visibleLimit + 1.
        ArrayList<BaseStruct.TranslateEntity> arrayList = this.entities;
        if (arrayList == null) {
            return 0;
        }
        if (visibleLimit <= 0) {
            return arrayList.size();
        }
        return Math.min(arrayList.size(), visibleLimit + 1);
    }

    @Override
    public void onBindViewHolder(TextHolder holder, int position) {
        // Positions that map outside entities leave the holder as it was.
        int offset = offset() + position;
        if (offset < 0 || offset >= this.entities.size()) {
            return;
        }
        bindText(holder, entities.get(offset));
    }

    /* 返回一个对应的 TextHolder */
    @Override
    public TextHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_simple_translate, parent, false);
        TextHolder textHolder = new TextHolder(view);
        // Colored at creation as well as in bindText.
        textHolder.textView.setTextColor(textColor);
        return textHolder;
    }

    public static final class TextHolder extends RecyclerView.ViewHolder {
        public final TextView textView;

        public TextHolder(View itemView) {
            super(itemView);
            this.textView = (TextView) itemView.findViewById(R.id.text);
        }
    }

    public static final int TEXT_COLOR_DARK = Color.parseColor("#222222");


    /** notifyChange under the name the main list's adapter uses for its split panes. */
    public final void onPositionsChanged(int changedIndex, int oldIndex, int insertedIndex, boolean updateOnly) {
        notifyChange(changedIndex, oldIndex, insertedIndex, updateOnly);
    }
}
