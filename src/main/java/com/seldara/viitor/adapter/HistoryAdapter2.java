/*
 * Fills history rows, built from the list_item_settings_row layout, from HistoryItem entries. Each
 * row shows the saved record name looked up by timestamp, a relative date label, and a feature
 * title taken from the item's source. Names come from the shared RTVTUtils singleton at bind time,
 * so a renamed record shows only once its row is bound again. The timing and count views are
 * always hidden.
 */
package com.seldara.viitor.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.seldara.viitor.R;
import com.seldara.viitor.activity.HomeNewActivity;
import com.seldara.viitor.frame.BaseStruct;
import com.seldara.viitor.frame.SelectableItemHolder;
import com.seldara.viitor.utils.RTVTUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public final class HistoryAdapter2 extends RecyclerView.Adapter {
    /**
     * One saved session: timestamp is epoch milliseconds and also the key into
     * RTVTUtils.recordNames; source picks the title and may be null, which leaves the title blank.
     */
    public static final class HistoryItem {
        public long timestamp;
        public String text = "";
        public BaseStruct.AudioFrom source;
    }

    public final HomeNewActivity activity;
    /**
     * Raw list expected to hold HistoryItem entries; getItemCount treats null as empty, but
     * binding casts each element to HistoryItem.
     */
    public      ArrayList items;

    /**
     * Both formatters keep the default locale of the moment the adapter is built.
     */
    public final SimpleDateFormat dateTimeFormat =
            new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
    public final SimpleDateFormat timeFormat =
            new SimpleDateFormat("HH:mm", Locale.getDefault());

    public HistoryAdapter2(HomeNewActivity activity, ArrayList items) {
        this.activity = activity;
        this.items = items;
    }

    /**
     * Compares only the year and day-of-year fields, so both calendars should use the same time
     * zone; each Calendar.getInstance used here gives the default zone.
     */
    public static boolean isSameDay(Calendar c1, Calendar c2) {
        return c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR) &&
                c1.get(Calendar.DAY_OF_YEAR) == c2.get(Calendar.DAY_OF_YEAR);
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        SelectableItemHolder viewHolder = (SelectableItemHolder)holder;
        HistoryItem item = (HistoryItem) items.get(position);

        if (item != null) {
            RTVTUtils utils = RTVTUtils.INSTANCE;

            if (utils.recordNames.containsKey(item.timestamp)) {
                String title = utils.recordNames.get(item.timestamp);
                viewHolder.nameText.setText(title);
            } else {
                viewHolder.nameText.setText(activity.getString(R.string.unnamed_record));
            }

            TextView serialText = viewHolder.serialText;
            if (serialText != null) {
                long ts = item.timestamp;

                Calendar now = Calendar.getInstance();
                Calendar day = Calendar.getInstance();
                day.setTimeInMillis(ts);

                Date date = new Date(ts);
                String timePart = timeFormat.format(date);

                String display;

                // Records from the last three calendar days get a word plus HH:mm, older ones the
                // full date. A record made at 09:05 two days ago shows the before_yesterday string
                // followed by 09:05, and one from three days ago shows yyyy-MM-dd 09:05.
                if (isSameDay(now, day)) {
                    display = activity.getString(R.string.today) + " " + timePart;
                } else {
                    Calendar tmp = Calendar.getInstance();
                    // Calendar.add rolls over year boundaries, so on 1 January this gives 31
                    // December of the previous year and isSameDay still matches.
                    tmp.add(Calendar.DAY_OF_YEAR, -1);
                    if (isSameDay(tmp, day)) {
                        display = activity.getString(R.string.yesterday) + " " + timePart;
                    } else {
                        tmp = Calendar.getInstance();
                        tmp.add(Calendar.DAY_OF_YEAR, -2);
                        if (isSameDay(tmp, day)) {
                            display = activity.getString(R.string.before_yesterday) + " " + timePart;
                        } else {
                            display = dateTimeFormat.format(date);
                        }
                    }
                }

                serialText.setText(display);
            }

            // 0 means no title; unknown and null sources both end up with an empty value_text.
            int titleRes = 0;
            if (item.source != null) {
                switch(item.source){
                    case DialogueTranslate:
                        titleRes = R.string.chat;
                        break;
                    case VoiceTranslate:
                        titleRes = R.string.realtimetranslation;
                        break;
                    case FloatSub:
                        titleRes = R.string.filter_floatsubtitle;
                        break;
                    case LiveVoiceTranscription:
                        titleRes = R.string.realtimetranscription;
                        break;
                    default:
                        titleRes = 0;
                        break;
                }
            }


            // These views are null-checked because findViewById returns null when an id is not in
            // the inflated row.
            TextView textview = viewHolder.itemView.findViewById(R.id.value_text);
            TextView timeText = viewHolder.itemView.findViewById(R.id.time_text);
            View countText = viewHolder.itemView.findViewById(R.id.count_text);
            View lineView = viewHolder.itemView.findViewById(R.id.segment_line);

            if(textview != null){
                if (titleRes != 0) {
                    textview.setText(titleRes);
                } else {
                    textview.setText("");
                }
            }
            if(timeText != null){
                timeText.setVisibility(View.GONE);
            }
            if(countText != null){
                countText.setVisibility(View.GONE);
            }

            if(lineView != null){
                // The divider is hidden only below the last row.
                lineView.setVisibility(items.size()-1 == position ? View.GONE : View.VISIBLE);
            }

            // Resets the row container's scroll offset, so a recycled holder does not keep the
            // offset it had for another item.
            viewHolder.rootLayout.scrollTo(0, 0);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View holderView = LayoutInflater.from(activity).inflate(R.layout.list_item_settings_row, parent, false);
        return new SelectableItemHolder(holderView);
    }
}
