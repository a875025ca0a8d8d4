package com.seldara.viitor;

import room.EntityInsertionAdapter;
import room.RoomDatabase;
import sqlite.SupportSQLiteStatement;

public final class VoiceHistoryListInsertionAdapter extends EntityInsertionAdapter {
    @Override
    public final String b() {
        // nullif maps an id of 0 to NULL, so 0 means "no id yet". With OR REPLACE, a row whose key
        // conflicts with an existing one replaces it.
        return "INSERT OR REPLACE INTO `VoiceHistoryListTable` (`id`,`markId`,`recognizeText`,`translateText`,`srcLang`,`dstLang`) VALUES (nullif(?, 0),?,?,?,?,?)";
    }

    @Override
    public final void d(SupportSQLiteStatement supportSQLiteStatement, Object obj) {
        ViitorDBMangager.VoiceHistoryList voiceHistoryList = (ViitorDBMangager.VoiceHistoryList) obj;
        // Indexes 1 to 6 follow the column list in b(). Reordering those columns means renumbering
        // every bind here.
        supportSQLiteStatement.C(1, voiceHistoryList.id);
        supportSQLiteStatement.C(2, voiceHistoryList.markId);
        String str = voiceHistoryList.recognizeText;
        if (str == null) {
            supportSQLiteStatement.a0(3);
        } else {
            supportSQLiteStatement.b(3, str);
        }
        String str2 = voiceHistoryList.translateText;
        if (str2 == null) {
            supportSQLiteStatement.a0(4);
        } else {
            supportSQLiteStatement.b(4, str2);
        }
        String str3 = voiceHistoryList.srcLang;
        if (str3 == null) {
            supportSQLiteStatement.a0(5);
        } else {
            supportSQLiteStatement.b(5, str3);
        }
        String str4 = voiceHistoryList.dstLang;
        if (str4 == null) {
            supportSQLiteStatement.a0(6);
        } else {
            supportSQLiteStatement.b(6, str4);
        }
    }

    public VoiceHistoryListInsertionAdapter(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }
}
