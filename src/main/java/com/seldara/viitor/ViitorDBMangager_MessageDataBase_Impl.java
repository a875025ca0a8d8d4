package com.seldara.viitor;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Database with nine history tables: list and detail pairs for voice, dialogue, transcription and
 * floating history, plus one text-translate table. It supplies the creation script, a per-table
 * schema check, and one lazily built DAO per table.
 */
public final class ViitorDBMangager_MessageDataBase_Impl extends ViitorDBMangager.MessageDataBase {

    /**
     * Always 0 here, set once in the static block below; nothing in this class reads it.
     */
    public static final int VERSION;

    /**
     * Each DAO field starts null and is set at most once, by its getter under the lock. Volatile
     * lets the unlocked first read in the getter see a fully constructed object rather than a
     * half-published one.
     */
    public volatile VoiceHistoryListDaoImpl voiceHistoryListDao;

    public volatile VoiceHistoryDetailDaoImpl voiceHistoryDetailDao;

    public volatile DialogueHistoryListDaoImpl dialogueHistoryListDao;

    public volatile DialogueHistoryDetailDaoImpl dialogueHistoryDetailDao;

    public volatile TranscriptionHistoryListDaoImpl transcriptionHistoryListDao;

    public volatile TranscriptionHistoryDetailDaoImpl transcriptionHistoryDetailDao;

    public volatile FloatingHistoryDetailDaoImpl floatingHistoryDetailDao;

    public volatile FloatingHistoryListDaoImpl floatingHistoryListDao;

    public volatile TextTranslateHistoryDaoImpl textTranslateHistoryDao;

    static {
        VERSION = 0;
    }

    /**
     * Lists the tables of this database in the same order as the creation script in g.
     */
    @Override
    public final B3.g_2 f() {
        // No shadow tables and no views, so both maps stay empty.
        HashMap shadowTablesMap = new HashMap<>(0);
        HashMap viewTables = new HashMap<>(0);
        // These nine names must match the CREATE TABLE statements in g character for character; a
        // name present in only one place leaves the two lists disagreeing.
        return new B3.g_2(this, shadowTablesMap, viewTables, "VoiceHistoryListTable", "VoiceHistoryDetailTable", "DialogueHistoryListTable", "DialogueHistoryDetailTable", "TranscriptionHistoryDetailTable", "TranscriptionHistoryListTable", "FloatingHistoryDetailTable", "FloatingHistoryListTable", "TextTranslateHistoryTable");
    }

