/*
 * Shows audio history as a flat list of rows built by rebuildRows: records are walked newest
 * first, and a date header row (type 0) is emitted whenever the calendar day changes, followed by
 * a record row (type 1) for each record. setRecords copies and sorts its input, stores the source
 * and rebuilds, and the constructor calls it with the first item's source. For live transcription
 * sources rebuildRows also maps record timestamps to folders from HistoryFolderStore, which
 * binding shows as a folder label. selectionMode switches record rows to checkbox display, and a
 * row's icon opens HistoryFragment's item menu through listener.
 */
package com.seldara.viitor.adapter;

import com.seldara.viitor.R;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.seldara.viitor.frame.AudioRecordItem;
import com.seldara.viitor.frame.BaseStruct;
import com.seldara.viitor.frame.SelectableItemHolder;
import com.seldara.viitor.utils.HistoryFolderStore;
import com.seldara.viitor.utils.RTVTUtils;

import app.history.ChatPlayCallback;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;

public final class HistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Per-row label of month, day, hours and minutes without the year, using the locale current
     * when the adapter is built.
     */
    public final SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
    /**
     * Header and record rows in display order; adapter positions index this list, not records.
     */
    public final ArrayList rows = new ArrayList();
    /**
     * Maps a record timestamp (boxed Long) to its folder; filled only for live sources and rebuilt
     * along with the rows.
     */
    public final HashMap folderByRecordId = new HashMap();
    public BaseStruct.AudioFrom audioFrom;
    public final Context context;
    public ChatPlayCallback listener;
    public ArrayList<AudioRecordItem> records = new ArrayList<>();
    /**
     * Read at bind time, so toggling it needs a notify before rows redraw.
     */
    public boolean selectionMode = false;
    public final RTVTUtils utils;

    /**
     * items must be non-null; an empty list leaves audioFrom null and no rows until setRecords is
     * called.
     */
    public HistoryAdapter(Context context, ArrayList items) {
        super();
        this.context = context;
        this.utils = RTVTUtils.INSTANCE;
        if (!items.isEmpty()) {
            AudioRecordItem first = (AudioRecordItem) items.get(0);
            BaseStruct.AudioFrom source = first.source;
            this.setRecords(items, source);
        }

    }

    /**
     * Flattens line breaks to spaces, trims, and cuts anything over 30 characters to 30 plus an
     * ellipsis, so the result has at most 31 characters; null gives an empty string. Example: a
     * 40-character text becomes its first 30 characters and the ellipsis.
     */
    public static String summarize(String value) {
        return value == null
                ? ""
                : (value = value.replace('\n', ' ').replace('\r', ' ').trim()).length() > 30
                ? value.substring(0, 30) + "…"
                : value;
    }

    // 优先使用记录的自定义名称，否则按时间生成默认标题
    public static String getRecordTitle(Context context, long timestamp) {
        // Custom names come from the shared RTVTUtils map keyed by timestamp; a whitespace-only
        // name counts as none.
        String name = RTVTUtils.INSTANCE.recordNames.get(timestamp);
        if (name != null && !name.trim().isEmpty()) {
            return name;
        }
        // A new format on each call, with the year, unlike the shorter dateFormat used for the
        // row's time label.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
        return context.getString(R.string.history_item_time, format.format(new Date(timestamp)));
    }

    /**
     * Null for out-of-range positions and for header rows, so callers may pass any adapter
     * position.
     */
    public final AudioRecordItem getRecordAt(int position) {
        return position >= 0 && position < this.rows.size() && ((HistoryAdapter.HistoryRow) this.rows.get(position)).type != 0
                ? ((HistoryAdapter.HistoryRow) this.rows.get(position)).record
                : null;
    }

    public final void rebuildRows() {
        // Both structures are cleared first so repeated calls never duplicate rows or keep stale
        // folder links.
        this.rows.clear();
        this.folderByRecordId.clear();
        if (this.audioFrom != null) {
            if (HistoryFolderStore.isLiveFrom(this.audioFrom)) {
                try {
                    // If a record id is listed under two folders, the later folder wins because
                    // put replaces the entry.
                    ArrayList folders = new ArrayList(HistoryFolderStore.INSTANCE.loadStore(this.audioFrom).folders);
                    Iterator folderIterator = folders.iterator();
                    while (folderIterator.hasNext()) {
                        BaseStruct.HistoryFolderItem folder = (BaseStruct.HistoryFolderItem) folderIterator.next();
                        Iterator idIterator = HistoryFolderStore.INSTANCE.listMarkIds(this.audioFrom, folder.id).iterator();
                        while (idIterator.hasNext()) {
                            long recordId = (Long) idIterator.next();
                            this.folderByRecordId.put(recordId, folder);
                        }
                    }
                } catch (Exception e) {
                    e.toString();
                }
            }
        }

        // One Calendar in the default time zone is reused for every record.
        Calendar calendar = Calendar.getInstance();
        Iterator recordIterator = this.records.iterator();
        String lastDay = null;

        while (recordIterator.hasNext()) {
            AudioRecordItem record = (AudioRecordItem) recordIterator.next();
            // Null records produce no row.
            if (record == null) {
                continue;
            }

            calendar.setTimeInMillis(record.timestamp);
            // Fields 1, 2 and 5 are YEAR, MONTH (zero-based, hence the +1) and DAY_OF_MONTH.
            int year = calendar.get(1);
            int month = calendar.get(2) + 1;
            int day = calendar.get(5);
            // Unpadded key used only for equality with the previous record's day; because records
            // are sorted newest first, each day gets one header.
            String dayKey = year + "-" + month + "-" + day;
            if (!dayKey.equals(lastDay)) {
                Object[] args = new Object[]{month, day};
                String header = this.context.getString(R.string.history_day_header, args);
                int weekdayRes;
                // Field 7 is DAY_OF_WEEK, where 1 is Sunday and 2 to 7 run Monday to Saturday, so
                // the default branch covers Sunday.
                switch (calendar.get(7)) {
                    case 2:
                        weekdayRes = R.string.weekday_monday;
                        break;
                    case 3:
                        weekdayRes = R.string.weekday_tuesday;
                        break;
                    case 4:
                        weekdayRes = R.string.weekday_wednesday;
                        break;
                    case 5:
                        weekdayRes = R.string.weekday_thursday;
                        break;
                    case 6:
                        weekdayRes = R.string.weekday_friday;
                        break;
                    case 7:
                        weekdayRes = R.string.weekday_saturday;
                        break;
                    default:
                        weekdayRes = R.string.weekday_sunday;
                }

                String weekday = this.context.getString(weekdayRes);
                HistoryAdapter.HistoryRow headerRow = new HistoryAdapter.HistoryRow(
                        0, header, weekday, (AudioRecordItem) null);
                this.rows.add(headerRow);
                lastDay = dayKey;
            }

            // Each non-null record gets one type 1 row directly after its day's header.
            HistoryAdapter.HistoryRow recordRow = new HistoryAdapter.HistoryRow(
                    1, (String) null, (String) null, record);
            this.rows.add(recordRow);
        }
    }

    public final void setRecords(ArrayList items, BaseStruct.AudioFrom audioFrom) {
        this.audioFrom = audioFrom;
        // Copies the input so sorting never reorders the caller's list.
        ArrayList sorted = new ArrayList(items);
        // Newest first, so each day's records sit together under one header.
        Collections.sort(sorted, (a, b) -> Long.compare(((AudioRecordItem) b).timestamp, ((AudioRecordItem) a).timestamp));
        this.records = sorted;
        this.rebuildRows();
        this.notifyDataSetChanged();
    }

    @Override
    public final int getItemCount() {
        return this.rows.size();
    }

    @Override
    public final int getItemViewType(int value) {
        // Out-of-range positions fall back to the record type 1.
        return value >= 0 && value < this.rows.size()
                ? ((HistoryAdapter.HistoryRow) this.rows.get(value)).type
                : 1;
    }

    @Override
    @SuppressLint({"RecyclerView"})
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position < 0 || position >= this.rows.size()) {
            return;
        }

        HistoryAdapter.HistoryRow row = (HistoryAdapter.HistoryRow) this.rows.get(position);
        if (row.type == 0) {
            HistoryAdapter.HistoryDateHeaderViewHolder header = (HistoryAdapter.HistoryDateHeaderViewHolder) holder;
            header.dateText.setText((CharSequence) row.headerText);
            header.weekdayText.setText((CharSequence) row.weekdayText);
            return;
        }

        SelectableItemHolder itemHolder = (SelectableItemHolder) holder;
        AudioRecordItem record = row.record;
        if (record == null) {
            return;
        }

        View rootLayout = itemHolder.rootLayout;
        // Resets any scroll offset a recycled row's root layout kept, so the row starts at its
        // origin.
        if (rootLayout != null) {
            rootLayout.scrollTo(0, 0);
        }

        long timestamp = record.timestamp;
        String title = getRecordTitle(this.context, timestamp);
        itemHolder.nameText.setText((CharSequence) title);
        String text = summarize(record.text);
        String translation = summarize(record.translation);
        BaseStruct.AudioFrom liveFrom = BaseStruct.AudioFrom.LiveVoiceTranscription;
        BaseStruct.AudioFrom source = record.source;
        TextView textView = itemHolder.traitText;
        TextView translationView = itemHolder.weightText;
        // Non-live records with both text and translation show two lines. Otherwise one line:
        // non-live rows show the text, or the translation when the text is empty; live rows show
        // only the text, so live with empty text and translation "Hola" shows a blank line.
        if (source != liveFrom && !text.isEmpty() && !translation.isEmpty()) {
            textView.setText((CharSequence) text);
            translationView.setText((CharSequence) translation);
            translationView.setVisibility(View.VISIBLE);
        } else {
            String single = !text.isEmpty() ? text : translation;
            textView.setText((CharSequence) (source != liveFrom ? single : text));
            translationView.setVisibility(View.GONE);
        }

        TextView dateView = itemHolder.serialText;
        if (dateView != null) {
            dateView.setText((CharSequence) this.dateFormat.format(new Date(timestamp)));
        }

        TextView folderView = itemHolder.statusText;
        if (folderView != null) {
            // The folder label and arrow appear only for live sources; 0 and 8 are View.VISIBLE
            // and View.GONE.
            boolean isLive = HistoryFolderStore.isLiveFrom(source);
            int visibility;
            if (isLive) {
                visibility = 0;
            } else {
                visibility = 8;
            }

            folderView.setVisibility(visibility);
            ImageView arrow = itemHolder.arrowImage;
            if (arrow != null) {
                arrow.setVisibility(visibility);
            }

            if (isLive) {
                // The timestamp is boxed to Long, matching the keys put in rebuildRows.
                BaseStruct.HistoryFolderItem folder = (BaseStruct.HistoryFolderItem) this.folderByRecordId.get(timestamp);
                String name;
                if (folder != null && (name = folder.name) != null && !name.isEmpty()) {
                    folderView.setText(folder.name);
                    if (arrow != null) {
                        arrow.setImageTintList(ColorStateList.valueOf(HistoryFolderStore.colorOf(folder)));
                    }
                } else {
                    // No folder, or one with a blank name, falls back to the move-to prompt with a
                    // fixed arrow tint.
                    folderView.setText(R.string.folder_move_to);
                    if (arrow != null) {
                        arrow.setImageTintList(ColorStateList.valueOf(-6511697));
                    }
                }
            }
        }

        View rightBorder = itemHolder.leftBorder;
        if (rightBorder != null) {
            // Shown only for live sources outside selection mode.
            rightBorder.setVisibility(HistoryFolderStore.isLiveFrom(source) && !this.selectionMode ? 0 : 8);
        }

        View topDivider = itemHolder.topDivider;
        if (topDivider != null) {
            topDivider.setVisibility(this.selectionMode ? 8 : 0);
        }

        View extraLayout = itemHolder.extraLayout;
        CompoundButton checkBox = itemHolder.checkBox;
        // Inside selection mode the box mirrors record.checked; outside it is unchecked so a
        // recycled view shows no leftover check.
        if (this.selectionMode) {
            checkBox.setChecked(record.checked);
            extraLayout.setVisibility(View.VISIBLE);
        } else {
            extraLayout.setVisibility(View.GONE);
            checkBox.setChecked(false);
        }

        View iconView = itemHolder.iconImage;
        if (iconView != null) {
            // The icon opens the row's menu in the list fragment; the search screen sets no listener.
            iconView.setOnClickListener(v -> {
                // listener and the position are read when tapped, so the menu targets the row's
                // current position even after inserts or removals since binding.
                if (listener != null) {
                    ((app.history.HistoryFragment) listener.target).showItemMenu(itemHolder.getBindingAdapterPosition(), v, true, -1f, -1f);
                }
            });
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(this.context);
        // Type 0 inflates a date header; any other type a record row.
        if (viewType == 0) {
            View headerView = inflater.inflate(R.layout.item_history_date_header, parent, false);
            return new HistoryAdapter.HistoryDateHeaderViewHolder(headerView);
        }

        View itemView = inflater.inflate(R.layout.item_history_record, parent, false);
        return new SelectableItemHolder(itemView);
    }

    public static final class HistoryDateHeaderViewHolder extends RecyclerView.ViewHolder {
        public final TextView dateText;
        public final TextView weekdayText;

        public HistoryDateHeaderViewHolder(View item) {
            super(item);
            TextView textView = (TextView) item.findViewById(R.id.history_date_header_text_view);
            this.dateText = textView;

            textView = (TextView) item.findViewById(R.id.history_date_header_text_view_2);
            this.weekdayText = textView;

        }
    }

    /**
     * Type 0 rows carry header and weekday text with a null record; type 1 rows carry a record
     * with null texts.
     */
    public static final class HistoryRow {
        public final int type;
        public final String headerText;
        public final String weekdayText;
        public final AudioRecordItem record;

        public HistoryRow(int type, String headerText, String weekdayText, AudioRecordItem record) {
            this.type = type;
            this.headerText = headerText;
            this.weekdayText = weekdayText;
            this.record = record;
        }
    }
}
