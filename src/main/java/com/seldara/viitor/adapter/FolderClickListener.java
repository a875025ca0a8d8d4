/*
 * Forwards a folder row tap by casting the adapter's selectedListener target to HistoryActivity
 * and calling setSelectedFolderId with the row's id; with no listener set the tap is ignored.
 */
package com.seldara.viitor.adapter;

import android.view.View;

import com.seldara.viitor.activity.HistoryActivity;

import app.history.ChatPlayCallback;

/**
 * 文件夹点击监听器
 */
public final class FolderClickListener implements View.OnClickListener {
    public final FolderAdapter adapter;
    public final long folderId;

    public FolderClickListener(FolderAdapter adapter, long folderId) {
        this.adapter = adapter;
        this.folderId = folderId;
    }

    @Override
    public final void onClick(View view) {
        ChatPlayCallback c = this.adapter.selectedListener;
        if (c != null) {
            ((HistoryActivity) c.target).setSelectedFolderId(folderId);
        }
    }
}
