/*
 * Implements the Room database stored in the file ViitorDB. It declares nine history tables,
 * checks them against the expected schema whenever the file is opened, empties them on request and
 * hands out nine DAO objects. createOpenHelper builds a RoomOpenHelper whose delegate holds the
 * creation script, the drop script, the create and open hooks and the schema check. It wraps that
 * helper in a FrameworkSQLiteOpenHelper, so SQLite calls back into the delegate as the file is
 * created, upgraded or opened. onOpen stores the connection in mDatabase and starts the
 * invalidation tracking that createInvalidationTracker set up over the same nine table names.
 * clearAllTables and every DAO work through this one instance, and each DAO getter builds its
 * object on first use and reuses it afterwards.
 */
package com.seldara.viitor;

import android.content.Context;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Concrete subclass of ViitorDBMangager.MessageDataBase. The abstract DAO getters of that class
 * are answered here with the DAO classes held in the fields below, each constructed with this
 * instance as its database.
 */
public final class ViitorDBMangager_MessageDataBase_Impl extends ViitorDBMangager.MessageDataBase {

    public static final int VERSION;

    /**
     * Each DAO field starts null and is set at most once, by its getter under the lock on this
     * object. The field is volatile so that the unlocked first check in the getter sees an
     * instance that another thread finished building inside the lock, rather than a partly built
     * one.
     */
    public volatile VoiceHistoryListDaoImpl voiceHistoryListDao;

    public volatile VoiceHistoryDetailDao_Impl voiceHistoryDetailDao;

    public volatile DialogueListDaoImpl dialogueHistoryListDao;

    public volatile DialogueDetailDaoImpl dialogueHistoryDetailDao;

    public volatile TranscriptionListDaoImpl transcriptionHistoryListDao;

    public volatile TranscriptionDetailDaoImpl transcriptionHistoryDetailDao;

    public volatile FloatingHistoryDetailDaoImpl floatingHistoryDetailDao;

    public volatile FloatingHistoryListDaoImpl floatingHistoryListDao;

    public volatile TextTranslateHistoryDaoImpl textTranslateHistoryDao;

    static {
        VERSION = 0;
    }

    /**
     * Lists the tables of this database in the same order as the creation script in
     * createOpenHelper.
     */
    @Override
    public final InvalidationTracker createInvalidationTracker() {
        // Both maps are empty because no table has an FTS shadow table and the schema declares no
        // views, so invalidation follows only the nine tables named below.
        HashMap shadowTablesMap = new HashMap<>(0);
        HashMap viewTables = new HashMap<>(0);
        // These nine names must match the CREATE TABLE statements in createOpenHelper character for
        // character; a name present in only one place leaves the two lists disagreeing.
        return new InvalidationTracker(this, shadowTablesMap, viewTables, "VoiceHistoryListTable", "VoiceHistoryDetailTable", "DialogueHistoryListTable", "DialogueHistoryDetailTable", "TranscriptionHistoryDetailTable", "TranscriptionHistoryListTable", "FloatingHistoryDetailTable", "FloatingHistoryListTable", "TextTranslateHistoryTable");
    }

