/*
 * Lists history folders behind a leading all-records row: position 0 maps to folder id 0 and a
 * string resource, and any position p above 0 maps to folders[p - 1]. The row whose id equals
 * selectedId gets the selected background and text color, and a tap hands its id to
 * FolderClickListener, which forwards it through selectedListener to HistoryActivity. Changes to
 * folders or selectedId show only after the caller notifies the adapter.
 */
package com.seldara.viitor.adapter;

import com.seldara.viitor.R;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.seldara.viitor.activity.HistoryActivity;
import com.seldara.viitor.frame.BaseStruct;
import com.seldara.viitor.utils.HistoryFolderStore;

import app.history.ChatPlayCallback;

import java.util.ArrayList;

/**
 * 文件夹列表适配器
 */
public final class FolderAdapter extends RecyclerView.Adapter {
    public final HistoryActivity activity;
    public final ArrayList folders = new ArrayList();
    /**
     * 0 selects the all-records row.
     */
    public long selectedId = 0;
    public ChatPlayCallback selectedListener;

    public FolderAdapter(HistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final int getItemCount() {
        // One extra row for all records, so an empty folders list still shows one row.
        return folders.size() + 1;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        String name;
        long folderId;
        BaseStruct.HistoryFolderItem folder = null;
        FolderViewHolder viewHolder = (FolderViewHolder) holder;
        if (position == 0) {
            folderId = 0;
            name = activity.getString(R.string.folder_all_records);
        } else {
            // Skips the all-records row: position 3 reads folders[2].
            folder = (BaseStruct.HistoryFolderItem) this.folders.get(position - 1);
            folderId = folder.id;
            name = folder.name;
        }
        boolean isSelected = (folderId == this.selectedId);
        viewHolder.nameText.setText(name);
        int bgRes;
        if (isSelected) {
            bgRes = R.drawable.bg_folder_item_selected;
        } else {
            bgRes = R.drawable.bg_folder_item;
        }
        viewHolder.container.setBackgroundResource(bgRes);
        // Text color follows the same selection flag as the background, so both change together on
        // rebind.
        int textColor;
        if (isSelected) {
            textColor = -1;
        } else {
            textColor = -14540254;
        }
        viewHolder.nameText.setTextColor(textColor);
        ImageView iconView = viewHolder.icon;
        // Only real folders show the icon, tinted with the color HistoryFolderStore gives that
        // folder.
        if (folder != null) {
            iconView.setVisibility(View.VISIBLE);
            iconView.setImageTintList(ColorStateList.valueOf(
                    HistoryFolderStore.colorOf(folder)
            ));
        } else {
            iconView.setVisibility(View.GONE);
        }
        // A fresh listener on each bind carries this row's id, 0 for all records.
        viewHolder.itemView.setOnClickListener(new FolderClickListener(this, folderId));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        View view = inflater.inflate(R.layout.item_folder, parent, false);
        return new FolderViewHolder(view);
    }

    /**
     * 文件夹 ViewHolder
     */
    public static final class FolderViewHolder extends RecyclerView.ViewHolder {
        public final View container;
        public final ImageView icon;
        public final TextView nameText;

        public FolderViewHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.container_5);
            icon = (ImageView) itemView.findViewById(R.id.icon_2);
            nameText = (TextView) itemView.findViewById(R.id.name_text_2);
        }
    }
}
