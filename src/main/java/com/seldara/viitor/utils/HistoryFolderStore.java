/*
 * Keeps history folders, and which folder each markId belongs to, in a private SharedPreferences
 * file, with one JSON blob for each AudioFrom. Every query and change goes through loadStore,
 * which opens the preferences on first use, parses the blob and fills in any missing parts.
 * Writers change the parsed object and store it back with saveStore. Each call re-reads and
 * re-parses the blob, so a loaded object is a separate copy and edits to it are lost unless it is
 * passed to saveStore.
 */
package com.seldara.viitor.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.seldara.viitor.MyApplication;
import com.seldara.viitor.frame.BaseStruct.AudioFrom;
import com.seldara.viitor.frame.BaseStruct.HistoryFolderItem;
import com.seldara.viitor.frame.BaseStruct.HistoryFolderStoreData;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 历史记录文件夹存储管理器
 * 存储结构：
 * - 每个 AudioFrom 对应键 "store_" + 名称，值为 { 文件夹列表, markId映射 } 的 JSON
 */
public enum HistoryFolderStore {
    /**
     * The single constant makes the store one shared instance for the process; the preferences are
     * opened on first use, not here.
     */
    INSTANCE;

    /**
     * Stays null until loadPrefs finds an application context.
     */
    public SharedPreferences prefs;

    public final Gson gson = new Gson();
    /**
     * Target type for Gson when parsing a stored blob, taken from HistoryFolderStoreType.
     */
    public final Type listType;

    /** 文件夹默认颜色 */
    public static final int[] DEFAULT_COLORS = {
            0xFF926FFF,
            0xFFFF5CA8,
            0xFF3DDC97,
            0xFF5B8CFF,
            0xFFFFB020,
    };

    /** 获取文件夹颜色，无则返回默认色 */
    public static int colorOf(HistoryFolderItem it) {
        // A null item or a color of 0 falls back to DEFAULT_COLORS[0]; any other value is returned
        // as it is, even if it is not in the table.
        if (it == null || it.color == 0) return DEFAULT_COLORS[0];
        return it.color;
    }

    /** 是否为实时类型 */
    public static boolean isLiveFrom(AudioFrom af) {
        // Only these four sources count as live; every other AudioFrom gives false.
        return af == AudioFrom.VoiceTranslate
                || af == AudioFrom.DialogueTranslate
                || af == AudioFrom.LiveVoiceTranscription
                || af == AudioFrom.FloatSub;
    }

    private HistoryFolderStore() {
        listType = new HistoryFolderStoreType().getType();
    }

    /**
     * 初始化
     */
    private void loadPrefs() {
        // Returns at once after the first success, so the context is looked up only until prefs is
        // set.
        if (prefs != null) {
            return;
        }
        Context context = MyApplication.getInstance();
        // If MyApplication has no instance yet, prefs stays null, and loadStore and saveStore then
        // throw IllegalStateException.
        if (context != null && prefs == null) {
            prefs = context.getApplicationContext().getSharedPreferences("history_folder_store", Context.MODE_PRIVATE);
        }
    }

    /**
     * 获取存储数据
     */
    public final HistoryFolderStoreData loadStore(AudioFrom audioFrom) {
        loadPrefs();
        if (prefs == null) {
            throw new IllegalStateException("HistoryFolderStore not initialized");
        }

        // The key is "store_" plus the enum constant's name, e.g. AudioFrom.FloatSub uses
        // "store_FloatSub", so renaming a constant leaves its old data under the old key.
        String key = "store_" + audioFrom.name();
        String json = prefs.getString(key, "");
        // A missing value gives an empty HistoryFolderStoreData; no return path of this method
        // gives null.
        if (TextUtils.isEmpty(json)) {
            return new HistoryFolderStoreData();
        }
        try {
            HistoryFolderStoreData data = gson.fromJson(json, listType);
            if (data == null) {
                return new HistoryFolderStoreData();
            }
            // Missing fields in partial JSON are filled in, so callers can iterate folders and
            // markIdToFolderId without null checks; nextFolderId is raised to at least 1.
            if (data.folders == null) {
                data.folders = new ArrayList<>();
            }
            if (data.markIdToFolderId == null) {
                data.markIdToFolderId = new HashMap<>();
            }
            if (data.nextFolderId <= 0) {
                data.nextFolderId = 1;
            }
            return data;
        } catch (Exception e) {
            return new HistoryFolderStoreData();
        }
    }

    /**
     * 保存存储数据
     */
    public final void saveStore(AudioFrom audioFrom, HistoryFolderStoreData data) {
        loadPrefs();
        if (prefs == null) {
            throw new IllegalStateException("HistoryFolderStore not initialized");
        }

        String key = "store_" + audioFrom.name();
        String json = gson.toJson(data);
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so a loadStore right after this already sees the new JSON.
        prefs.edit().putString(key, json).apply();
    }

