package com.seldara.viitor;

public final class VoiceHistoryDetailInsertionAdapter extends k1.d_2 {
    @Override
    public final String c() {
        // nullif turns an id of 0 into NULL. A row that conflicts on a key is replaced.
        return "INSERT OR REPLACE INTO `VoiceHistoryDetailTable` (`id`,`markId`,`streamId`,`itemTime`,`recognizeText`,`translateText`) VALUES (nullif(?, 0),?,?,?,?,?)";
    }

    @Override // k1.d_2
    public final void e(o1.f_2 statement, Object value) {
        ViitorDBMangager.Reminder reminder = (ViitorDBMangager.Reminder) value;
        // Binding order is id, remindTime as markId, createdAt as streamId, status as itemTime,
        // title as recognizeText and note as translateText. Null strings are bound as NULL.
        statement.e(1, reminder.id);
        statement.e(2, reminder.remindTime);
        statement.e(3, reminder.createdAt);
        statement.e(4, reminder.status);
        String str = reminder.title;
        if (str == null) {
            statement.c(5);
        } else {
            statement.a(5, str);
        }
        String str2 = reminder.note;
        if (str2 == null) {
            statement.c(6);
        } else {
            statement.a(6, str2);
        }
    }

    public VoiceHistoryDetailInsertionAdapter(k1.o_2 database) {
        super(database);
    }
}
