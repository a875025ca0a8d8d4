/*
 * Shows comic tasks as rounded thumbnails whose image follows each task's translation state. The
 * row at selectedIndex is drawn at full opacity and the others are dimmed. Each row gets a
 * TaskClickListener holding this adapter and its bind-time position; it updates selectedIndex,
 * redraws the list and moves the host activity's pager. While host is null, clicks only change the
 * highlight.
 */
package com.seldara.viitor.adapter;

import com.seldara.viitor.R;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.seldara.viitor.frame.BaseStruct;


import java.util.ArrayList;
import java.util.Objects;

/**
 * ComicTaskAdapter - 漫画缩略图列表适配器
 *
 * 作用：
 *  - 以圆角缩略图展示所有漫画任务；
 *  - 支持选中态高亮与半透明呈现；
 *  - 点击后与 ViewPager 同步位置。
 */
public final class ComicTaskAdapter extends RecyclerView.Adapter<ComicTaskAdapter.ComicTaskHolder> {

    public final ArrayList<BaseStruct.ComicTaskInfo> items = new ArrayList<>();

    /**
     * Owner of the pager; TaskClickListener reads it and skips pager syncing while it is null.
     */
    public ComicResultHost host;
    /**
     * Adapter position of the highlighted thumbnail, written by TaskClickListener.
     */
    public int selectedIndex = 0;

    /**
     * 内部ViewHolder：仅持有缩略图组件。
     **/
    public final class ComicTaskHolder extends RecyclerView.ViewHolder {

        public final ImageView thumbnail;

        public ComicTaskHolder(@NonNull View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.thumbnail_2);
        }

    }

    @NonNull
    @Override
    public ComicTaskHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_comic_task, parent, false);
        return new ComicTaskHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ComicTaskHolder holder, int position) {
        BaseStruct.ComicTaskInfo task = items.get(position);

        Objects.toString(task.comicTranslateState);
        // Switches on the enum ordinal: ordinal 3 loads the task's picSaveName and ordinal 4 the
        // failed placeholder. Every other ordinal, including 6 to 9, gets the processing
        // placeholder, so reordering the enum constants changes which image each state shows.
        switch (task.comicTranslateState.ordinal()) {
            case 3:
                displayImage(holder.thumbnail, task.picSaveName);
                break;
            case 4:
                displayImage(holder.thumbnail, R.mipmap.comic_task_failed);
                break;
            case 6:
            case 7:
            case 8:
            case 9:
            default:
                displayImage(holder.thumbnail, R.mipmap.comic_task_processing);
                break;
        }

        final boolean isSelected = position == selectedIndex;
        holder.itemView.setSelected(isSelected);
        holder.thumbnail.setSelected(isSelected);

        // The 75% opacity on unselected rows, together with setSelected for selector drawables, is
        // what marks the current item.
        holder.itemView.setAlpha(isSelected ? 1f : 0.75f);

        // The position is captured at bind time; it stays current because selection changes call
        // notifyDataSetChanged, which rebinds every row.
        holder.itemView.setOnClickListener(new TaskClickListener(this, position));
    }

    /**
     * Glide 加载：居中裁剪 + 10dp 圆角。
     */
    public static void displayImage(ImageView view, Object source) {
        // Converts 10dp to pixels for the screen density; for example, 10dp at density 3.0 gives
        // 30px, then truncated to int for RoundedCorners.
        float radius = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                10f,
                view.getResources().getDisplayMetrics());

        // CenterCrop runs before RoundedCorners, so the corners are cut on the cropped bitmap. The
        // source may be a String or a resource id, both accepted by Glide's load(Object).
        Glide.with(view)
                .load(source)
                .transform(new MultiTransformation<>(
                        new CenterCrop(),
                        new RoundedCorners((int) radius)))
                .into(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

}
