package app.sheets;

import com.seldara.viitor.ViitorDBMangager;
import com.seldara.viitor.adapter.TranscriptAdapter;

/**
 * Writes a finished dialogue row to history on a background thread. kind 2: the list record is
 * inserted only when it carries a markId (the session's first row); the detail row always is.
 */
public final class DbWriteTask implements Runnable {
    public final Object owner;
    public final Object record;
    public final Object detail;
    public final int kind;

    public DbWriteTask(Object owner, Object record, Object detail, int kind) {
        this.owner = owner;
        this.record = record;
        this.detail = detail;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 2: {
                ViitorDBMangager.MessageDataBase db = ((TranscriptAdapter) owner).utils.database;
                ViitorDBMangager.DialogueListRow listRow = (ViitorDBMangager.DialogueListRow) record;
                if (listRow.markId != 0L) {
                    db.getDialogueListDao().insert(listRow);
                }
                db.getDialogueDetailDao().insert((ViitorDBMangager.DialogueDetailRow) detail);
                return;
            }
            default:
                return;
        }
    }
}
