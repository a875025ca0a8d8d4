/*
 * Keeps a live transcription list: final source and target segments become confirmed rows in front
 * of the trailing live row, while applyText writes interim text onto that live row. appendSegment
 * asks BaseStruct.planSegmentFinalApply whether a segment merges into the previous confirmed row
 * or becomes a new one, and what remainder stays live. Whenever a segment lands on a row that then
 * has both texts, a HistorySaveTask is run in the background unless utils.stopped is set. Rows
 * render with a bilingual layout, a second layout for rows not marked visible, or an empty view
 * for a live row without source text; selection flags drive an indicator animation.
 */
package com.seldara.viitor.adapter;

import app.history.ChatItemCallback;
import app.dispatch3.ClickDispatcher2;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.seldara.viitor.R;
import com.seldara.viitor.activity.BaseActivity;
import com.seldara.viitor.frame.BaseStruct;
import com.seldara.viitor.utils.RTVTUtils;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * 字幕列表适配器。
 *
 * 列表末尾为一条正在接收的实时条目（startts 为 Long.MAX_VALUE），
 * 确认后的片段插入到它之前。
 */
public final class TranscriptAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public BaseActivity activity;
    public RTVTUtils utils;

    public ArrayList<TranscriptItem> items;
    public TranscriptItem currentItem;

    /**
     * Collects the start time of each final segment passed to appendSegment; a repeated start is
     * stored once.
     */
    public HashSet<Long> startTimestamps;
    /**
     * End times of the latest non-empty interim text on each side; empty or null text leaves them
     * unchanged.
     */
    public long srcEndTs = 0L;
    public long dstEndTs = 0L;
    public long lastCheckedTs = 0L;
    public long lastRequestTs = 0L;
    /**
     * Receive times of the latest final segment on each side, taken from appendSegment's
     * receivets.
     */
    public long srcLastTs = 0L;
    public long dstLastTs = 0L;
    public long lastSyncTs = 0L;
    /**
     * One-shot flag: the next source segment is forced to FULL_PROMOTE with no remainder, and the
     * flag is then cleared; target segments neither use nor clear it.
     */
    public boolean pendingFullPromote = false;
    public long pendingTs;

    public String sourceLanguage;
    public String targetLanguage;

    public ChatItemCallback callback;

    /**
     * items is the screen's own list; the live row is added to it here, so it starts as the only
     * row.
     */
    public TranscriptAdapter(BaseActivity activity, ArrayList<TranscriptItem> items) {
        this.activity = activity;
        this.utils = RTVTUtils.INSTANCE;
        this.items = items;
        this.startTimestamps = new HashSet<>();
        currentItem = new TranscriptItem();
        currentItem.startts = Long.MAX_VALUE;
        items.add(currentItem);
    }

    /** The language pair saved with the dialogue's history record. */
    public void setLanguages(BaseStruct.NameValue source, BaseStruct.NameValue target) {
        sourceLanguage = source.codeValue;
        targetLanguage = target.codeValue;
    }

    /**
     * visible chooses the layout: true uses the bilingual row and false the second one.
     */
    public static class TranscriptBase extends BaseStruct.TranslateText {
        public boolean visible = true;
    }
    /**
     * selected marks the row whose indicator animation plays; clear() also drops it, so a reused
     * item starts unselected.
     */
    public static final class TranscriptItem extends TranscriptBase {
        public boolean selected = false;

        @Override
        public final void clear() {
            super.clear();
            this.selected = false;
        }
    }

    /**
     * Holder for view type 0; the dynamicChatItem image must carry an AnimationDrawable or the
     * constructor throws ClassCastException.
     */
    public final class BilingualViewHolder extends RecyclerView.ViewHolder {
        public final TextView srcView;
        public final TextView dstView;

        public final LinearLayout rowLayout;

        public final AnimationDrawable animation;
        public BilingualViewHolder(View itemView) {
            super(itemView);
            this.srcView = itemView.findViewById(R.id.left_stt);
            this.dstView = itemView.findViewById(R.id.left_translate);
            this.rowLayout = itemView.findViewById(R.id.messageBubbleParent);
            animation = (AnimationDrawable) ((ImageView) itemView.findViewById(R.id.dynamicChatItem)).getDrawable();

            rowLayout.setOnClickListener(new ClickDispatcher2(8, this));
        }
    }

    /**
     * Holder for view type 1; it keeps no reference to the bubble layout, and its icon is the view
     * that binding shows or hides.
     */
    public final class ImageViewHolder extends RecyclerView.ViewHolder {
        public final TextView srcView;
        public final TextView dstView;

        public final ImageView iconView;

        public final AnimationDrawable animation;
        public ImageViewHolder(View itemView) {
            super(itemView);
            this.srcView = itemView.findViewById(R.id.left_stt3);
            this.dstView = itemView.findViewById(R.id.left_translate3);
            LinearLayout rowLayout = itemView.findViewById(R.id.messageBubbleParent);
            this.iconView = itemView.findViewById(R.id.dynamicChatItem);
            animation = (AnimationDrawable) iconView.getDrawable();

            rowLayout.setOnClickListener(new ImageRowClickListener(this));
        }
    }

    /**
     * Holder for view type 2, used by the live row while it has no source text.
     */
    public static final class EmptyViewHolder extends RecyclerView.ViewHolder {
        public final TextView textView;
        public EmptyViewHolder(View v) {
            super(v);
            this.textView = v.findViewById(R.id.empty_message_text);
        }
    }

    /**
     * Sets one side of the live row. Null or empty text only blanks that side and keeps its
     * previous end times; non-empty text also records endTs on the row and in srcEndTs or
     * dstEndTs.
     */
    public void applyText(@Nullable String text, long endTs, boolean isSrc) {
        if (text == null || text.isEmpty()) {
            if (isSrc) {
                currentItem.srctext = "";
            } else {
                currentItem.dsttext = "";
            }
            return;
        }

        if (isSrc) {
            currentItem.srctext = text;
            currentItem.srcendts = endTs;
            srcEndTs = endTs;
        } else {
            currentItem.dsttext = text;
            currentItem.dstendts = endTs;
            dstEndTs = endTs;
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    public void appendSegment(long st, long ed, long receivets, String text, boolean useForDisplay, String dstlan, long type, boolean isSrc) {
        String currentText = isSrc ? currentItem.srctext : currentItem.dsttext;
        TranscriptItem lastDisplayItem = null;
        // The row before the live one is the previous confirmed row; with only the live row, or a
        // second live-marked row there, there is none and no merge can happen.
        if (items.size() >= 2) {
            TranscriptItem candidate = items.get(items.size() - 2);
            if (candidate.startts != Long.MAX_VALUE) {
                lastDisplayItem = candidate;
            }
        }

        String lastDisplayText = "";
        long lastDisplayEndTs = 0L;
        if (lastDisplayItem != null) {
            lastDisplayText = isSrc ? lastDisplayItem.srctext : lastDisplayItem.dsttext;
            lastDisplayEndTs = isSrc ? lastDisplayItem.srcendts : lastDisplayItem.dstendts;
        }

        // Only the plan's mode and tempRemainder are used below.
        BaseStruct.SegmentTextApplyPlan plan = BaseStruct.planSegmentFinalApply(
                currentText,
                text,
                st,
                ed,
                lastDisplayText,
                lastDisplayEndTs
        );
        if (isSrc && pendingFullPromote) {
            plan.mode = BaseStruct.SegmentTextApplyPlan.Mode.FULL_PROMOTE;
            plan.tempRemainder = "";
            pendingFullPromote = false;
        }

        // Recorded before the branch, so merged segments are counted too.
        startTimestamps.add(st);
        if (isSrc) {
            srcLastTs = receivets;
        } else {
            dstLastTs = receivets;
        }

        // A merge needs a previous confirmed row; without one, a MERGE_PREVIOUS plan falls through
        // and creates a new row. Text is joined by mergeSegmentText and the end time only grows,
        // e.g. ends of 4200 and 3900 keep 4200.
        if (plan.mode == BaseStruct.SegmentTextApplyPlan.Mode.MERGE_PREVIOUS && lastDisplayItem != null) {
            if (isSrc) {
                lastDisplayItem.srctext = BaseStruct.mergeSegmentText(lastDisplayItem.srctext, text);
                lastDisplayItem.srcendts = Math.max(lastDisplayItem.srcendts, ed);
            } else {
                lastDisplayItem.dsttext = BaseStruct.mergeSegmentText(lastDisplayItem.dsttext, text);
                lastDisplayItem.dstendts = Math.max(lastDisplayItem.dstendts, ed);
                // Only target segments overwrite the merged row's language and stream id.
                lastDisplayItem.language = dstlan;
                lastDisplayItem.streamId = type;
            }
            // The live row keeps tempRemainder, or that side is blanked when the remainder is null
            // or empty.
            applyText(plan.tempRemainder, ed, isSrc);
            // Saving uses the merged row's own start time, not this segment's st.
            requestTranslation(lastDisplayItem, lastDisplayItem.startts, type);
            return;
        }

        TranscriptItem confirmedItem = new TranscriptItem();
        confirmedItem.visible = useForDisplay;
        confirmedItem.startts = st;
        if (isSrc) {
            confirmedItem.srctext = text;
            confirmedItem.srcendts = ed;
            confirmedItem.streamId = type;
        } else {
            confirmedItem.dsttext = text;
            confirmedItem.dstendts = ed;
            confirmedItem.streamId = type;
            confirmedItem.language = dstlan;
        }

        // Inserting at size - 1 keeps the live row last; this method calls no notify method
        // itself.
        items.add(items.size() - 1, confirmedItem);

        // Only a partial confirm with a non-empty remainder keeps text on the live row; every
        // other case blanks that side.
        if (plan.mode == BaseStruct.SegmentTextApplyPlan.Mode.PARTIAL_CONFIRM
                && plan.tempRemainder != null
                && !plan.tempRemainder.isEmpty()) {
            applyText(plan.tempRemainder, ed, isSrc);
        } else {
            applyText("", ed, isSrc);
        }

        requestTranslation(confirmedItem, st, type);
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setItemFlag(long timestamp, boolean value) {
        if (timestamp == 0L) {
            return;
        }

        boolean found = false;
        synchronized (items) {
            for (TranscriptItem item : items) {
                if (item.startts == timestamp) {
                    item.selected = value;
                    found = true;
                    break;
                }
            }
        }
        if (found) {
            notifyDataSetChanged();
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    public void clearItemFlags() {
        boolean changed = false;
        synchronized (items) {
            for (TranscriptItem item : items) {
                if (item.selected) {
                    changed = true;
                }
                item.selected = false;
            }
        }
        if (changed) {
            notifyDataSetChanged();
        }
    }

    /**
     * Nothing runs until the row has both texts and utils.stopped is false; then HistorySaveTask
     * gets this adapter, the row, the stream type and the given start time through
     * utils.runInBackground.
     */
    public void requestTranslation(TranscriptItem item, long timestamp, long type) {
        if(item.srctext.isEmpty() || item.dsttext.isEmpty()){
            return;
        }
        if(utils.stopped.get()){
            return;
        }
        utils.runInBackground(new HistorySaveTask(this, item, type, timestamp));
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        TranscriptBase base = items.get(position);
        if (base.startts == Long.MAX_VALUE) {
            if (base.srctext.isEmpty()) {
                return 2;
            }
            return base.visible ? 0 : 1;
        }

        return base.visible ? 0 : 1;
    }

    @SuppressLint("StringFormatInvalid")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        TranscriptItem item = items.get(position);

        if(item == null){
            return;
        }

        if (viewType == 0) {
            BilingualViewHolder bindingHolder = (BilingualViewHolder) holder;
            // Marks the holder non-recyclable, so RecyclerView does not return it to the shared
            // pool.
            bindingHolder.setIsRecyclable(false);

            TextView srctextView = bindingHolder.srcView;
            srctextView.setText(item.srctext);

            TextView tv2 = bindingHolder.dstView;
            tv2.setText(item.dsttext);


            // Long-press listeners are replaced on each bind so that they carry the current item.
            srctextView.setOnLongClickListener(new CopyTextLongClickListener(this, bindingHolder, item));
            tv2.setOnLongClickListener(new DstTextCopyListener(this, bindingHolder, item));

            // The live row uses a gray translation color and hides the bubble. Confirmed rows show
            // it, and run the animation while selected, only when they have both a language and a
            // translation.
            if (item.startts == Long.MAX_VALUE) {
                tv2.setTextColor(activity.getColor(R.color.text_black_gray));
                bindingHolder.rowLayout.setVisibility(View.GONE);
            } else {
                if (!item.language.isEmpty() && !item.dsttext.isEmpty()) {
                    bindingHolder.rowLayout.setVisibility(View.VISIBLE);
                    if (item.selected) {
                        bindingHolder.animation.start();
                    } else {
                        bindingHolder.animation.stop();
                    }
                } else {
                    bindingHolder.rowLayout.setVisibility(View.GONE);
                }
                tv2.setTextColor(Color.parseColor("#343434"));
            }
        } else if (viewType == 1) {
            ImageViewHolder bindingHolder = (ImageViewHolder) holder;
            bindingHolder.setIsRecyclable(false);

            TextView srctextView = bindingHolder.srcView;
            srctextView.setText(item.srctext);

            TextView tv2 = bindingHolder.dstView;
            tv2.setText(item.dsttext);

            srctextView.setOnLongClickListener(new SrcTextCopyListener(this, bindingHolder, item));
            tv2.setOnLongClickListener(new DstTextLongClickListener(this, bindingHolder, item));

            ImageView dyft = bindingHolder.iconView;

            if (item.startts == Long.MAX_VALUE) {
                // INVISIBLE, unlike GONE, keeps the icon's space, so the text does not shift when
                // the icon appears.
                dyft.setVisibility(View.INVISIBLE);
                tv2.setTextColor(Color.parseColor("#FFFFFF"));
            } else {
                if (!item.language.isEmpty() && !item.dsttext.isEmpty()) {
                    dyft.setVisibility(View.VISIBLE);
                    if (item.selected) {
                        bindingHolder.animation.start();
                    } else {
                        bindingHolder.animation.stop();
                    }
                } else {
                    dyft.setVisibility(View.INVISIBLE);
                }
                tv2.setTextColor(Color.parseColor("#FFFFFF"));
            }
        } else if (viewType == 2) {
            EmptyViewHolder bindingHolder = (EmptyViewHolder) holder;

            TextView emptytextView = bindingHolder.textView;
            emptytextView.setText("");
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 0) {
            View root = LayoutInflater.from(activity).inflate(R.layout.item_message_left_new02, parent, false);
            return new BilingualViewHolder(root);
        } else if(viewType == 1){
            View root = LayoutInflater.from(activity).inflate(R.layout.item_message_left_new03, parent, false);
            return new ImageViewHolder(root);
        } else if(viewType == 2){
            View root = LayoutInflater.from(activity).inflate(R.layout.view_emptyview, parent, false);
            return new EmptyViewHolder(root);
        }
        // View types other than 0, 1 and 2 fall back to the bilingual layout.
        View root = LayoutInflater.from(activity).inflate(R.layout.item_message_left_new02, parent, false);
        return new BilingualViewHolder(root);
    }

    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);

        // Toggling enabled off and on each time a row attaches leaves dstView enabled; the empty
        // holder is skipped.
        if (holder instanceof BilingualViewHolder bindingHolder) {
            bindingHolder.dstView.setEnabled(false);
            bindingHolder.dstView.setEnabled(true);
        } else if (holder instanceof ImageViewHolder bindingHolder) {
            bindingHolder.dstView.setEnabled(false);
            bindingHolder.dstView.setEnabled(true);
        }
    }
}