    /**
     * Builds the helper from a creation callback and a check callback and binds it to the context
     * from the configuration.
     */
    @Override
    public final H3.c_2 g(B3.b_2 configuration) {
        B3.j_2 open =  new B3.j_2(configuration, new B3.j_2.a_2() {
            // Creates every table and index of the schema
            public final void a(I3.c_2 _db) {

                // IF NOT EXISTS makes the script safe to rerun, but it also means a column edited
                // here is never applied to a table that already exists on disk. The check in b
                // then reports that table as a mismatch.
                _db.p("CREATE TABLE IF NOT EXISTS `VoiceHistoryListTable` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `markId` INTEGER NOT NULL, `recognizeText` TEXT, `translateText` TEXT, `srcLang` TEXT, `dstLang` TEXT)");
                // UNIQUE: a list table holds at most one row per markId, and inserting a second
                // row with the same markId violates this index. The other three list tables and
                // the text-translate table follow the same rule.
                _db.p("CREATE UNIQUE INDEX IF NOT EXISTS `index_VoiceHistoryListTable_markId` ON `VoiceHistoryListTable` (`markId`)");
                // Detail rows carry the markId of their list row; streamId and itemTime are NOT
                // NULL, so every detail row needs both.
                _db.p("CREATE TABLE IF NOT EXISTS `VoiceHistoryDetailTable` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `markId` INTEGER NOT NULL, `streamId` INTEGER NOT NULL, `itemTime` INTEGER NOT NULL, `recognizeText` TEXT, `translateText` TEXT)");
                // Not unique, so many detail rows may share one markId; the index lets reads by
                // markId use the index instead of scanning the whole table.
                _db.p("CREATE INDEX IF NOT EXISTS `index_VoiceHistoryDetailTable_markId` ON `VoiceHistoryDetailTable` (`markId`)");
                _db.p("CREATE TABLE IF NOT EXISTS `DialogueHistoryListTable` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `markId` INTEGER NOT NULL, `recognizeText` TEXT, `translateText` TEXT, `srcLang` TEXT, `dstLang` TEXT)");
                _db.p("CREATE UNIQUE INDEX IF NOT EXISTS `index_DialogueHistoryListTable_markId` ON `DialogueHistoryListTable` (`markId`)");
                // Only the dialogue detail table has isleft, a NOT NULL integer, so every insert
                // here must supply it.
                _db.p("CREATE TABLE IF NOT EXISTS `DialogueHistoryDetailTable` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `markId` INTEGER NOT NULL, `streamId` INTEGER NOT NULL, `itemTime` INTEGER NOT NULL, `isleft` INTEGER NOT NULL, `recognizeText` TEXT, `translateText` TEXT)");
                _db.p("CREATE INDEX IF NOT EXISTS `index_DialogueHistoryDetailTable_markId` ON `DialogueHistoryDetailTable` (`markId`)");
                // Unlike the other detail tables, this one has no translateText and instead
                // requires a NOT NULL taskId.
                _db.p("CREATE TABLE IF NOT EXISTS `TranscriptionHistoryDetailTable` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `markId` INTEGER NOT NULL, `streamId` INTEGER NOT NULL, `itemTime` INTEGER NOT NULL, `recognizeText` TEXT, `taskId` INTEGER NOT NULL)");
                _db.p("CREATE INDEX IF NOT EXISTS `index_TranscriptionHistoryDetailTable_markId` ON `TranscriptionHistoryDetailTable` (`markId`)");
                // The transcription list table has only four columns: no translateText and no
                // dstLang.
                _db.p("CREATE TABLE IF NOT EXISTS `TranscriptionHistoryListTable` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `markId` INTEGER NOT NULL, `recognizeText` TEXT, `srcLang` TEXT)");
                _db.p("CREATE UNIQUE INDEX IF NOT EXISTS `index_TranscriptionHistoryListTable_markId` ON `TranscriptionHistoryListTable` (`markId`)");
                _db.p("CREATE TABLE IF NOT EXISTS `FloatingHistoryDetailTable` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `markId` INTEGER NOT NULL, `streamId` INTEGER NOT NULL, `itemTime` INTEGER NOT NULL, `recognizeText` TEXT, `translateText` TEXT)");
                _db.p("CREATE INDEX IF NOT EXISTS `index_FloatingHistoryDetailTable_markId` ON `FloatingHistoryDetailTable` (`markId`)");
                _db.p("CREATE TABLE IF NOT EXISTS `FloatingHistoryListTable` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `markId` INTEGER NOT NULL, `recognizeText` TEXT, `translateText` TEXT, `srcLang` TEXT, `dstLang` TEXT)");
                _db.p("CREATE UNIQUE INDEX IF NOT EXISTS `index_FloatingHistoryListTable_markId` ON `FloatingHistoryListTable` (`markId`)");
                // This table stands alone with no detail partner; createTime is NOT NULL, while
                // all text columns may be null.
                _db.p("CREATE TABLE IF NOT EXISTS `TextTranslateHistoryTable` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `markId` INTEGER NOT NULL, `createTime` INTEGER NOT NULL, `srcLang` TEXT, `dstLang` TEXT, `srcLangName` TEXT, `dstLangName` TEXT, `sourceText` TEXT, `translateText` TEXT)");
                _db.p("CREATE UNIQUE INDEX IF NOT EXISTS `index_TextTranslateHistoryTable_markId` ON `TextTranslateHistoryTable` (`markId`)");
                // Single-row table: id is its primary key, and only id 42 is ever written here.
                _db.p("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // OR REPLACE on id 42 overwrites the one row when the script runs again instead of
                // failing on the duplicate key.
                _db.p("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '5a7549a921e7fa0ec90eb35622361451')");
            }

            // Compares each table on disk with the expected schema
            public final B3.j_2.b_2 b(I3.c_2 _db) {
                // Expected columns of one table; the map capacity equals its column count, here 6.
                // In each entry the first argument is 1 only for id, the PRIMARY KEY column. The
                // last argument is true exactly for the columns declared NOT NULL in the CREATE
                // statement.
                final HashMap<String, D3.c_2.a_2> _columnsVoiceHistoryListTable = new HashMap<String, D3.c_2.a_2>(6);
                _columnsVoiceHistoryListTable.put("id", new D3.c_2.a_2(1, 1, "id", "INTEGER", null, true));
                _columnsVoiceHistoryListTable.put("markId", new D3.c_2.a_2(0, 1, "markId", "INTEGER", null, true));
                _columnsVoiceHistoryListTable.put("recognizeText", new D3.c_2.a_2(0, 1, "recognizeText", "TEXT", null, false));
                _columnsVoiceHistoryListTable.put("translateText", new D3.c_2.a_2(0, 1, "translateText", "TEXT", null, false));
                _columnsVoiceHistoryListTable.put("srcLang", new D3.c_2.a_2(0, 1, "srcLang", "TEXT", null, false));
                _columnsVoiceHistoryListTable.put("dstLang", new D3.c_2.a_2(0, 1, "dstLang", "TEXT", null, false));
                // No table declares foreign keys, so list and detail rows are linked only by equal
                // markId values. Deleting a list row leaves its detail rows in place.
                final HashSet _foreignKeysVoiceHistoryListTable = new HashSet<>(0);
                final HashSet<D3.c_2.d_2> _indicesVoiceHistoryListTable = new HashSet<D3.c_2.d_2>(1);
                // Must repeat the CREATE INDEX name, its UNIQUE flag and its column; true here
                // because list indexes are UNIQUE.
                _indicesVoiceHistoryListTable.add(new D3.c_2.d_2("index_VoiceHistoryListTable_markId", true, Arrays.asList("markId"), Arrays.asList("ASC")));
                final D3.c_2 _infoVoiceHistoryListTable = new D3.c_2("VoiceHistoryListTable", _columnsVoiceHistoryListTable, _foreignKeysVoiceHistoryListTable, _indicesVoiceHistoryListTable);
                // Reads the table as it currently exists in _db; the whole description is then
                // compared with the expected one through equals.
                final D3.c_2 _existingVoiceHistoryListTable = D3.c_2.a(_db, "VoiceHistoryListTable");
                // The first mismatching table ends the check, so tables after it are not examined.
                // The message names the table and prints both the expected and the found form.
                if (! _infoVoiceHistoryListTable.equals(_existingVoiceHistoryListTable)) {
                    return new B3.j_2.b_2(false, "VoiceHistoryListTable(com.seldara.viitor.ViitorDBMangager.VoiceHistoryListTable).\n"
                            + " Expected:\n" + _infoVoiceHistoryListTable + "\n"
                            + " Found:\n" + _existingVoiceHistoryListTable);
                }
                final HashMap<String, D3.c_2.a_2> _columnsVoiceHistoryDetailTable = new HashMap<String, D3.c_2.a_2>(6);
                _columnsVoiceHistoryDetailTable.put("id", new D3.c_2.a_2(1, 1, "id", "INTEGER", null, true));
                _columnsVoiceHistoryDetailTable.put("markId", new D3.c_2.a_2(0, 1, "markId", "INTEGER", null, true));
                _columnsVoiceHistoryDetailTable.put("streamId", new D3.c_2.a_2(0, 1, "streamId", "INTEGER", null, true));
                _columnsVoiceHistoryDetailTable.put("itemTime", new D3.c_2.a_2(0, 1, "itemTime", "INTEGER", null, true));
                _columnsVoiceHistoryDetailTable.put("recognizeText", new D3.c_2.a_2(0, 1, "recognizeText", "TEXT", null, false));
                _columnsVoiceHistoryDetailTable.put("translateText", new D3.c_2.a_2(0, 1, "translateText", "TEXT", null, false));
                final HashSet _foreignKeysVoiceHistoryDetailTable = new HashSet<>(0);
                final HashSet<D3.c_2.d_2> _indicesVoiceHistoryDetailTable = new HashSet<D3.c_2.d_2>(1);
                // False because detail indexes are not unique; flipping it without changing the
                // CREATE INDEX makes this table fail the check.
                _indicesVoiceHistoryDetailTable.add(new D3.c_2.d_2("index_VoiceHistoryDetailTable_markId", false, Arrays.asList("markId"), Arrays.asList("ASC")));
                final D3.c_2 _infoVoiceHistoryDetailTable = new D3.c_2("VoiceHistoryDetailTable", _columnsVoiceHistoryDetailTable, _foreignKeysVoiceHistoryDetailTable, _indicesVoiceHistoryDetailTable);
                final D3.c_2 _existingVoiceHistoryDetailTable = D3.c_2.a(_db, "VoiceHistoryDetailTable");
                if (! _infoVoiceHistoryDetailTable.equals(_existingVoiceHistoryDetailTable)) {
                    return new B3.j_2.b_2(false, "VoiceHistoryDetailTable(com.seldara.viitor.ViitorDBMangager.VoiceHistoryDetailTable).\n"
                            + " Expected:\n" + _infoVoiceHistoryDetailTable + "\n"
                            + " Found:\n" + _existingVoiceHistoryDetailTable);
                }
                final HashMap<String, D3.c_2.a_2> _columnsDialogueHistoryListTable = new HashMap<String, D3.c_2.a_2>(6);
                _columnsDialogueHistoryListTable.put("id", new D3.c_2.a_2(1, 1, "id", "INTEGER", null, true));
                _columnsDialogueHistoryListTable.put("markId", new D3.c_2.a_2(0, 1, "markId", "INTEGER", null, true));
                _columnsDialogueHistoryListTable.put("recognizeText", new D3.c_2.a_2(0, 1, "recognizeText", "TEXT", null, false));
                _columnsDialogueHistoryListTable.put("translateText", new D3.c_2.a_2(0, 1, "translateText", "TEXT", null, false));
                _columnsDialogueHistoryListTable.put("srcLang", new D3.c_2.a_2(0, 1, "srcLang", "TEXT", null, false));
                _columnsDialogueHistoryListTable.put("dstLang", new D3.c_2.a_2(0, 1, "dstLang", "TEXT", null, false));
                final HashSet _foreignKeysDialogueHistoryListTable = new HashSet<>(0);
                final HashSet<D3.c_2.d_2> _indicesDialogueHistoryListTable = new HashSet<D3.c_2.d_2>(1);
                _indicesDialogueHistoryListTable.add(new D3.c_2.d_2("index_DialogueHistoryListTable_markId", true, Arrays.asList("markId"), Arrays.asList("ASC")));
                final D3.c_2 _infoDialogueHistoryListTable = new D3.c_2("DialogueHistoryListTable", _columnsDialogueHistoryListTable, _foreignKeysDialogueHistoryListTable, _indicesDialogueHistoryListTable);
                final D3.c_2 _existingDialogueHistoryListTable = D3.c_2.a(_db, "DialogueHistoryListTable");
                if (! _infoDialogueHistoryListTable.equals(_existingDialogueHistoryListTable)) {
                    return new B3.j_2.b_2(false, "DialogueHistoryListTable(com.seldara.viitor.ViitorDBMangager.DialogueHistoryListTable).\n"
                            + " Expected:\n" + _infoDialogueHistoryListTable + "\n"
                            + " Found:\n" + _existingDialogueHistoryListTable);
                }
                // Capacity 7: the six detail columns plus isleft.
                final HashMap<String, D3.c_2.a_2> _columnsDialogueHistoryDetailTable = new HashMap<String, D3.c_2.a_2>(7);
                _columnsDialogueHistoryDetailTable.put("id", new D3.c_2.a_2(1, 1, "id", "INTEGER", null, true));
                _columnsDialogueHistoryDetailTable.put("markId", new D3.c_2.a_2(0, 1, "markId", "INTEGER", null, true));
                _columnsDialogueHistoryDetailTable.put("streamId", new D3.c_2.a_2(0, 1, "streamId", "INTEGER", null, true));
                _columnsDialogueHistoryDetailTable.put("itemTime", new D3.c_2.a_2(0, 1, "itemTime", "INTEGER", null, true));
                _columnsDialogueHistoryDetailTable.put("isleft", new D3.c_2.a_2(0, 1, "isleft", "INTEGER", null, true));
                _columnsDialogueHistoryDetailTable.put("recognizeText", new D3.c_2.a_2(0, 1, "recognizeText", "TEXT", null, false));
                _columnsDialogueHistoryDetailTable.put("translateText", new D3.c_2.a_2(0, 1, "translateText", "TEXT", null, false));
                final HashSet _foreignKeysDialogueHistoryDetailTable = new HashSet<>(0);
                final HashSet<D3.c_2.d_2> _indicesDialogueHistoryDetailTable = new HashSet<D3.c_2.d_2>(1);
                _indicesDialogueHistoryDetailTable.add(new D3.c_2.d_2("index_DialogueHistoryDetailTable_markId", false, Arrays.asList("markId"), Arrays.asList("ASC")));
                final D3.c_2 _infoDialogueHistoryDetailTable = new D3.c_2("DialogueHistoryDetailTable", _columnsDialogueHistoryDetailTable, _foreignKeysDialogueHistoryDetailTable, _indicesDialogueHistoryDetailTable);
                final D3.c_2 _existingDialogueHistoryDetailTable = D3.c_2.a(_db, "DialogueHistoryDetailTable");
                if (! _infoDialogueHistoryDetailTable.equals(_existingDialogueHistoryDetailTable)) {
                    return new B3.j_2.b_2(false, "DialogueHistoryDetailTable(com.seldara.viitor.ViitorDBMangager.DialogueHistoryDetailTable).\n"
                            + " Expected:\n" + _infoDialogueHistoryDetailTable + "\n"
                            + " Found:\n" + _existingDialogueHistoryDetailTable);
                }
                final HashMap<String, D3.c_2.a_2> _columnsTranscriptionHistoryDetailTable = new HashMap<String, D3.c_2.a_2>(6);
                _columnsTranscriptionHistoryDetailTable.put("id", new D3.c_2.a_2(1, 1, "id", "INTEGER", null, true));
                _columnsTranscriptionHistoryDetailTable.put("markId", new D3.c_2.a_2(0, 1, "markId", "INTEGER", null, true));
                _columnsTranscriptionHistoryDetailTable.put("streamId", new D3.c_2.a_2(0, 1, "streamId", "INTEGER", null, true));
                _columnsTranscriptionHistoryDetailTable.put("itemTime", new D3.c_2.a_2(0, 1, "itemTime", "INTEGER", null, true));
                _columnsTranscriptionHistoryDetailTable.put("recognizeText", new D3.c_2.a_2(0, 1, "recognizeText", "TEXT", null, false));
                // taskId is NOT NULL, hence true, unlike the nullable recognizeText above it.
                _columnsTranscriptionHistoryDetailTable.put("taskId", new D3.c_2.a_2(0, 1, "taskId", "INTEGER", null, true));
                final HashSet _foreignKeysTranscriptionHistoryDetailTable = new HashSet<>(0);
                final HashSet<D3.c_2.d_2> _indicesTranscriptionHistoryDetailTable = new HashSet<D3.c_2.d_2>(1);
                _indicesTranscriptionHistoryDetailTable.add(new D3.c_2.d_2("index_TranscriptionHistoryDetailTable_markId", false, Arrays.asList("markId"), Arrays.asList("ASC")));
                final D3.c_2 _infoTranscriptionHistoryDetailTable = new D3.c_2("TranscriptionHistoryDetailTable", _columnsTranscriptionHistoryDetailTable, _foreignKeysTranscriptionHistoryDetailTable, _indicesTranscriptionHistoryDetailTable);
                final D3.c_2 _existingTranscriptionHistoryDetailTable = D3.c_2.a(_db, "TranscriptionHistoryDetailTable");
                if (! _infoTranscriptionHistoryDetailTable.equals(_existingTranscriptionHistoryDetailTable)) {
                    return new B3.j_2.b_2(false, "TranscriptionHistoryDetailTable(com.seldara.viitor.ViitorDBMangager.TranscriptionHistoryDetailTable).\n"
                            + " Expected:\n" + _infoTranscriptionHistoryDetailTable + "\n"
                            + " Found:\n" + _existingTranscriptionHistoryDetailTable);
                }
                // Capacity 4, matching the four columns of the transcription list table.
                final HashMap<String, D3.c_2.a_2> _columnsTranscriptionHistoryListTable = new HashMap<String, D3.c_2.a_2>(4);
                _columnsTranscriptionHistoryListTable.put("id", new D3.c_2.a_2(1, 1, "id", "INTEGER", null, true));
                _columnsTranscriptionHistoryListTable.put("markId", new D3.c_2.a_2(0, 1, "markId", "INTEGER", null, true));
                _columnsTranscriptionHistoryListTable.put("recognizeText", new D3.c_2.a_2(0, 1, "recognizeText", "TEXT", null, false));
                _columnsTranscriptionHistoryListTable.put("srcLang", new D3.c_2.a_2(0, 1, "srcLang", "TEXT", null, false));
                final HashSet _foreignKeysTranscriptionHistoryListTable = new HashSet<>(0);
                final HashSet<D3.c_2.d_2> _indicesTranscriptionHistoryListTable = new HashSet<D3.c_2.d_2>(1);
                _indicesTranscriptionHistoryListTable.add(new D3.c_2.d_2("index_TranscriptionHistoryListTable_markId", true, Arrays.asList("markId"), Arrays.asList("ASC")));
                final D3.c_2 _infoTranscriptionHistoryListTable = new D3.c_2("TranscriptionHistoryListTable", _columnsTranscriptionHistoryListTable, _foreignKeysTranscriptionHistoryListTable, _indicesTranscriptionHistoryListTable);
                final D3.c_2 _existingTranscriptionHistoryListTable = D3.c_2.a(_db, "TranscriptionHistoryListTable");
                if (! _infoTranscriptionHistoryListTable.equals(_existingTranscriptionHistoryListTable)) {
                    return new B3.j_2.b_2(false, "TranscriptionHistoryListTable(com.seldara.viitor.ViitorDBMangager.TranscriptionHistoryListTable).\n"
                            + " Expected:\n" + _infoTranscriptionHistoryListTable + "\n"
                            + " Found:\n" + _existingTranscriptionHistoryListTable);
                }
                final HashMap<String, D3.c_2.a_2> _columnsFloatingHistoryDetailTable = new HashMap<String, D3.c_2.a_2>(6);
                _columnsFloatingHistoryDetailTable.put("id", new D3.c_2.a_2(1, 1, "id", "INTEGER", null, true));
                _columnsFloatingHistoryDetailTable.put("markId", new D3.c_2.a_2(0, 1, "markId", "INTEGER", null, true));
                _columnsFloatingHistoryDetailTable.put("streamId", new D3.c_2.a_2(0, 1, "streamId", "INTEGER", null, true));
                _columnsFloatingHistoryDetailTable.put("itemTime", new D3.c_2.a_2(0, 1, "itemTime", "INTEGER", null, true));
                _columnsFloatingHistoryDetailTable.put("recognizeText", new D3.c_2.a_2(0, 1, "recognizeText", "TEXT", null, false));
                _columnsFloatingHistoryDetailTable.put("translateText", new D3.c_2.a_2(0, 1, "translateText", "TEXT", null, false));
                final HashSet _foreignKeysFloatingHistoryDetailTable = new HashSet<>(0);
                final HashSet<D3.c_2.d_2> _indicesFloatingHistoryDetailTable = new HashSet<D3.c_2.d_2>(1);
                _indicesFloatingHistoryDetailTable.add(new D3.c_2.d_2("index_FloatingHistoryDetailTable_markId", false, Arrays.asList("markId"), Arrays.asList("ASC")));
                final D3.c_2 _infoFloatingHistoryDetailTable = new D3.c_2("FloatingHistoryDetailTable", _columnsFloatingHistoryDetailTable, _foreignKeysFloatingHistoryDetailTable, _indicesFloatingHistoryDetailTable);
                final D3.c_2 _existingFloatingHistoryDetailTable = D3.c_2.a(_db, "FloatingHistoryDetailTable");
                if (! _infoFloatingHistoryDetailTable.equals(_existingFloatingHistoryDetailTable)) {
                    return new B3.j_2.b_2(false, "FloatingHistoryDetailTable(com.seldara.viitor.ViitorDBMangager.FloatingHistoryDetailTable).\n"
                            + " Expected:\n" + _infoFloatingHistoryDetailTable + "\n"
                            + " Found:\n" + _existingFloatingHistoryDetailTable);
                }
                final HashMap<String, D3.c_2.a_2> _columnsFloatingHistoryListTable = new HashMap<String, D3.c_2.a_2>(6);
                _columnsFloatingHistoryListTable.put("id", new D3.c_2.a_2(1, 1, "id", "INTEGER", null, true));
                _columnsFloatingHistoryListTable.put("markId", new D3.c_2.a_2(0, 1, "markId", "INTEGER", null, true));
                _columnsFloatingHistoryListTable.put("recognizeText", new D3.c_2.a_2(0, 1, "recognizeText", "TEXT", null, false));
                _columnsFloatingHistoryListTable.put("translateText", new D3.c_2.a_2(0, 1, "translateText", "TEXT", null, false));
                _columnsFloatingHistoryListTable.put("srcLang", new D3.c_2.a_2(0, 1, "srcLang", "TEXT", null, false));
                _columnsFloatingHistoryListTable.put("dstLang", new D3.c_2.a_2(0, 1, "dstLang", "TEXT", null, false));
                final HashSet _foreignKeysFloatingHistoryListTable = new HashSet<>(0);
                final HashSet<D3.c_2.d_2> _indicesFloatingHistoryListTable = new HashSet<D3.c_2.d_2>(1);
                _indicesFloatingHistoryListTable.add(new D3.c_2.d_2("index_FloatingHistoryListTable_markId", true, Arrays.asList("markId"), Arrays.asList("ASC")));
                final D3.c_2 _infoFloatingHistoryListTable = new D3.c_2("FloatingHistoryListTable", _columnsFloatingHistoryListTable, _foreignKeysFloatingHistoryListTable, _indicesFloatingHistoryListTable);
                final D3.c_2 _existingFloatingHistoryListTable = D3.c_2.a(_db, "FloatingHistoryListTable");
                if (! _infoFloatingHistoryListTable.equals(_existingFloatingHistoryListTable)) {
                    return new B3.j_2.b_2(false, "FloatingHistoryListTable(com.seldara.viitor.ViitorDBMangager.FloatingHistoryListTable).\n"
                            + " Expected:\n" + _infoFloatingHistoryListTable + "\n"
                            + " Found:\n" + _existingFloatingHistoryListTable);
                }
                // Capacity 9: id, markId, createTime and six nullable text columns.
                final HashMap<String, D3.c_2.a_2> _columnsTextTranslateHistoryTable = new HashMap<String, D3.c_2.a_2>(9);
                _columnsTextTranslateHistoryTable.put("id", new D3.c_2.a_2(1, 1, "id", "INTEGER", null, true));
                _columnsTextTranslateHistoryTable.put("markId", new D3.c_2.a_2(0, 1, "markId", "INTEGER", null, true));
                _columnsTextTranslateHistoryTable.put("createTime", new D3.c_2.a_2(0, 1, "createTime", "INTEGER", null, true));
                _columnsTextTranslateHistoryTable.put("srcLang", new D3.c_2.a_2(0, 1, "srcLang", "TEXT", null, false));
                _columnsTextTranslateHistoryTable.put("dstLang", new D3.c_2.a_2(0, 1, "dstLang", "TEXT", null, false));
                _columnsTextTranslateHistoryTable.put("srcLangName", new D3.c_2.a_2(0, 1, "srcLangName", "TEXT", null, false));
                _columnsTextTranslateHistoryTable.put("dstLangName", new D3.c_2.a_2(0, 1, "dstLangName", "TEXT", null, false));
                _columnsTextTranslateHistoryTable.put("sourceText", new D3.c_2.a_2(0, 1, "sourceText", "TEXT", null, false));
                _columnsTextTranslateHistoryTable.put("translateText", new D3.c_2.a_2(0, 1, "translateText", "TEXT", null, false));
                final HashSet _foreignKeysTextTranslateHistoryTable = new HashSet<>(0);
                final HashSet<D3.c_2.d_2> _indicesTextTranslateHistoryTable = new HashSet<D3.c_2.d_2>(1);
                _indicesTextTranslateHistoryTable.add(new D3.c_2.d_2("index_TextTranslateHistoryTable_markId", true, Arrays.asList("markId"), Arrays.asList("ASC")));
                final D3.c_2 _infoTextTranslateHistoryTable = new D3.c_2("TextTranslateHistoryTable", _columnsTextTranslateHistoryTable, _foreignKeysTextTranslateHistoryTable, _indicesTextTranslateHistoryTable);
                final D3.c_2 _existingTextTranslateHistoryTable = D3.c_2.a(_db, "TextTranslateHistoryTable");
                if (! _infoTextTranslateHistoryTable.equals(_existingTextTranslateHistoryTable)) {
                    return new B3.j_2.b_2(false, "TextTranslateHistoryTable(com.seldara.viitor.ViitorDBMangager.TextTranslateHistoryTable).\n"
                            + " Expected:\n" + _infoTextTranslateHistoryTable + "\n"
                            + " Found:\n" + _existingTextTranslateHistoryTable);
                }
                // Reached only when all nine tables match; success carries no message.
                return new B3.j_2.b_2(true, null);
            }
        });
        // The context comes from the configuration passed in, not from this object.
        final Context context = configuration.a;
        // Every instance opens the same name, "ViitorDB", so all of them share one database.
        return new I3.d_2(context, "ViitorDB", open);
    }

    /**
     * No automatic migrations: each call returns a new empty list, and the specs argument is not
     * read.
     */
    @Override
    public final List h(LinkedHashMap autoMigrationSpecs) {
        final List _autoMigrations = new ArrayList<>();
        return _autoMigrations;
    }

    @Override
    public final Set<Class<Object>> j() {
        // No auto-migration spec classes; a new empty set is returned each call.
        final HashSet<Class<Object>> _autoMigrationSpecsSet = new HashSet<Class<Object>>();
        return _autoMigrationSpecsSet;
    }

    /**
     * Maps each of the nine DAO interfaces to an empty list, so no DAO lists a converter class.
     * Every column here is plain INTEGER or TEXT.
     */
    @Override
    public final Map<Class<?>, List<Class<?>>> k() {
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
     * Double-checked lazy creation: the unlocked read serves every call after the first, and the
     * locked recheck makes sure only one instance is ever built. All nine getters lock on this
     * object, so first-time creation of different DAOs runs one at a time.
     */
    @Override
    public final ViitorDBMangager.DialogueDetailDao getDialogueDetailDao() {
        if (dialogueHistoryDetailDao != null) {
            return dialogueHistoryDetailDao;
        } else {
            synchronized(this) {
                // Recheck inside the lock, since another thread may have created the DAO between
                // the first read and taking the lock.
                if(dialogueHistoryDetailDao == null) {
                    dialogueHistoryDetailDao = new DialogueHistoryDetailDaoImpl(this);
                }
                // Returned while still holding the lock, so the caller gets the instance that was
                // just stored or already present.
                return dialogueHistoryDetailDao;
            }
        }
    }

    /**
     * Same pattern, backed by dialogueHistoryListDao.
     */
    @Override
    public final ViitorDBMangager.DialogueListDao getDialogueListDao() {
        if (dialogueHistoryListDao != null) {
            return dialogueHistoryListDao;
        } else {
            synchronized(this) {
                if(dialogueHistoryListDao == null) {
                    dialogueHistoryListDao = new DialogueHistoryListDaoImpl(this);
                }
                return dialogueHistoryListDao;
            }
        }
    }

    /**
     * Same pattern, backed by floatingHistoryDetailDao.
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
     * Same pattern, backed by floatingHistoryListDao.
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
     * Same pattern, backed by textTranslateHistoryDao.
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
     * Same pattern, backed by transcriptionHistoryDetailDao.
     */
    @Override
    public final ViitorDBMangager.TranscriptionDetailDao getTranscriptionDetailDao() {
        if (transcriptionHistoryDetailDao != null) {
            return transcriptionHistoryDetailDao;
        } else {
            synchronized(this) {
                if(transcriptionHistoryDetailDao == null) {
                    transcriptionHistoryDetailDao = new TranscriptionHistoryDetailDaoImpl(this);
                }
                return transcriptionHistoryDetailDao;
            }
        }
    }

    /**
     * Same pattern, backed by transcriptionHistoryListDao.
     */
    @Override
    public final ViitorDBMangager.TranscriptionListDao getTranscriptionListDao() {
        if (transcriptionHistoryListDao != null) {
            return transcriptionHistoryListDao;
        } else {
            synchronized(this) {
                if(transcriptionHistoryListDao == null) {
                    transcriptionHistoryListDao = new TranscriptionHistoryListDaoImpl(this);
                }
                return transcriptionHistoryListDao;
            }
        }
    }

    /**
     * Same pattern, backed by voiceHistoryDetailDao.
     */
    @Override
    public final ViitorDBMangager.VoiceDetailDao getVoiceDetailDao() {
        if (voiceHistoryDetailDao != null) {
            return voiceHistoryDetailDao;
        } else {
            synchronized(this) {
                if(voiceHistoryDetailDao == null) {
                    voiceHistoryDetailDao = new VoiceHistoryDetailDaoImpl(this);
                }
                return voiceHistoryDetailDao;
            }
        }
    }

    /**
     * Same pattern, backed by voiceHistoryListDao.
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
