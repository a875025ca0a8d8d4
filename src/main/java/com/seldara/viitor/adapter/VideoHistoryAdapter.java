/*
 * Builds a dated thumbnail list from the shared RTVTUtils.videoHistoryList: rebuildRows walks that
 * list in stored order and emits a header row (type 0) each time a file's last-modified day
 * differs from the previous kept entry's, then a thumbnail row (type 1) holding the model and its
 * list index. The constructor builds rows once, so after the list changes a caller must run
 * rebuildRows and notify. Thumbnails load through Glide from the video file, and selectionMode
 * shows each row's checkbox bound to the model's deleteSelect.
 */
package com.seldara.viitor.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.seldara.viitor.R;
import com.seldara.viitor.activity.FilterActionClickListener;
import com.seldara.viitor.frame.BaseStruct;
import com.seldara.viitor.utils.RTVTUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;

public final class VideoHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Context context;
    /**
     * Header and thumbnail rows in display order; adapter positions index this list.
     */
    public final ArrayList rows = new ArrayList();
    public boolean selectionMode = false;
    public final RTVTUtils utils;

    public VideoHistoryAdapter(Context context) {
        super();
        this.context = context;
        this.utils = RTVTUtils.INSTANCE;
        this.rebuildRows();
    }

    /**
     * False for out-of-range positions instead of throwing.
     */
    public final boolean isHeader(int value) {
        return value >= 0 && value < this.rows.size()
                ? ((VideoHistoryAdapter.VideoRow) this.rows.get(value)).type == 0
                : false;
    }

    public final void rebuildRows() {
        // Cleared first so a rebuild never duplicates rows.
        this.rows.clear();
        java.util.List<BaseStruct.VideoHistoryModel> videos = this.utils.videoHistoryList;
        // A null or empty history leaves no rows.
        if (videos != null && !videos.isEmpty()) {
            Calendar calendar = Calendar.getInstance();
            String lastDay = null;

            // The index runs over the full list, so VideoRow.position stays an index into
            // videoHistoryList even when entries are skipped: [m0, null, m2] yields rows at 0 and
            // 2.
            for (int index = 0; index < videos.size(); ++index) {
                BaseStruct.VideoHistoryModel model = videos.get(index);
                if (model != null) {
                    File videoFile = model.videoFile;
                    // Models without a file produce no row.
                    if (videoFile != null) {
                        // File.lastModified reports 0 for a missing file, so such a video is
                        // grouped under the day of time zero in the local zone.
                        calendar.setTimeInMillis(videoFile.lastModified());
                        int year = calendar.get(Calendar.YEAR);
                        int month = calendar.get(Calendar.MONTH) + 1;
                        int day = calendar.get(Calendar.DATE);
                        String key = year + "-" + month + "-" + day;
                        // Headers follow adjacency, not a sort, so a day split across non-adjacent
                        // entries gets a second header.
                        if (!key.equals(lastDay)) {
                            String header = this.context.getString(R.string.history_day_header, month, day);
                            int weekdayRes;
                            // Sunday falls to the default branch.
                            switch (calendar.get(Calendar.DAY_OF_WEEK)) {
                                case Calendar.MONDAY:
                                    weekdayRes = R.string.weekday_monday;
                                    break;
                                case Calendar.TUESDAY:
                                    weekdayRes = R.string.weekday_tuesday;
                                    break;
                                case Calendar.WEDNESDAY:
                                    weekdayRes = R.string.weekday_wednesday;
                                    break;
                                case Calendar.THURSDAY:
                                    weekdayRes = R.string.weekday_thursday;
                                    break;
                                case Calendar.FRIDAY:
                                    weekdayRes = R.string.weekday_friday;
                                    break;
                                case Calendar.SATURDAY:
                                    weekdayRes = R.string.weekday_saturday;
                                    break;
                                default:
                                    weekdayRes = R.string.weekday_sunday;
                                    break;
                            }

                            String weekday = this.context.getString(weekdayRes);
                            VideoHistoryAdapter.VideoRow headerRow = new VideoHistoryAdapter.VideoRow(
                                    0, header, weekday, null, -1);
                            rows.add(headerRow);
                            lastDay = key;
                        }

                        VideoHistoryAdapter.VideoRow videoRow = new VideoHistoryAdapter.VideoRow(
                                1, null, null, model, index);
                        rows.add(videoRow);
                    }
                }
            }

        }
    }

    @Override
    public final int getItemCount() {
        return rows.size();
    }

    @Override
    public final int getItemViewType(int position) {
        // Unlike isHeader, no bounds check; position must be valid.
        return ((VideoRow) rows.get(position)).type;
    }

    @Override
    @SuppressLint({"RecyclerView", "ResourceAsColor"})
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        VideoRow row = (VideoRow) rows.get(position);

        if (row.type == 0) {
            VideoDateHeaderViewHolder header = (VideoDateHeaderViewHolder) holder;
            header.dateText.setText(row.headerText);
            header.weekdayText.setText(row.weekdayText);
            return;
        }

        VideoThumbViewHolder thumb = (VideoThumbViewHolder) holder;
        BaseStruct.VideoHistoryModel model = row.model;
        if (model == null) return;

        RequestManager requestManager = Glide.with(this.context);
        File videoFile = model.videoFile;
        // Each bind starts a new Glide load into the thumbnail; into replaces any earlier request
        // on the same view.
        requestManager.as(Drawable.class).load(videoFile).centerCrop().into(thumb.thumbnail);

        // Outside selection mode the box is hidden and unchecked so recycled views show no stale
        // check.
        if (this.selectionMode) {
            thumb.checkBox.setChecked(model.deleteSelect);
            thumb.checkBox.setVisibility(View.VISIBLE);
        } else {
            thumb.checkBox.setVisibility(View.GONE);
            thumb.checkBox.setChecked(false);
        }

        // A new listener on each bind so it refers to this row's model and holder.
        FilterActionClickListener listener = new FilterActionClickListener(model, 2, thumb);
        thumb.checkBox.setOnClickListener(listener);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(this.context);

        boolean isHeader;
        isHeader = viewType == 0;

        // Type 0 inflates a date header; any other type a thumbnail.
        if (isHeader) {
            View view = inflater.inflate(R.layout.item_video_date_header, parent, false);
            return new VideoHistoryAdapter.VideoDateHeaderViewHolder(view);
        }

        View view = inflater.inflate(R.layout.item_video_thumb, parent, false);
        return new VideoHistoryAdapter.VideoThumbViewHolder(view);
    }

    public static final class VideoDateHeaderViewHolder extends RecyclerView.ViewHolder {
        public final TextView dateText;

        public final TextView weekdayText;

        public VideoDateHeaderViewHolder(View itemView) {
            super(itemView);
            dateText = (TextView) itemView.findViewById(R.id.dateText);
            weekdayText = (TextView) itemView.findViewById(R.id.weekdayText);

        }
    }

    public static final class VideoThumbViewHolder extends RecyclerView.ViewHolder {
        public final ImageView thumbnail;
        public final CheckBox checkBox;

        public VideoThumbViewHolder(View itemView) {
            super(itemView);
            thumbnail = (ImageView) itemView.findViewById(R.id.thumbnail);
            checkBox = (CheckBox) itemView.findViewById(R.id.checkBox);

        }
    }

    public static final class VideoRow {

        public final int type;
        public final String headerText;
        public final String weekdayText;
        public final BaseStruct.VideoHistoryModel model;
        /**
         * Index into videoHistoryList, or -1 for headers.
         */
        public final int position;

        public VideoRow(int type, String headerText, String weekdayText, BaseStruct.VideoHistoryModel model, int position) {
            this.type = type;
            this.headerText = headerText;
            this.weekdayText = weekdayText;
            this.model = model;
            this.position = position;
        }
    }
}