    /**
     * Called with the builder's configuration, and returns the helper through which every
     * connection to ViitorDB is made. The 8 passed to the delegate is the schema version that the
     * SQLite helper stores in the file and compares on each open: a new file takes the create
     * path, and a file with a lower stored version takes the upgrade path.
     */
    @Override
    public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The identity string given as the last argument must equal the one that createAllTables
        // writes into room_master_table. RoomOpenHelper compares the stored string with this one
        // when it opens an existing file, so the two literals must change together.
        RoomOpenHelper open =  new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(8) {
            // Creates every table and index of the schema
            @Override
            public final void createAllTables(SupportSQLiteDatabase _db) {

                // IF NOT EXISTS makes the script safe to rerun, but it also means a column edited
                // here is never applied to a table that already exists on disk. The check in
                // onValidateSchema then reports that table as a mismatch.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `VoiceHistoryListTable` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `markId` INTEGER NOT NULL, `recognizeText` TEXT, `translateText` TEXT, `srcLang` TEXT, `dstLang` TEXT)");
                // UNIQUE allows at most one list row per markId. A second insert with an existing
                // markId breaks the constraint unless the insert statement names its own conflict
                // policy. The same rule holds for every list table and for
                // TextTranslateHistoryTable.
                _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_VoiceHistoryListTable_markId` ON `VoiceHistoryListTable` (`markId`)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `VoiceHistoryDetailTable` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `markId` INTEGER NOT NULL, `streamId` INTEGER NOT NULL, `itemTime` INTEGER NOT NULL, `recognizeText` TEXT, `translateText` TEXT)");
                // This index on a detail table is not unique, so many detail rows can share one
                // markId. The index only speeds up lookups and deletes that filter on markId.
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_VoiceHistoryDetailTable_markId` ON `VoiceHistoryDetailTable` (`markId`)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `DialogueHistoryListTable` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `markId` INTEGER NOT NULL, `recognizeText` TEXT, `translateText` TEXT, `srcLang` TEXT, `dstLang` TEXT)");
                _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_DialogueHistoryListTable_markId` ON `DialogueHistoryListTable` (`markId`)");
                // Of the detail tables, only this one has the extra NOT NULL isleft column. The
                // schema check below therefore expects seven columns for it instead of six.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `DialogueHistoryDetailTable` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `markId` INTEGER NOT NULL, `streamId` INTEGER NOT NULL, `itemTime` INTEGER NOT NULL, `isleft` INTEGER NOT NULL, `recognizeText` TEXT, `translateText` TEXT)");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_DialogueHistoryDetailTable_markId` ON `DialogueHistoryDetailTable` (`markId`)");
                // The transcription detail table has no translateText column and adds taskId,
                // which is NOT NULL, so an insert must always supply it.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `TranscriptionHistoryDetailTable` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `markId` INTEGER NOT NULL, `streamId` INTEGER NOT NULL, `itemTime` INTEGER NOT NULL, `recognizeText` TEXT, `taskId` INTEGER NOT NULL)");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_TranscriptionHistoryDetailTable_markId` ON `TranscriptionHistoryDetailTable` (`markId`)");
                // The transcription list table has only four columns: it stores recognizeText and
                // srcLang, with no translation or target language.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `TranscriptionHistoryListTable` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `markId` INTEGER NOT NULL, `recognizeText` TEXT, `srcLang` TEXT)");
                _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_TranscriptionHistoryListTable_markId` ON `TranscriptionHistoryListTable` (`markId`)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `FloatingHistoryDetailTable` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `markId` INTEGER NOT NULL, `streamId` INTEGER NOT NULL, `itemTime` INTEGER NOT NULL, `recognizeText` TEXT, `translateText` TEXT)");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_FloatingHistoryDetailTable_markId` ON `FloatingHistoryDetailTable` (`markId`)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `FloatingHistoryListTable` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `markId` INTEGER NOT NULL, `recognizeText` TEXT, `translateText` TEXT, `srcLang` TEXT, `dstLang` TEXT)");
                _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_FloatingHistoryListTable_markId` ON `FloatingHistoryListTable` (`markId`)");
                // Only this table has a createTime column and separate language name columns. Its
                // markId index is unique, like the list tables.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `TextTranslateHistoryTable` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `markId` INTEGER NOT NULL, `createTime` INTEGER NOT NULL, `srcLang` TEXT, `dstLang` TEXT, `srcLangName` TEXT, `dstLangName` TEXT, `sourceText` TEXT, `translateText` TEXT)");
                _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_TextTranslateHistoryTable_markId` ON `TextTranslateHistoryTable` (`markId`)");
                // room_master_table is not among the nine data tables, so dropAllTables,
                // clearAllTables and the invalidation tracker all leave it alone.
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE on the fixed key 42 overwrites the one hash row on every run
                // of this script, so the table never holds more than one row.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '5a7549a921e7fa0ec90eb35622361451')");
            }

            // Drops the nine data tables but not room_master_table. When RoomOpenHelper rebuilds
            // the schema destructively, it runs createAllTables next, and that overwrites the hash
            // row. The callbacks hear about the destructive migration only after every table is
            // gone.
            @Override
            public final void dropAllTables(SupportSQLiteDatabase _db) {
                _db.execSQL("DROP TABLE IF EXISTS `VoiceHistoryListTable`");
                _db.execSQL("DROP TABLE IF EXISTS `VoiceHistoryDetailTable`");
                _db.execSQL("DROP TABLE IF EXISTS `DialogueHistoryListTable`");
                _db.execSQL("DROP TABLE IF EXISTS `DialogueHistoryDetailTable`");
                _db.execSQL("DROP TABLE IF EXISTS `TranscriptionHistoryDetailTable`");
                _db.execSQL("DROP TABLE IF EXISTS `TranscriptionHistoryListTable`");
                _db.execSQL("DROP TABLE IF EXISTS `FloatingHistoryDetailTable`");
                _db.execSQL("DROP TABLE IF EXISTS `FloatingHistoryListTable`");
                _db.execSQL("DROP TABLE IF EXISTS `TextTranslateHistoryTable`");
                // The callback list is read once into a local variable. It is null when the
                // builder registered no callbacks, and the check skips the loop in that case. The
                // same pattern appears in onCreate and onOpen.
                final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
                if (_callbacks != null) {
                    for (RoomDatabase.Callback _callback : _callbacks) {
                        _callback.onDestructiveMigration(_db);
                    }
                }
            }

            // Runs the builder's callbacks (MessageDataBase.callback logs the creation)
            @Override
            public final void onCreate(SupportSQLiteDatabase _db) {
                // RoomOpenHelper runs createAllTables before this hook, so each callback sees the
                // full, empty schema.
                final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
                if (_callbacks != null) {
                    for (RoomDatabase.Callback _callback : _callbacks) {
                        _callback.onCreate(_db);
                    }
                }
            }

            // The open database becomes this object's database before the callbacks run
            @Override
            public final void onOpen(SupportSQLiteDatabase _db) {
                mDatabase = _db;
                // Sets up the invalidation tracker on this connection before any callback runs, so
                // tracking is already in place when a callback reads or writes the tables.
                internalInitInvalidationTracker(_db);
                final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
                if (_callbacks != null) {
                    for (RoomDatabase.Callback _callback : _callbacks) {
                        _callback.onOpen(_db);
                    }
                }
            }

            // Compares each table on disk with the expected schema
            @Override
            public final RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                // Expected columns of one table; the map capacity equals its column count, here 6.
                // In each entry the primary key position (fourth argument) is 1 only for id, the
                // PRIMARY KEY column. The third argument is true exactly for the columns declared
                // NOT NULL in the CREATE statement.
                final HashMap<String, TableInfo.Column> _columnsVoiceHistoryListTable = new HashMap<String, TableInfo.Column>(6);
                _columnsVoiceHistoryListTable.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                // The third argument is true here because markId is declared INTEGER NOT NULL. If
                // a NOT NULL clause changes in the CREATE script but not in these entries, the
                // table fails the check.
                _columnsVoiceHistoryListTable.put("markId", new TableInfo.Column("markId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsVoiceHistoryListTable.put("recognizeText", new TableInfo.Column("recognizeText", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsVoiceHistoryListTable.put("translateText", new TableInfo.Column("translateText", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsVoiceHistoryListTable.put("srcLang", new TableInfo.Column("srcLang", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsVoiceHistoryListTable.put("dstLang", new TableInfo.Column("dstLang", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // This set is empty because no CREATE statement declares a FOREIGN KEY. A table on
                // disk that has foreign keys therefore does not match.
                final HashSet _foreignKeysVoiceHistoryListTable = new HashSet<>(0);
                // This set holds the single index the script creates for the table, described by
                // name, uniqueness flag, column list and sort order. Each part must match the
                // CREATE INDEX statement, or equals returns false.
                final HashSet<TableInfo.Index> _indicesVoiceHistoryListTable = new HashSet<TableInfo.Index>(1);
                // true matches the UNIQUE keyword in index_VoiceHistoryListTable_markId. ASC is
                // the default order that SQLite reports for an index column when no order was
                // written.
                _indicesVoiceHistoryListTable.add(new TableInfo.Index("index_VoiceHistoryListTable_markId", true, Arrays.asList("markId"), Arrays.asList("ASC")));
                final TableInfo _infoVoiceHistoryListTable = new TableInfo("VoiceHistoryListTable", _columnsVoiceHistoryListTable, _foreignKeysVoiceHistoryListTable, _indicesVoiceHistoryListTable);
                // TableInfo.read builds the same kind of description from what SQLite reports
                // about the table as it exists on disk. If the table is missing, the result has no
                // columns and can never equal the expected description.
                final TableInfo _existingVoiceHistoryListTable = TableInfo.read(_db, "VoiceHistoryListTable");
                // The check stops at the first table that differs, so a failure message names one
                // table at most, and any tables listed after it go unchecked on that open.
                if (! _infoVoiceHistoryListTable.equals(_existingVoiceHistoryListTable)) {
                    // A false result carries a message with the table name, the entity class name,
                    // and dumps of the expected and found descriptions. RoomOpenHelper treats
                    // false as a failed open and reports this text.
                    return new RoomOpenHelper.ValidationResult(false, "VoiceHistoryListTable(com.seldara.viitor.ViitorDBMangager.VoiceHistoryListTable).\n"
                            + " Expected:\n" + _infoVoiceHistoryListTable + "\n"
                            + " Found:\n" + _existingVoiceHistoryListTable);
                }
                final HashMap<String, TableInfo.Column> _columnsVoiceHistoryDetailTable = new HashMap<String, TableInfo.Column>(6);
                _columnsVoiceHistoryDetailTable.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsVoiceHistoryDetailTable.put("markId", new TableInfo.Column("markId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsVoiceHistoryDetailTable.put("streamId", new TableInfo.Column("streamId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsVoiceHistoryDetailTable.put("itemTime", new TableInfo.Column("itemTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsVoiceHistoryDetailTable.put("recognizeText", new TableInfo.Column("recognizeText", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsVoiceHistoryDetailTable.put("translateText", new TableInfo.Column("translateText", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet _foreignKeysVoiceHistoryDetailTable = new HashSet<>(0);
                final HashSet<TableInfo.Index> _indicesVoiceHistoryDetailTable = new HashSet<TableInfo.Index>(1);
                // false here matches the plain CREATE INDEX used for detail tables. Marking it
                // true would make every existing detail table fail validation.
                _indicesVoiceHistoryDetailTable.add(new TableInfo.Index("index_VoiceHistoryDetailTable_markId", false, Arrays.asList("markId"), Arrays.asList("ASC")));
                final TableInfo _infoVoiceHistoryDetailTable = new TableInfo("VoiceHistoryDetailTable", _columnsVoiceHistoryDetailTable, _foreignKeysVoiceHistoryDetailTable, _indicesVoiceHistoryDetailTable);
                final TableInfo _existingVoiceHistoryDetailTable = TableInfo.read(_db, "VoiceHistoryDetailTable");
                if (! _infoVoiceHistoryDetailTable.equals(_existingVoiceHistoryDetailTable)) {
                    return new RoomOpenHelper.ValidationResult(false, "VoiceHistoryDetailTable(com.seldara.viitor.ViitorDBMangager.VoiceHistoryDetailTable).\n"
                            + " Expected:\n" + _infoVoiceHistoryDetailTable + "\n"
                            + " Found:\n" + _existingVoiceHistoryDetailTable);
                }
                final HashMap<String, TableInfo.Column> _columnsDialogueHistoryListTable = new HashMap<String, TableInfo.Column>(6);
                _columnsDialogueHistoryListTable.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDialogueHistoryListTable.put("markId", new TableInfo.Column("markId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDialogueHistoryListTable.put("recognizeText", new TableInfo.Column("recognizeText", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDialogueHistoryListTable.put("translateText", new TableInfo.Column("translateText", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDialogueHistoryListTable.put("srcLang", new TableInfo.Column("srcLang", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDialogueHistoryListTable.put("dstLang", new TableInfo.Column("dstLang", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet _foreignKeysDialogueHistoryListTable = new HashSet<>(0);
                final HashSet<TableInfo.Index> _indicesDialogueHistoryListTable = new HashSet<TableInfo.Index>(1);
                _indicesDialogueHistoryListTable.add(new TableInfo.Index("index_DialogueHistoryListTable_markId", true, Arrays.asList("markId"), Arrays.asList("ASC")));
                final TableInfo _infoDialogueHistoryListTable = new TableInfo("DialogueHistoryListTable", _columnsDialogueHistoryListTable, _foreignKeysDialogueHistoryListTable, _indicesDialogueHistoryListTable);
                final TableInfo _existingDialogueHistoryListTable = TableInfo.read(_db, "DialogueHistoryListTable");
                if (! _infoDialogueHistoryListTable.equals(_existingDialogueHistoryListTable)) {
                    return new RoomOpenHelper.ValidationResult(false, "DialogueHistoryListTable(com.seldara.viitor.ViitorDBMangager.DialogueHistoryListTable).\n"
                            + " Expected:\n" + _infoDialogueHistoryListTable + "\n"
                            + " Found:\n" + _existingDialogueHistoryListTable);
                }
                // The capacity is 7, one more than the other detail tables, because of the isleft
                // column. The capacity only sizes the map, and comparison depends on the keys and
                // values alone.
                final HashMap<String, TableInfo.Column> _columnsDialogueHistoryDetailTable = new HashMap<String, TableInfo.Column>(7);
                _columnsDialogueHistoryDetailTable.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDialogueHistoryDetailTable.put("markId", new TableInfo.Column("markId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDialogueHistoryDetailTable.put("streamId", new TableInfo.Column("streamId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDialogueHistoryDetailTable.put("itemTime", new TableInfo.Column("itemTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDialogueHistoryDetailTable.put("isleft", new TableInfo.Column("isleft", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDialogueHistoryDetailTable.put("recognizeText", new TableInfo.Column("recognizeText", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDialogueHistoryDetailTable.put("translateText", new TableInfo.Column("translateText", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet _foreignKeysDialogueHistoryDetailTable = new HashSet<>(0);
                final HashSet<TableInfo.Index> _indicesDialogueHistoryDetailTable = new HashSet<TableInfo.Index>(1);
                _indicesDialogueHistoryDetailTable.add(new TableInfo.Index("index_DialogueHistoryDetailTable_markId", false, Arrays.asList("markId"), Arrays.asList("ASC")));
                final TableInfo _infoDialogueHistoryDetailTable = new TableInfo("DialogueHistoryDetailTable", _columnsDialogueHistoryDetailTable, _foreignKeysDialogueHistoryDetailTable, _indicesDialogueHistoryDetailTable);
                final TableInfo _existingDialogueHistoryDetailTable = TableInfo.read(_db, "DialogueHistoryDetailTable");
                if (! _infoDialogueHistoryDetailTable.equals(_existingDialogueHistoryDetailTable)) {
                    return new RoomOpenHelper.ValidationResult(false, "DialogueHistoryDetailTable(com.seldara.viitor.ViitorDBMangager.DialogueHistoryDetailTable).\n"
                            + " Expected:\n" + _infoDialogueHistoryDetailTable + "\n"
                            + " Found:\n" + _existingDialogueHistoryDetailTable);
                }
                final HashMap<String, TableInfo.Column> _columnsTranscriptionHistoryDetailTable = new HashMap<String, TableInfo.Column>(6);
                _columnsTranscriptionHistoryDetailTable.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTranscriptionHistoryDetailTable.put("markId", new TableInfo.Column("markId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTranscriptionHistoryDetailTable.put("streamId", new TableInfo.Column("streamId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTranscriptionHistoryDetailTable.put("itemTime", new TableInfo.Column("itemTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTranscriptionHistoryDetailTable.put("recognizeText", new TableInfo.Column("recognizeText", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // taskId is put after the nullable recognizeText, unlike the order in the CREATE
                // statement. Columns are compared by name through the map, so the order of the
                // puts has no effect on the check.
                _columnsTranscriptionHistoryDetailTable.put("taskId", new TableInfo.Column("taskId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet _foreignKeysTranscriptionHistoryDetailTable = new HashSet<>(0);
                final HashSet<TableInfo.Index> _indicesTranscriptionHistoryDetailTable = new HashSet<TableInfo.Index>(1);
                _indicesTranscriptionHistoryDetailTable.add(new TableInfo.Index("index_TranscriptionHistoryDetailTable_markId", false, Arrays.asList("markId"), Arrays.asList("ASC")));
                final TableInfo _infoTranscriptionHistoryDetailTable = new TableInfo("TranscriptionHistoryDetailTable", _columnsTranscriptionHistoryDetailTable, _foreignKeysTranscriptionHistoryDetailTable, _indicesTranscriptionHistoryDetailTable);
                final TableInfo _existingTranscriptionHistoryDetailTable = TableInfo.read(_db, "TranscriptionHistoryDetailTable");
                if (! _infoTranscriptionHistoryDetailTable.equals(_existingTranscriptionHistoryDetailTable)) {
                    return new RoomOpenHelper.ValidationResult(false, "TranscriptionHistoryDetailTable(com.seldara.viitor.ViitorDBMangager.TranscriptionHistoryDetailTable).\n"
                            + " Expected:\n" + _infoTranscriptionHistoryDetailTable + "\n"
                            + " Found:\n" + _existingTranscriptionHistoryDetailTable);
                }
                // Four columns, matching the four-column CREATE statement for
                // TranscriptionHistoryListTable.
                final HashMap<String, TableInfo.Column> _columnsTranscriptionHistoryListTable = new HashMap<String, TableInfo.Column>(4);
                _columnsTranscriptionHistoryListTable.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTranscriptionHistoryListTable.put("markId", new TableInfo.Column("markId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTranscriptionHistoryListTable.put("recognizeText", new TableInfo.Column("recognizeText", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTranscriptionHistoryListTable.put("srcLang", new TableInfo.Column("srcLang", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet _foreignKeysTranscriptionHistoryListTable = new HashSet<>(0);
                final HashSet<TableInfo.Index> _indicesTranscriptionHistoryListTable = new HashSet<TableInfo.Index>(1);
                _indicesTranscriptionHistoryListTable.add(new TableInfo.Index("index_TranscriptionHistoryListTable_markId", true, Arrays.asList("markId"), Arrays.asList("ASC")));
                final TableInfo _infoTranscriptionHistoryListTable = new TableInfo("TranscriptionHistoryListTable", _columnsTranscriptionHistoryListTable, _foreignKeysTranscriptionHistoryListTable, _indicesTranscriptionHistoryListTable);
                final TableInfo _existingTranscriptionHistoryListTable = TableInfo.read(_db, "TranscriptionHistoryListTable");
                if (! _infoTranscriptionHistoryListTable.equals(_existingTranscriptionHistoryListTable)) {
                    return new RoomOpenHelper.ValidationResult(false, "TranscriptionHistoryListTable(com.seldara.viitor.ViitorDBMangager.TranscriptionHistoryListTable).\n"
                            + " Expected:\n" + _infoTranscriptionHistoryListTable + "\n"
                            + " Found:\n" + _existingTranscriptionHistoryListTable);
                }
                final HashMap<String, TableInfo.Column> _columnsFloatingHistoryDetailTable = new HashMap<String, TableInfo.Column>(6);
                _columnsFloatingHistoryDetailTable.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsFloatingHistoryDetailTable.put("markId", new TableInfo.Column("markId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsFloatingHistoryDetailTable.put("streamId", new TableInfo.Column("streamId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsFloatingHistoryDetailTable.put("itemTime", new TableInfo.Column("itemTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsFloatingHistoryDetailTable.put("recognizeText", new TableInfo.Column("recognizeText", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsFloatingHistoryDetailTable.put("translateText", new TableInfo.Column("translateText", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet _foreignKeysFloatingHistoryDetailTable = new HashSet<>(0);
                final HashSet<TableInfo.Index> _indicesFloatingHistoryDetailTable = new HashSet<TableInfo.Index>(1);
                _indicesFloatingHistoryDetailTable.add(new TableInfo.Index("index_FloatingHistoryDetailTable_markId", false, Arrays.asList("markId"), Arrays.asList("ASC")));
                final TableInfo _infoFloatingHistoryDetailTable = new TableInfo("FloatingHistoryDetailTable", _columnsFloatingHistoryDetailTable, _foreignKeysFloatingHistoryDetailTable, _indicesFloatingHistoryDetailTable);
                final TableInfo _existingFloatingHistoryDetailTable = TableInfo.read(_db, "FloatingHistoryDetailTable");
                if (! _infoFloatingHistoryDetailTable.equals(_existingFloatingHistoryDetailTable)) {
                    return new RoomOpenHelper.ValidationResult(false, "FloatingHistoryDetailTable(com.seldara.viitor.ViitorDBMangager.FloatingHistoryDetailTable).\n"
                            + " Expected:\n" + _infoFloatingHistoryDetailTable + "\n"
                            + " Found:\n" + _existingFloatingHistoryDetailTable);
                }
                final HashMap<String, TableInfo.Column> _columnsFloatingHistoryListTable = new HashMap<String, TableInfo.Column>(6);
                _columnsFloatingHistoryListTable.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsFloatingHistoryListTable.put("markId", new TableInfo.Column("markId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsFloatingHistoryListTable.put("recognizeText", new TableInfo.Column("recognizeText", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsFloatingHistoryListTable.put("translateText", new TableInfo.Column("translateText", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsFloatingHistoryListTable.put("srcLang", new TableInfo.Column("srcLang", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsFloatingHistoryListTable.put("dstLang", new TableInfo.Column("dstLang", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet _foreignKeysFloatingHistoryListTable = new HashSet<>(0);
                final HashSet<TableInfo.Index> _indicesFloatingHistoryListTable = new HashSet<TableInfo.Index>(1);
                _indicesFloatingHistoryListTable.add(new TableInfo.Index("index_FloatingHistoryListTable_markId", true, Arrays.asList("markId"), Arrays.asList("ASC")));
                final TableInfo _infoFloatingHistoryListTable = new TableInfo("FloatingHistoryListTable", _columnsFloatingHistoryListTable, _foreignKeysFloatingHistoryListTable, _indicesFloatingHistoryListTable);
                final TableInfo _existingFloatingHistoryListTable = TableInfo.read(_db, "FloatingHistoryListTable");
                if (! _infoFloatingHistoryListTable.equals(_existingFloatingHistoryListTable)) {
                    return new RoomOpenHelper.ValidationResult(false, "FloatingHistoryListTable(com.seldara.viitor.ViitorDBMangager.FloatingHistoryListTable).\n"
                            + " Expected:\n" + _infoFloatingHistoryListTable + "\n"
                            + " Found:\n" + _existingFloatingHistoryListTable);
                }
                // Nine columns, the widest table: id, markId, createTime and six nullable TEXT
                // columns.
                final HashMap<String, TableInfo.Column> _columnsTextTranslateHistoryTable = new HashMap<String, TableInfo.Column>(9);
                _columnsTextTranslateHistoryTable.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTextTranslateHistoryTable.put("markId", new TableInfo.Column("markId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTextTranslateHistoryTable.put("createTime", new TableInfo.Column("createTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTextTranslateHistoryTable.put("srcLang", new TableInfo.Column("srcLang", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTextTranslateHistoryTable.put("dstLang", new TableInfo.Column("dstLang", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTextTranslateHistoryTable.put("srcLangName", new TableInfo.Column("srcLangName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTextTranslateHistoryTable.put("dstLangName", new TableInfo.Column("dstLangName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTextTranslateHistoryTable.put("sourceText", new TableInfo.Column("sourceText", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTextTranslateHistoryTable.put("translateText", new TableInfo.Column("translateText", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet _foreignKeysTextTranslateHistoryTable = new HashSet<>(0);
                final HashSet<TableInfo.Index> _indicesTextTranslateHistoryTable = new HashSet<TableInfo.Index>(1);
                _indicesTextTranslateHistoryTable.add(new TableInfo.Index("index_TextTranslateHistoryTable_markId", true, Arrays.asList("markId"), Arrays.asList("ASC")));
                final TableInfo _infoTextTranslateHistoryTable = new TableInfo("TextTranslateHistoryTable", _columnsTextTranslateHistoryTable, _foreignKeysTextTranslateHistoryTable, _indicesTextTranslateHistoryTable);
                final TableInfo _existingTextTranslateHistoryTable = TableInfo.read(_db, "TextTranslateHistoryTable");
                if (! _infoTextTranslateHistoryTable.equals(_existingTextTranslateHistoryTable)) {
                    return new RoomOpenHelper.ValidationResult(false, "TextTranslateHistoryTable(com.seldara.viitor.ViitorDBMangager.TextTranslateHistoryTable).\n"
                            + " Expected:\n" + _infoTextTranslateHistoryTable + "\n"
                            + " Found:\n" + _existingTextTranslateHistoryTable);
                }
                // This point is reached only if all nine tables matched. A null message goes with
                // a valid result.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "5a7549a921e7fa0ec90eb35622361451");
        // The context comes from the builder's configuration. The database file is named ViitorDB,
        // and open supplies the create, upgrade and open callbacks.
        final Context context = configuration.context;
        return new FrameworkSQLiteOpenHelper(context, "ViitorDB", open);
    }

    /**
     * Empties all nine tables in one transaction, then checkpoints and vacuums the file.
     */
    @Override
    public final void clearAllTables() {
        // Throws when called on the main thread, unless the builder allowed main thread queries,
        // because the deletes and VACUUM below can take a long time.
        super.assertNotMainThread();
        // Getting the writable database opens the file first if needed, which runs the create or
        // validation path in createOpenHelper.
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // The transaction goes through the RoomDatabase methods instead of _db directly, so
            // Room's invalidation tracker takes part and observers of these tables are told about
            // the deletes.
            super.beginTransaction();
            // There are no foreign keys between the tables, so the nine deletes could run in any
            // order. All nine still commit or roll back together.
            _db.execSQL("DELETE FROM `VoiceHistoryListTable`");
            _db.execSQL("DELETE FROM `VoiceHistoryDetailTable`");
            _db.execSQL("DELETE FROM `DialogueHistoryListTable`");
            _db.execSQL("DELETE FROM `DialogueHistoryDetailTable`");
            _db.execSQL("DELETE FROM `TranscriptionHistoryDetailTable`");
            _db.execSQL("DELETE FROM `TranscriptionHistoryListTable`");
            _db.execSQL("DELETE FROM `FloatingHistoryDetailTable`");
            _db.execSQL("DELETE FROM `FloatingHistoryListTable`");
            _db.execSQL("DELETE FROM `TextTranslateHistoryTable`");
            // Without this mark, endTransaction rolls back every delete. An exception from any
            // execSQL skips this line, and the deletions are undone.
            super.setTransactionSuccessful();
        } finally {
            // endTransaction sits in finally so the transaction is closed whether the deletes
            // succeeded or threw.
            super.endTransaction();
            // Forces a full write-ahead log checkpoint so that the deletions reach the main
            // database file before VACUUM runs. The returned cursor is closed at once because its
            // rows are not needed.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite refuses to run VACUUM inside a transaction. If the caller had an outer
            // transaction open, endTransaction above left it open, and the file is not compacted.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    /**
     * No automatic migrations are declared, so the returned list is always empty, and any version
     * change needs a migration from the builder or a destructive rebuild.
     */
    @Override
    public final List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        final List<Migration> _autoMigrations = new ArrayList<>();
        return _autoMigrations;
    }

    /**
     * Empty because no auto migration needs a spec class.
     */
    @Override
    public final Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
        return _autoMigrationSpecsSet;
    }

    /**
     * Maps every DAO interface to the type converter classes it needs. All nine lists are empty,
     * so no converter has to be supplied to the builder.
     */
    @Override
    public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        _typeConvertersMap.put(ViitorDBMangager.VoiceListDao.class, Collections.<Class<?>>emptyList());
        _typeConvertersMap.put(ViitorDBMangager.VoiceDetailDao.class, Collections.<Class<?>>emptyList());
        _typeConvertersMap.put(ViitorDBMangager.DialogueListDao.class, Collections.<Class<?>>emptyList());
        _typeConvertersMap.put(ViitorDBMangager.DialogueDetailDao.class, Collections.<Class<?>>emptyList());
        _typeConvertersMap.put(ViitorDBMangager.TranscriptionListDao.class, Collections.<Class<?>>emptyList());
        _typeConvertersMap.put(ViitorDBMangager.TranscriptionDetailDao.class, Collections.<Class<?>>emptyList());
        _typeConvertersMap.put(ViitorDBMangager.FloatingDetailDao.class, Collections.<Class<?>>emptyList());
        _typeConvertersMap.put(ViitorDBMangager.FloatingListDao.class, Collections.<Class<?>>emptyList());
        _typeConvertersMap.put(ViitorDBMangager.TextTranslateDao.class, Collections.<Class<?>>emptyList());
        return _typeConvertersMap;
    }

    /**
     * Double-checked creation: the first test skips the lock once the DAO exists. The second test
     * inside the lock stops two threads that both saw null from each building their own instance.
     * Every later getter follows the same steps.
     */
    @Override
    public final ViitorDBMangager.DialogueDetailDao getDialogueDetailDao() {
        if (dialogueHistoryDetailDao != null) {
            return dialogueHistoryDetailDao;
        } else {
            // The lock is this database object, shared by all nine getters, so building one DAO
            // briefly blocks first calls to the others.
            synchronized(this) {
                if(dialogueHistoryDetailDao == null) {
                    dialogueHistoryDetailDao = new DialogueDetailDaoImpl(this);
                }
                return dialogueHistoryDetailDao;
            }
        }
    }

    /**
     * Returns the dialogue list DAO, built once around this database and then reused.
     */
    @Override
    public final ViitorDBMangager.DialogueListDao getDialogueListDao() {
        if (dialogueHistoryListDao != null) {
            return dialogueHistoryListDao;
        } else {
            synchronized(this) {
                if(dialogueHistoryListDao == null) {
                    dialogueHistoryListDao = new DialogueListDaoImpl(this);
                }
                return dialogueHistoryListDao;
            }
        }
    }

    /**
     * Returns the floating detail DAO. Like every getter here, the first call constructs it and
     * later calls return that same object.
     */
    @Override
    public final ViitorDBMangager.FloatingDetailDao getFloatingDetailDao() {
        if (floatingHistoryDetailDao != null) {
            return floatingHistoryDetailDao;
        } else {
            synchronized(this) {
                if(floatingHistoryDetailDao == null) {
                    floatingHistoryDetailDao = new FloatingHistoryDetailDaoImpl(this);
                }
                return floatingHistoryDetailDao;
            }
        }
    }

    /**
     * Returns the floating list DAO, created lazily under the shared lock.
     */
    @Override
    public final ViitorDBMangager.FloatingListDao getFloatingListDao() {
        if (floatingHistoryListDao != null) {
            return floatingHistoryListDao;
        } else {
            synchronized(this) {
                if(floatingHistoryListDao == null) {
                    floatingHistoryListDao = new FloatingHistoryListDaoImpl(this);
                }
                return floatingHistoryListDao;
            }
        }
    }

    /**
     * Returns the DAO for TextTranslateHistoryTable, which is created on first use.
     */
    @Override
    public final ViitorDBMangager.TextTranslateDao getTextTranslateDao() {
        if (textTranslateHistoryDao != null) {
            return textTranslateHistoryDao;
        } else {
            synchronized(this) {
                if(textTranslateHistoryDao == null) {
                    textTranslateHistoryDao = new TextTranslateHistoryDaoImpl(this);
                }
                return textTranslateHistoryDao;
            }
        }
    }

    /**
     * Returns the transcription detail DAO, built on first use with this database as its owner.
     */
    @Override
    public final ViitorDBMangager.TranscriptionDetailDao getTranscriptionDetailDao() {
        if (transcriptionHistoryDetailDao != null) {
            return transcriptionHistoryDetailDao;
        } else {
            synchronized(this) {
                if(transcriptionHistoryDetailDao == null) {
                    transcriptionHistoryDetailDao = new TranscriptionDetailDaoImpl(this);
                }
                return transcriptionHistoryDetailDao;
            }
        }
    }

    /**
     * Returns the transcription list DAO, using the same lazy, locked creation.
     */
    @Override
    public final ViitorDBMangager.TranscriptionListDao getTranscriptionListDao() {
        if (transcriptionHistoryListDao != null) {
            return transcriptionHistoryListDao;
        } else {
            synchronized(this) {
                if(transcriptionHistoryListDao == null) {
                    transcriptionHistoryListDao = new TranscriptionListDaoImpl(this);
                }
                return transcriptionHistoryListDao;
            }
        }
    }

    /**
     * Returns the voice detail DAO, created once and kept for the life of this database object.
     */
    @Override
    public final ViitorDBMangager.VoiceDetailDao getVoiceDetailDao() {
        if (voiceHistoryDetailDao != null) {
            return voiceHistoryDetailDao;
        } else {
            synchronized(this) {
                if(voiceHistoryDetailDao == null) {
                    voiceHistoryDetailDao = new VoiceHistoryDetailDao_Impl(this);
                }
                return voiceHistoryDetailDao;
            }
        }
    }

    /**
     * Returns the voice list DAO. Repeated calls, from any thread, receive the same instance once
     * it has been built.
     */
    @Override
    public final ViitorDBMangager.VoiceListDao getVoiceListDao() {
        if (voiceHistoryListDao != null) {
            return voiceHistoryListDao;
        } else {
            synchronized(this) {
                if(voiceHistoryListDao == null) {
                    voiceHistoryListDao = new VoiceHistoryListDaoImpl(this);
                }
                return voiceHistoryListDao;
            }
        }
    }
}
