/*
 * Lists comic translation history entries. Each row shows the entry's save id, its page count, its
 * creation time and its language pair, and a click listener that receives the entry opens an
 * action. The activity field must be set before rows are created or bound, since it supplies the
 * inflater and string resources.
 */
package com.seldara.viitor.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.seldara.viitor.R;
import com.seldara.viitor.activity.BaseActivity;
import com.seldara.viitor.activity.HomeDialogClickListener;
import com.seldara.viitor.frame.BaseStruct;
import com.seldara.viitor.frame.QuadTextHolder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public final class ComicTranslateHistoryAdapter extends RecyclerView.Adapter {
    public BaseActivity activity;
    public ArrayList<BaseStruct.ComicTranslateInfo> items;

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        if (items != null) {
            return items.size();
        } else {
            return 0;
        }
    }

    @Override
    @SuppressLint({"RecyclerView", "ResourceAsColor"})
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        QuadTextHolder itemViewHolder = (QuadTextHolder) viewHolder;
        BaseStruct.ComicTranslateInfo taskInfo = items.get(position);
        // A null entry leaves the recycled row's views as they were.
        if (taskInfo != null) {
            itemViewHolder.titleText.setText(taskInfo.saveId + "");

            String pageLabel = activity.getString(R.string.translate_page);
            // The page count is the size of the entry's comic task list.
            String pageInfo = pageLabel + "：" + taskInfo.comicTaskList.size();
            itemViewHolder.timeText.setText(pageInfo);

            String dateTime = "";
            long timestamp = taskInfo.createTime;
            // 10 digits means seconds; convert to milliseconds
            if (String.valueOf(timestamp).length() == 10) {
                timestamp = timestamp * 1000;
            }
            // A new formatter is made on each bind; the text follows the device locale and default
            // time zone.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            dateTime = sdf.format(new Date(timestamp));
            itemViewHolder.subtitleText.setText(dateTime);

            String languageText = taskInfo.srcLang + "→" + taskInfo.dstLang;
            itemViewHolder.traitText.setText(languageText);

            itemViewHolder.itemView.setOnClickListener(new HomeDialogClickListener(this, 1, taskInfo));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new QuadTextHolder(LayoutInflater.from(activity).inflate(R.layout.item_history_detail_left, parent, false));
    }
}