    /** 获取文件夹（含颜色等） */
    public final HistoryFolderItem findFolder(AudioFrom audioFrom, long folderId) {
        // Ids of 0 or below never match a folder, so the store is not read for them.
        if (folderId <= 0) return null;
        HistoryFolderStoreData data = loadStore(audioFrom);
        for (HistoryFolderItem it : data.folders) {
            if (it.id == folderId) return it;
        }
        return null;
    }

    /**
     * 统计文件夹内 markId 数量，folderId 为 0 时返回 fallback
     */
    public final int countFolderMarks(AudioFrom audioFrom, long folderId, int fallback) {
        // Only 0 returns the fallback. Example: with the mappings "5"→2, "7"→2 and "9"→3, folderId
        // 2 counts 2.
        if (folderId == 0L) return fallback;
        int count = 0;
        HistoryFolderStoreData data = loadStore(audioFrom);
        for (Long fid : data.markIdToFolderId.values()) {
            if (fid != null && fid == folderId) count++;
        }
        return count;
    }

    /** 根据 folderId 拿到所包含的 markId 集合 */
    public final ArrayList<Long> listMarkIds(AudioFrom audioFrom, long folderId) {
        ArrayList<Long> ids = new ArrayList<>();
        // Keys are markIds stored as strings; a key that does not parse as a long is skipped, and
        // the rest of the list is still built.
        if (folderId == 0L) return ids;
        HistoryFolderStoreData data = loadStore(audioFrom);
        for (Map.Entry<String, Long> e : data.markIdToFolderId.entrySet()) {
            Long fid = e.getValue();
            if (fid != null && fid == folderId) {
                try {
                    ids.add(Long.parseLong(e.getKey()));
                } catch (NumberFormatException ignored) {
                }
            }
        }
        return ids;
    }

    /** 把 markId 移入指定文件夹；目标文件夹不存在或 folderId ≤ 0 时移出文件夹 */
    public final void moveMarks(AudioFrom audioFrom, ArrayList<Long> markIds, long folderId) {
        if (markIds == null || markIds.isEmpty()) return;

        HistoryFolderStoreData data = loadStore(audioFrom);

        long targetFolderId = folderId;
        // A positive id is kept only if that folder exists, otherwise the marks are moved out of
        // all folders. Example: folderId 4 with no folder 4 becomes 0, so marks 5 and 7 lose their
        // mappings.
        if (targetFolderId > 0) {
            boolean exists = false;
            List<HistoryFolderItem> folders = data.folders;
            if (folders != null && targetFolderId > 0) {
                for (HistoryFolderItem it : folders) {
                    if (it != null && it.id == targetFolderId) {
                        exists = true;
                        break;
                    }
                }
            }
            if (!exists) {
                targetFolderId = 0;
            }
        }

        boolean changed = false;
        Map<String, Long> markFolder = data.markIdToFolderId;

        for (Long markId : markIds) {
            // Null marks and marks of 0 or below are ignored.
            if (markId == null || markId <= 0) continue;

            String key = String.valueOf(markId);

            // Removing the mapping and then putting it back keeps each mark in at most one folder.
            // changed becomes true only when the mapping really differs, e.g. moving mark 5 from
            // folder 2 into folder 2 saves nothing.
            Long old = markFolder.remove(key);
            if (targetFolderId > 0) {
                markFolder.put(key, targetFolderId);
                if (old == null || old != targetFolderId) changed = true;
            } else {
                if (old != null) changed = true;
            }
        }

        // When no mapping changed, the stored JSON is not rewritten.
        if (changed) {
            saveStore(audioFrom, data);
        }
    }

    /** 删除文件夹（文件夹消失 + 文件夹内 markId 映射清空），返回被移除的 markId 集合 */
    public final ArrayList<Long> deleteFolder(AudioFrom audioFrom, long folderId) {
        // The removed ids are collected before the deletion, so they are the marks that were in
        // the folder. For folderId of 0 or below, nothing is deleted or saved.
        ArrayList<Long> removed = listMarkIds(audioFrom, folderId);
        if (folderId <= 0) return removed;

        HistoryFolderStoreData data = loadStore(audioFrom);

        // Only the first folder with this id is removed.
        for (Iterator<HistoryFolderItem> it = data.folders.iterator(); it.hasNext(); ) {
            if (it.next().id == folderId) {
                it.remove();
                break;
            }
        }

        // Every mark that pointed at the folder is unassigned, so none is left pointing at a
        // folder that no longer exists.
        for (Iterator<Map.Entry<String, Long>> it = data.markIdToFolderId.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<String, Long> e = it.next();
            if (e.getValue() != null && e.getValue() == folderId) {
                it.remove();
            }
        }

        // The data is saved even when no folder or mark matched.
        saveStore(audioFrom, data);

        return removed;
    }
}
