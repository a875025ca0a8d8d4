/*
 * Writes one translation result to the database when run. A list row with a positive markId is
 * inserted. Otherwise a positive id with some text updates that row's source and target text.
 * Whenever the database exists, the detail row is inserted last.
 */
package com.seldara.viitor.adapter;

import com.seldara.viitor.ViitorDBMangager;
import com.seldara.viitor.utils.RTVTUtils;

/**
 * DbWriteTask — TranslateAdapter 使用的写库 Runnable。
 *     1. 若记录已存在(markId > 0) → 更新该记录
 *     2. 否则 id > 0 且文本不全为空 → 按 id 写入原文/译文
 *     3. 最后无论如何都 insert VoiceDetailRow
 */
public final class DbWriteTask implements Runnable {

    public final TranslateAdapter adapter;
    public final ViitorDBMangager.VoiceListRow entity;
    public final long id;
    public final String srcText;
    public final String dstText;
    public final ViitorDBMangager.VoiceDetailRow detailRow;

    public DbWriteTask(TranslateAdapter adapter,
                        ViitorDBMangager.VoiceListRow entity,
                        long id,
                        String srcText,
                        String dstText,
                        ViitorDBMangager.VoiceDetailRow detailRow) {
        this.adapter = adapter;
        this.entity = entity;
        this.id = id;
        this.srcText = srcText;
        this.dstText = dstText;
        this.detailRow = detailRow;
    }

    @Override
    public void run() {
        RTVTUtils utils = adapter.utils;
        ViitorDBMangager.MessageDataBase db = utils.database;
        // With no database, nothing is written, not even the detail row.
        if (db == null) return;

        ViitorDBMangager.VoiceListRow entity = this.entity;
        // markId decides the path, so a positive markId ignores id and both texts.
        if (entity.markId > 0) {
            db.getVoiceListDao().insert(entity);
        } else if (id > 0) {
            String srctext = this.srcText;
            String dsttext = this.dstText;
            // Both texts must be non-null here. The update runs when at least one side has text;
            // for example, source "hi" with an empty target still updates.
            if (!srctext.isEmpty() || !dsttext.isEmpty()) {
                utils.database.getVoiceListDao().updateLang(id, srctext, dsttext);
            }
        }
        // Runs after either branch, and also when neither applied.
        utils.database.getVoiceDetailDao().insert(detailRow);
    }
}
