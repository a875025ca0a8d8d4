package com.seldara.viitor

import android.content.Context
import android.os.SystemClock
import androidx.annotation.Keep
import androidx.room.Dao
import androidx.room.Database
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.Index
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.PrimaryKey
import androidx.room.Query
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import com.seldara.viitor.utils.LogAgentUtils
import java.util.ArrayList
import java.util.HashMap

@Keep
class ViitorDBMangager {
    var MaxQueryNum = 2000

    companion object {
        /**
         * Scene tag passed with every log and error report from this database code, so its events
         * can be grouped together.
         */
        private const val DB_LOG_SCENE = "DataBase"

        /**
         * runCatching drops any exception from the logging call, so a logging failure never breaks
         * an open, a create or a migration. A null params is replaced by an empty map before
         * sending.
         */
        private fun reportDbLog(event: String, params: MutableMap<String, Any?>?) {
            runCatching {
                val map = params ?: HashMap()
                LogAgentUtils.INSTANCE.sendLog(event, DB_LOG_SCENE, map)
            }
        }

        /**
         * Error counterpart of reportDbLog. It is also wrapped in runCatching, so wrapMigration's
         * rethrow and getInstance's cleanup still run if reporting fails.
         */
        private fun reportDbError(event: String, extra: String) {
            runCatching {
                LogAgentUtils.INSTANCE.reportError(event, DB_LOG_SCENE, extra)
            }
        }

        /**
         * Builds a map from alternating key/value arguments. A pair whose key is not a String is
         * skipped, and a trailing unpaired element is ignored. Example: dbParam("a", 1, 2, 3, "b")
         * gives {a=1}.
         */
        private fun dbParam(vararg pairs: Any?): MutableMap<String, Any?> {
            val map = HashMap<String, Any?>()
            var idx = 0
            // Steps by two and stops while a full pair remains, so an odd count never reads past
            // the end.
            while (idx + 1 < pairs.size) {
                val key = pairs[idx] as? String
                if (key != null) {
                    map[key] = pairs[idx + 1]
                }
                idx += 2
            }
            return map
        }

        /** 仅做成功/异常打日志用。换版本须同步改 [MessageDataBase] 的 @Database(version=) */
        const val newDBVersion = 8

        const val oldDBVersion = 7
        
        /**
         * Rebuilds both list tables first, then makes sure both detail tables exist with a markId
         * column. MIGRATION_2_3 relies on markId existing on all four tables.
         */
        private val MIGRATION_1_2 = object : Migration(1, 2) {
            override fun migrate(database: androidx.sqlite.db.SupportSQLiteDatabase) {
                // Returns early when the table is missing or has already lost its streamId column,
                // so running this step a second time changes nothing.
                migrateListTableStreamIdToMarkId(database, "VoiceHistoryListTable")
                migrateListTableStreamIdToMarkId(database, "DialogueHistoryListTable")
                // The detail tables may be missing at version 1, or may exist without markId; both
                // cases are handled inside these helpers.
                ensureVoiceHistoryDetailTable(database)
                ensureDialogueHistoryDetailTable(database)
            }
        }

        /**
         * 列表表建 markId 唯一索引；详情表删除 (streamId, itemTime) 索引，改建 markId 普通索引。
         */
        private val MIGRATION_2_3 = object : Migration(2, 3) {
            override fun migrate(database: androidx.sqlite.db.SupportSQLiteDatabase) {
                // Duplicate markIds are removed before the unique index is built; without that
                // step, CREATE UNIQUE INDEX would fail and abort the migration.
                createUniqueIndexIfNotExists(database, "VoiceHistoryListTable", "markId")
                createUniqueIndexIfNotExists(database, "DialogueHistoryListTable", "markId")
                // Detail tables get a plain, non-unique markId index, because many detail rows
                // share one markId. The check on the table skips the index SQL when the table does
                // not exist.
                if (hasTable(database, "VoiceHistoryDetailTable")) {
                    database.execSQL("DROP INDEX IF EXISTS `index_VoiceHistoryDetailTable_streamId_itemTime`")
                    database.execSQL(
                        "CREATE INDEX IF NOT EXISTS `index_VoiceHistoryDetailTable_markId` " +
                            "ON `VoiceHistoryDetailTable` (`markId`)"
                    )
                }
                if (hasTable(database, "DialogueHistoryDetailTable")) {
                    database.execSQL("DROP INDEX IF EXISTS `index_DialogueHistoryDetailTable_streamId_itemTime`")
                    database.execSQL(
                        "CREATE INDEX IF NOT EXISTS `index_DialogueHistoryDetailTable_markId` " +
                            "ON `DialogueHistoryDetailTable` (`markId`)"
                    )
                }
            }
        }

        /**
         * 空迁移，仅推进版本号。
         */
        private val MIGRATION_3_4 = object : Migration(3, 4) {
            override fun migrate(database: androidx.sqlite.db.SupportSQLiteDatabase) {
            }
        }

        /**
         * Creates the Transcription pair of tables only if they are absent. The column names,
         * types and NOT NULL flags must match TranscriptionDetailRow and TranscriptionListRow as
         * they stood at version 5, because Room compares the migrated schema with the entities and
         * fails the open on any mismatch.
         */
        private val MIGRATION_4_5 = object : Migration(4, 5) {
            override fun migrate(database: androidx.sqlite.db.SupportSQLiteDatabase) {
                if (!hasTable(database, "TranscriptionHistoryDetailTable")) {
                    database.execSQL(
                        "CREATE TABLE `TranscriptionHistoryDetailTable` (" +
                                "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                                "`markId` INTEGER NOT NULL, " +
                                "`streamId` INTEGER NOT NULL, " +
                                "`itemTime` INTEGER NOT NULL, " +
                                "`recognizeText` TEXT, " +
                                "`taskId` INTEGER NOT NULL)"
                    )
                }
                // Runs outside the hasTable check, so a table that already existed without this
                // index still gets it.
                database.execSQL(
                    "CREATE INDEX IF NOT EXISTS `index_TranscriptionHistoryDetailTable_markId` " +
                            "ON `TranscriptionHistoryDetailTable` (`markId`)"
                )
                if (!hasTable(database, "TranscriptionHistoryListTable")) {
                    database.execSQL(
                        "CREATE TABLE `TranscriptionHistoryListTable` (" +
                                "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                                "`markId` INTEGER NOT NULL, " +
                                "`recognizeText` TEXT)"
                    )
                }
                // The list table's markId becomes unique here, matching the unique Index on
                // TranscriptionListRow.
                createUniqueIndexIfNotExists(database, "TranscriptionHistoryListTable", "markId")
            }
        }

        /**
         * Same pattern as MIGRATION_4_5 for the Floating tables: create each table if missing,
         * then index markId, plain on the detail table and unique on the list table.
         */
        private val MIGRATION_5_6 = object : Migration(5, 6) {
            override fun migrate(database: androidx.sqlite.db.SupportSQLiteDatabase) {
                if (!hasTable(database, "FloatingHistoryDetailTable")) {
                    database.execSQL(
                        "CREATE TABLE `FloatingHistoryDetailTable` (" +
                                "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                                "`markId` INTEGER NOT NULL, " +
                                "`streamId` INTEGER NOT NULL, " +
                                "`itemTime` INTEGER NOT NULL, " +
                                "`recognizeText` TEXT, " +
                                "`translateText` TEXT)"
                    )
                }
                database.execSQL(
                    "CREATE INDEX IF NOT EXISTS `index_FloatingHistoryDetailTable_markId` " +
                            "ON `FloatingHistoryDetailTable` (`markId`)"
                )
                // The list table has no streamId or itemTime columns. Those exist only on the
                // detail table.
                if (!hasTable(database, "FloatingHistoryListTable")) {
                    database.execSQL(
                        "CREATE TABLE `FloatingHistoryListTable` (" +
                                "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                                "`markId` INTEGER NOT NULL, " +
                                "`recognizeText` TEXT, " +
                                "`translateText` TEXT)"
                    )
                }
                createUniqueIndexIfNotExists(database, "FloatingHistoryListTable", "markId")
            }
        }

        /**
         * Creates the single text-translation table with a unique markId index, matching
         * TextTranslateRow.
         */
        private val MIGRATION_6_7 = object : Migration(6, 7) {
            override fun migrate(database: androidx.sqlite.db.SupportSQLiteDatabase) {
                if (!hasTable(database, "TextTranslateHistoryTable")) {
                    database.execSQL(
                        "CREATE TABLE `TextTranslateHistoryTable` (" +
                                "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                                "`markId` INTEGER NOT NULL, " +
                                "`createTime` INTEGER NOT NULL, " +
                                "`srcLang` TEXT, " +
                                "`dstLang` TEXT, " +
                                "`srcLangName` TEXT, " +
                                "`dstLangName` TEXT, " +
                                "`sourceText` TEXT, " +
                                "`translateText` TEXT)"
                    )
                }
                createUniqueIndexIfNotExists(database, "TextTranslateHistoryTable", "markId")
            }
        }

        /**
         * Adds the language columns that the list entities gained at version 8.
         * addColumnIfNotExists skips tables that are missing or already have the column, so a
         * partly applied earlier run does not fail on a duplicate column.
         */
        private val MIGRATION_7_8 = object : Migration(7, 8) {
            override fun migrate(database: androidx.sqlite.db.SupportSQLiteDatabase) {
                listOf(
                    "VoiceHistoryListTable",
                    "FloatingHistoryListTable",
                    "DialogueHistoryListTable"
                ).forEach { table ->
                    addColumnIfNotExists(database, table, "srcLang", "TEXT")
                    addColumnIfNotExists(database, table, "dstLang", "TEXT")
                }
                // The Transcription list gets only srcLang, because TranscriptionListRow has no
                // dstLang field.
                addColumnIfNotExists(database, "TranscriptionHistoryListTable", "srcLang", "TEXT")
            }
        }

        /**
         * Returns a Migration with the same start and end versions, so Room routes the same
         * version steps through it. The inner migration runs between a start log and a success log
         * that carries the time spent; on failure the error is reported and rethrown.
         */
        private fun wrapMigration(migration: Migration): Migration {
            return object : Migration(
                migration.startVersion,
                migration.endVersion
            ) {
                override fun migrate(database: androidx.sqlite.db.SupportSQLiteDatabase) {
                    reportDbLog(
                        "migrate_viitor_db_start",
                        dbParam(
                            "from_version", migration.startVersion,
                            "to_version", migration.endVersion,
                            "schema_version", newDBVersion
                        )
                    )
                    // elapsedRealtime is monotonic, so cost_ms is unaffected by wall-clock changes
                    // during the migration.
                    val startAt = SystemClock.elapsedRealtime()
                    try {
                        migration.migrate(database)
                        reportDbLog(
                            "migrate_viitor_db_success",
                            dbParam(
                                "from_version", migration.startVersion,
                                "to_version", migration.endVersion,
                                "cost_ms", SystemClock.elapsedRealtime() - startAt,
                                "schema_version", newDBVersion
                            )
                        )
                    } catch (e: RuntimeException) {
                        reportDbError(
                            "migrate_viitor_db_failed",
                            "from=${migration.startVersion} to=${migration.endVersion} " +
                                "type=${e.javaClass.simpleName} msg=${e.message.orEmpty()}"
                        )
                        // Rethrowing makes the database open fail. Without it, Room would go on to
                        // validate a half-migrated schema. getInstance catches the exception and
                        // returns null.
                        throw e
                    }
                }
            }
        }

        /**
         * 给已存在的表加列（若列还没有）。
         */
        private fun addColumnIfNotExists(
            database: androidx.sqlite.db.SupportSQLiteDatabase,
            tableName: String,
            columnName: String,
            columnDecl: String,
        ) {
            // Checks both the table and the column first, because SQLite rejects ALTER TABLE on a
            // missing table and rejects a duplicate column name.
            if (!hasTable(database, tableName)) return
            if (hasTableColumn(database, tableName, columnName)) return
            database.execSQL("ALTER TABLE `$tableName` ADD COLUMN `$columnName` $columnDecl")
        }

        /**
         * Returns true when sqlite_master has a row of type 'table' with that exact name; indexes
         * and views with the same name are not counted. The cursor is closed by use even on the
         * early return.
         */
        private fun hasTable(database: androidx.sqlite.db.SupportSQLiteDatabase, tableName: String): Boolean {
            database.query(
                "SELECT name FROM sqlite_master WHERE type='table' AND name='$tableName'"
            ).use { cursor ->
                return cursor.moveToFirst()
            }
        }

        /** DialogueHistoryDetailTable 早期版本无 markId，升级到带 markId 的防守式补齐。 */
        private fun ensureDialogueHistoryDetailTable(database: androidx.sqlite.db.SupportSQLiteDatabase) {
            // A freshly created table already has every column, including isleft, so the method
            // returns before the ALTER step.
            if (!hasTable(database, "DialogueHistoryDetailTable")) {
                database.execSQL(
                    "CREATE TABLE `DialogueHistoryDetailTable` (" +
                        "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                        "`markId` INTEGER NOT NULL, " +
                        "`streamId` INTEGER NOT NULL, " +
                        "`itemTime` INTEGER NOT NULL, " +
                        "`isleft` INTEGER NOT NULL, " +
                        "`recognizeText` TEXT, " +
                        "`translateText` TEXT)"
                )
                return
            }
            // SQLite only allows adding a NOT NULL column when it has a non-null default. DEFAULT
            // 0 fills existing rows with markId 0.
            addColumnIfNotExists(database, "DialogueHistoryDetailTable", "markId", "INTEGER NOT NULL DEFAULT 0")
        }

        /**
         * VoiceHistoryDetailTable 不存在则建表，否则补齐 markId 列。
         */
        private fun ensureVoiceHistoryDetailTable(database: androidx.sqlite.db.SupportSQLiteDatabase) {
            if (!hasTable(database, "VoiceHistoryDetailTable")) {
                database.execSQL(
                    "CREATE TABLE `VoiceHistoryDetailTable` (" +
                        "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                        "`markId` INTEGER NOT NULL, " +
                        "`streamId` INTEGER NOT NULL, " +
                        "`itemTime` INTEGER NOT NULL, " +
                        "`recognizeText` TEXT, " +
                        "`translateText` TEXT)"
                )
                return
            }
            // Same rule as for the Dialogue table: existing rows get markId 0 through the default.
            addColumnIfNotExists(database, "VoiceHistoryDetailTable", "markId", "INTEGER NOT NULL DEFAULT 0")
        }

        private fun hasTableColumn(
            database: androidx.sqlite.db.SupportSQLiteDatabase,
            tableName: String,
            columnName: String,
        ): Boolean {
            database.query("PRAGMA table_info(`$tableName`)").use { cursor ->
                val nameIdx = cursor.getColumnIndex("name")
                if (nameIdx < 0) return false
                while (cursor.moveToNext()) {
                    if (columnName == cursor.getString(nameIdx)) {
                        return true
                    }
                }
            }
            return false
        }

        /**
         * 列表表若仍带 `streamId` 列，则重建为 markId 结构：
         * 建临时表 → INSERT SELECT（旧 streamId 值写入 markId）→ DROP 旧表 → RENAME。
         */
        private fun migrateListTableStreamIdToMarkId(
            database: androidx.sqlite.db.SupportSQLiteDatabase,
            tableName: String,
        ) {
            if (!hasTable(database, tableName)) return
            // The presence of streamId marks the old layout. Once a table is rebuilt it has no
            // streamId, so later runs return here.
            if (!hasTableColumn(database, tableName, "streamId")) return

            // The old streamId index is dropped before the table. Its name follows the
            // index_<table>_<column> pattern used throughout this file.
            database.execSQL("DROP INDEX IF EXISTS `index_${tableName}_streamId`")
            val tmp = "${tableName}_migrate_tmp"
            // Clears a temporary table that an interrupted earlier attempt may have left behind,
            // so the CREATE below does not fail.
            database.execSQL("DROP TABLE IF EXISTS `$tmp`")
            database.execSQL(
                "CREATE TABLE `$tmp` (" +
                    "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                    "`markId` INTEGER NOT NULL, " +
                    "`recognizeText` TEXT, " +
                    "`translateText` TEXT)"
            )
            // Keeps each row's id and moves streamId into markId. Example: the row (id=3,
            // streamId=1700, texts) becomes (id=3, markId=1700, texts). Columns other than these
            // four are not copied.
            database.execSQL(
                "INSERT INTO `$tmp` (`id`, `markId`, `recognizeText`, `translateText`) " +
                    "SELECT `id`, `streamId`, `recognizeText`, `translateText` FROM `$tableName`"
            )
            // The old table must be dropped before the rename, because the temporary table takes
            // over its name.
            database.execSQL("DROP TABLE `$tableName`")
            database.execSQL("ALTER TABLE `$tmp` RENAME TO `$tableName`")
        }

        /**
         * 索引唯一化前先按该列去重：相同值只保留 MIN(id)，其他删除。
         * 先 DROP 同名旧索引，再去重，最后建唯一索引。
         */
        private fun createUniqueIndexIfNotExists(
            database: androidx.sqlite.db.SupportSQLiteDatabase,
            tableName: String,
            column: String,
        ) {
            if (!hasTable(database, tableName)) return
            // Uses the same index_<table>_<column> name that Room generates for the entity's
            // Index, so the migrated schema matches what Room expects.
            val indexName = "index_${tableName}_${column}"
            // CREATE ... IF NOT EXISTS would silently keep an existing non-unique index with this
            // name, so the index is dropped first to make sure the new one is unique.
            database.execSQL("DROP INDEX IF EXISTS `$indexName`")
            dedupeRowsByColumn(database, tableName, column)
            database.execSQL(
                "CREATE UNIQUE INDEX IF NOT EXISTS `$indexName` " +
                    "ON `$tableName` (`$column`)"
            )
        }

        /**
         * Keeps the lowest id for each value of the column and deletes every other row that shares
         * that value. Returns early if the table or the column is missing.
         */
        private fun dedupeRowsByColumn(
            database: androidx.sqlite.db.SupportSQLiteDatabase,
            tableName: String,
            column: String,
        ) {
            if (!hasTable(database, tableName)) return
            if (!hasTableColumn(database, tableName, column)) return
            // Example: rows with ids 4, 7 and 9 all have markId 100. MIN(id) is 4, so rows 7 and 9
            // are deleted.
            database.execSQL(
                "DELETE FROM `$tableName` WHERE `id` NOT IN (" +
                    "SELECT MIN(`id`) FROM `$tableName` GROUP BY `$column`)"
            )
        }
    }


    /**
     * 新对话模式数据库*/
    @Database(
        entities = [VoiceListRow::class, VoiceDetailRow::class, DialogueListRow::class, DialogueDetailRow::class,
            FloatingListRow::class, FloatingDetailRow::class, TranscriptionListRow::class, TranscriptionDetailRow::class,
            TextTranslateRow::class], version = 8
    )

    @Keep
    abstract class MessageDataBase : RoomDatabase() {
        abstract fun getVoiceDetailDao(): VoiceDetailDao
        abstract fun getDialogueListDao(): DialogueListDao
        abstract fun getDialogueDetailDao(): DialogueDetailDao

        abstract fun getFloatingListDao(): FloatingListDao
        abstract fun getFloatingDetailDao(): FloatingDetailDao

        abstract fun getTranscriptionListDao(): TranscriptionListDao

        abstract fun getTextTranslateDao(): TextTranslateDao

        abstract fun getTranscriptionDetailDao(): TranscriptionDetailDao

        abstract fun getVoiceListDao(): VoiceListDao

        companion object {
            /**
             * Volatile so that the unlocked read at the top of getInstance sees a fully built
             * instance published by another thread.
             */
            @Volatile
            @JvmField
            var instance: MessageDataBase? = null

            /**
             * Logs only; it does not change the schema.
             */
            @JvmField
            val callback: RoomDatabase.Callback = object : RoomDatabase.Callback() {
                // Called only when the database file is created from scratch. In that case no
                // migrations run.
                override fun onCreate(db: androidx.sqlite.db.SupportSQLiteDatabase) {
                    reportDbLog(
                        "create_viitor_db_success",
                        dbParam("version", db.version, "schema_version", newDBVersion)
                    )
                }

                // Called after every successful open, including one that followed migrations.
                override fun onOpen(db: androidx.sqlite.db.SupportSQLiteDatabase) {
                    reportDbLog(
                        "init_viitor_db_success",
                        dbParam(
                            "version", db.version,
                            "schema_version", newDBVersion,
                            "in_transaction", db.inTransaction()
                        )
                    )
                }
            }

            /**
             * Double-checked lazy open. It returns the cached instance without locking; otherwise,
             * under the class lock, it builds and opens the database and caches it only on
             * success. It returns null when the open throws a RuntimeException, so callers must
             * handle null, and each later call tries again.
             */
            @JvmStatic
            fun getInstance(context: Context): MessageDataBase? {
                val current = instance
                if (null != current) {
                    return current
                }
                // The same lock as closeInstance, so an open and a close cannot interleave.
                synchronized(MessageDataBase::class.java) {
                    if (null == instance) {
                        var openedInstance: MessageDataBase? = null
                        val openStartAt = SystemClock.elapsedRealtime()
                        try {
                            openedInstance = build(context)
                            // Room opens lazily. Reading writableDatabase forces the open now, so
                            // migration and open errors surface here, inside the try, rather than
                            // at some later DAO call.
                            val db = openedInstance.openHelper.writableDatabase
                            // Assigned only after the open succeeds, so other threads never see an
                            // instance that failed to open.
                            instance = openedInstance
                            reportDbLog(
                                "open_viitor_db_success",
                                dbParam(
                                    "path", "ViitorDB",
                                    "version", db.version,
                                    "schema_version", newDBVersion,
                                    "cost_ms", SystemClock.elapsedRealtime() - openStartAt
                                )
                            )
                        } catch (e: RuntimeException) {
                            reportOpenError(e)
                            // Closes the partly built instance so its helper does not keep the
                            // file open. Any exception from close is discarded so that the cleanup
                            // can finish.
                            if (null != openedInstance) {
                                try {
                                    openedInstance.close()
                                } catch (ignored: Exception) {
                                }
                            }
                            // Ensures the field stays null after a failure, so the next call
                            // starts over.
                            instance = null
                        }
                    }
                    // Returns the freshly opened instance, or the one another thread set while
                    // this thread waited for the lock, or null after a failure.
                    return instance
                }
            }

            /** Closes the shared database; the next getInstance call opens it again. */
            @JvmStatic
            fun closeInstance() {
                // Closes and clears under the lock used by getInstance, so no caller can pick up
                // the instance between the close and the reset.
                synchronized(MessageDataBase::class.java) {
                    instance?.close()
                    instance = null
                }
            }

            /**
             * Reports the exception type and message under the database's error event. Public so
             * code outside this class can report the same event.
             */
            fun reportOpenError(e: RuntimeException) {
                reportDbError(
                    "open_viitor_db_failed",
                    "path=ViitorDB type=${e.javaClass.simpleName} msg=${e.message.orEmpty()}"
                )
            }

            fun build(context: Context): MessageDataBase {
                // "ViitorDB" is the file name. The "path" values in the logs repeat this same
                // name.
                val builder = Room.databaseBuilder(context, MessageDataBase::class.java, "ViitorDB")
                builder.addCallback(callback)
                // Screens read their rows on the main thread (history lists, the text-translation detail).
                builder.allowMainThreadQueries()
                // All seven steps are registered, so Room can chain them from any version from 1
                // to 7 up to 8. Room looks for a path when it opens the database; if none exists,
                // the open fails and getInstance returns null.
                builder.addMigrations(
                    wrapMigration(MIGRATION_1_2),
                    wrapMigration(MIGRATION_2_3),
                    wrapMigration(MIGRATION_3_4),
                    wrapMigration(MIGRATION_4_5),
                    wrapMigration(MIGRATION_5_6),
                    wrapMigration(MIGRATION_6_7),
                    wrapMigration(MIGRATION_7_8),
                )
                return builder.build()
            }
        }
    }

    /**
     * 声桥详情行（VoiceHistoryDetailTable）*/
    @Entity(
        tableName = "VoiceHistoryDetailTable",
        indices = arrayOf(Index(value = ["markId"]))
    )
    /**
     * One item of a Voice history entry. Many rows can share a markId, since its index is not
     * unique. With id 0, autoGenerate lets SQLite assign a new id on insert.
     */
    class VoiceDetailRow {
        @PrimaryKey(autoGenerate = true)
        @JvmField var id: Long = 0
        // Links the row to the VoiceHistoryListTable row with the same markId. No foreign key
        // enforces that link.
        @JvmField var markId: Long = 0L
        @JvmField var streamId: Long = 0
        @JvmField var itemTime: Long = 0
        // Nullable String maps to a nullable TEXT column, matching the schema created in
        // ensureVoiceHistoryDetailTable.
        @JvmField var recognizeText: String? = ""
        @JvmField var translateText: String? = ""
    }

    @Entity(
        tableName = "DialogueHistoryDetailTable",
        indices = arrayOf(Index(value = ["markId"]))
    )
    /**
     * Detail item for a Dialogue entry. It adds isleft, stored as INTEGER 0 or 1, which matches
     * the column in ensureDialogueHistoryDetailTable.
     */
    class DialogueDetailRow {

        // Convenience constructor that fills every column except id, so the row is still inserted
        // with a generated id.
        constructor(markId: Long, streamId: Long, itemTime: Long, isleft: Boolean, recognizeText: String?, translateText: String?) {
            this.markId = markId
            this.streamId = streamId
            this.itemTime = itemTime
            this.isleft = isleft
            this.recognizeText = recognizeText
            this.translateText = translateText
        }

        constructor()

        @PrimaryKey(autoGenerate = true)
        @JvmField var id: Long = 0

        @JvmField var markId: Long = 0L
        @JvmField var streamId: Long = 0
        @JvmField var itemTime: Long = 0
        @JvmField var isleft: Boolean = false
        @JvmField var recognizeText:String?=""
        @JvmField var translateText:String?=""
    }


    /**
     * Reads, searches, inserts and deletes Dialogue detail rows by markId. getByMarkId has no
     * ORDER BY, so its row order is whatever SQLite returns.
     */
    @Dao
    interface DialogueDetailDao {
        /**查询DialogueHistoryDetail表某条记录*/
        @Query("SELECT * FROM DialogueHistoryDetailTable WHERE markId == :markId")
        fun getByMarkId(markId: Long): ArrayList<DialogueDetailRow>

        /**
         * Returns the markIds whose rows match in either text. content is the whole LIKE pattern:
         * callers add the % and escape a literal %, _ or \ with a backslash. A null content
         * matches nothing.
         */
        @Query("SELECT DISTINCT markId FROM DialogueHistoryDetailTable WHERE recognizeText LIKE :content ESCAPE '\\' OR translateText LIKE :content ESCAPE '\\'")
        fun queryByRecognizeText(content:String?): ArrayList<Long>

        /**插入DialogueHistoryDetail表的一条记录*/
        @Insert(onConflict = OnConflictStrategy.IGNORE)
        fun insert(dialogueDetailRow:DialogueDetailRow)

        /**
         * Each insert uses IGNORE; with generated ids, a row is skipped only if its id was set to
         * an id that already exists.
         */
        @Insert(onConflict = OnConflictStrategy.IGNORE)
        fun insertAll(rows: ArrayList<DialogueDetailRow>)

        /**
         * Room expands the list into one bound parameter per element. Only detail rows are
         * removed; the matching list rows need DialogueListDao.deleteByMarkIds.
         */
        @Query("delete from DialogueHistoryDetailTable where markId in (:markIds)")
        fun deleteByMarkIds(markIds: ArrayList<Long>)
    }

    /**
     * List-level queries for Dialogue history. Rows are returned with the highest markId first.
     */
    @Dao
    interface DialogueListDao {
        @Query("SELECT id, markId, recognizeText, translateText, srcLang, dstLang FROM DialogueHistoryListTable ORDER BY markId DESC")
        fun getAll(): ArrayList<DialogueListRow>

        /**
         * The INNER JOIN drops list rows that have no detail rows, and GROUP BY folds the many
         * join rows per markId back into one. Example: markId 50 with three detail rows gives one
         * result, and markId 60 with none is left out.
         */
        @Query(
            "SELECT l.id, l.markId, l.recognizeText, l.translateText, l.srcLang, l.dstLang FROM DialogueHistoryListTable AS l "
                + "INNER JOIN DialogueHistoryDetailTable AS d ON l.markId = d.markId "
                + "GROUP BY l.markId "
                + "ORDER BY l.markId DESC"
        )
        fun getAllWithDetails(): ArrayList<DialogueListRow>

        /**
         * Because markId is unique, inserting a second row with an existing markId is silently
         * skipped and the first row is kept.
         */
        @Insert(onConflict = OnConflictStrategy.IGNORE)
        fun insert(row: DialogueListRow)

        @Insert(onConflict = OnConflictStrategy.IGNORE)
        fun insertAll(rows: ArrayList<DialogueListRow>)

        /** The five rows with the highest markId. */
        @Query("SELECT * FROM DialogueHistoryListTable ORDER BY markId DESC LIMIT 5")
        fun getLatest(): ArrayList<DialogueListRow>

        @Query("delete from DialogueHistoryListTable where markId in (:markIds)")
        fun deleteByMarkIds(markIds: ArrayList<Long>)
    }

    @Entity(
        tableName = "DialogueHistoryListTable",
        indices = arrayOf(Index(value = ["markId"], unique = true))
    )
    /**
     * One summary row per Dialogue entry. The unique markId index matches the one built by
     * MIGRATION_2_3, and srcLang and dstLang were added by MIGRATION_7_8.
     */
    class DialogueListRow {
        @PrimaryKey(autoGenerate = true)
        @JvmField var id: Long = 0L
        @JvmField var markId: Long = 0L
        @JvmField var recognizeText: String? = ""
        @JvmField var translateText: String? = ""
        @JvmField var srcLang: String? = ""
        @JvmField var dstLang: String? = ""
    }

    //////////////////////////////////////////////// 声桥 ////////////////////////////////////////////////
    @Dao
    interface VoiceListDao {
        /** 按 markId 倒序。 */
        @Query("SELECT id, markId, recognizeText, translateText, srcLang, dstLang FROM VoiceHistoryListTable ORDER BY markId DESC")
        fun getAll(): ArrayList<VoiceListRow>

        /**
         * Same join-and-group rule as DialogueListDao.getAllWithDetails: only list rows that have
         * at least one detail row are returned.
         */
        @Query(
            "SELECT l.id, l.markId, l.recognizeText, l.translateText, l.srcLang, l.dstLang FROM VoiceHistoryListTable AS l "
                + "INNER JOIN VoiceHistoryDetailTable AS d ON l.markId = d.markId "
                + "GROUP BY l.markId "
                + "ORDER BY l.markId DESC"
        )
        fun getAllWithDetails(): ArrayList<VoiceListRow>

        /**
         * Changes at most one row, because markId is unique. If no row has that markId, nothing
         * happens and no row is inserted.
         */
        @Query("UPDATE VoiceHistoryListTable SET recognizeText = :recognizeText, translateText = :translateText WHERE markId = :markId")
        fun updateTexts(markId: Long, recognizeText: String?, translateText: String?)

        /**
         * A duplicate markId is ignored rather than replacing the row, so updateTexts or
         * updateLang is the way to change an existing row.
         */
        @Insert(onConflict = OnConflictStrategy.IGNORE)
        fun insert(row: VoiceListRow)

        @Insert(onConflict = OnConflictStrategy.IGNORE)
        fun insertAll(rows: ArrayList<VoiceListRow>)

        /** Sets the language pair of the list row with that markId. */
        @Query("UPDATE VoiceHistoryListTable SET srcLang = :srcLang, dstLang = :dstLang WHERE markId = :markId")
        fun updateLang(markId: Long, srcLang: String?, dstLang: String?)

        /**
         * Removes only the list row. VoiceDetailDao.deleteByMarkId clears the detail rows with the
         * same markId.
         */
        @Query("delete from VoiceHistoryListTable where markId = :markId")
        fun deleteByMarkId(markId: Long)

        @Query("delete from VoiceHistoryListTable where markId in (:markIds)")
        fun deleteByMarkIds(markIds: ArrayList<Long>)
    }

    @Entity(
        tableName = "VoiceHistoryListTable",
        indices = arrayOf(Index(value = ["markId"], unique = true))
    )
    /**
     * One summary row per Voice entry, identified by a unique markId.
     */
    class VoiceListRow {
        // 实际映射表：`VoiceHistoryListTable`
        @PrimaryKey(autoGenerate = true)
        @JvmField var id: Long = 0L

        // 与 VoiceHistoryDetailTable.markId 对应
        @JvmField var markId: Long = 0L
        @JvmField var recognizeText: String? = ""
        @JvmField var translateText: String? = ""
        @JvmField var srcLang: String? = ""
        @JvmField var dstLang: String? = ""
    }

    /**
     * Detail rows for Voice entries. They are read back ordered by time, and any number can share
     * a markId.
     */
    @Dao
    interface VoiceDetailDao {
        @Insert(onConflict = OnConflictStrategy.IGNORE)
        fun insert(row: VoiceDetailRow)

        @Insert(onConflict = OnConflictStrategy.IGNORE)
        fun insertAll(rows: ArrayList<VoiceDetailRow>)

        /**
         * Sorts by itemTime, then by id, so rows with equal itemTime keep their insertion order.
         */
        @Query("SELECT * FROM VoiceHistoryDetailTable WHERE markId = :markId ORDER BY itemTime ASC, id ASC")
        fun getByMarkId(markId: Long): ArrayList<VoiceDetailRow>

        /** Same matching as DialogueDetailDao.queryByRecognizeText. */
        @Query("SELECT DISTINCT markId FROM VoiceHistoryDetailTable WHERE recognizeText LIKE :content ESCAPE '\\' OR translateText LIKE :content ESCAPE '\\'")
        fun queryByRecognizeText(content: String?): ArrayList<Long>

        /**
         * Deletes every detail row of that markId in one statement.
         */
        @Query("delete from VoiceHistoryDetailTable where markId = :markId")
        fun deleteByMarkId(markId: Long)

        @Query("delete from VoiceHistoryDetailTable where markId in (:markIds)")
        fun deleteByMarkIds(markIds: ArrayList<Long>)
    }
    //////////////////////////////////////////////// 声桥 ////////////////////////////////////////////////


    //////////////////////////////////////////////// 分屏 ////////////////////////////////////////////////
    @Dao
    interface FloatingListDao {
        /**
         * Floating list rows, highest markId first.
         */
        @Query("SELECT id, markId, recognizeText, translateText, srcLang, dstLang FROM FloatingHistoryListTable ORDER BY markId DESC")
        fun getAll(): ArrayList<FloatingListRow>

        /**
         * Same join-and-group rule as the other getAllWithDetails queries.
         */
        @Query(
            "SELECT l.id, l.markId, l.recognizeText, l.translateText, l.srcLang, l.dstLang FROM FloatingHistoryListTable AS l "
                + "INNER JOIN FloatingHistoryDetailTable AS d ON l.markId = d.markId "
                + "GROUP BY l.markId "
                + "ORDER BY l.markId DESC"
        )
        fun getAllWithDetails(): ArrayList<FloatingListRow>

        @Insert(onConflict = OnConflictStrategy.IGNORE)
        fun insert(row: FloatingListRow)

        @Insert(onConflict = OnConflictStrategy.IGNORE)
        fun insertAll(rows: ArrayList<FloatingListRow>)

        /**
         * Same five-row cap as DialogueListDao.getLatest.
         */
        @Query("SELECT * FROM FloatingHistoryListTable ORDER BY markId DESC LIMIT 5")
        fun getLatest(): ArrayList<FloatingListRow>

        @Query("delete from FloatingHistoryListTable where markId in (:markIds)")
        fun deleteByMarkIds(markIds: ArrayList<Long>)
    }

    @Entity(
        tableName = "FloatingHistoryListTable",
        indices = arrayOf(Index(value = ["markId"], unique = true))
    )
    /**
     * One summary row per Floating entry, identified by a unique markId.
     */
    class FloatingListRow {
        @PrimaryKey(autoGenerate = true)
        @JvmField var id: Long = 0L

        @JvmField var markId: Long = 0L
        @JvmField var recognizeText: String? = ""
        @JvmField var translateText: String? = ""
        @JvmField var srcLang: String? = ""
        @JvmField var dstLang: String? = ""
    }

    /**
     * Detail rows of Floating entries. getByMarkId has no ORDER BY, so row order is whatever
     * SQLite returns.
     */
    @Dao
    interface FloatingDetailDao {
        @Query("SELECT * FROM FloatingHistoryDetailTable WHERE markId == :markId")
        fun getByMarkId(markId: Long): ArrayList<FloatingDetailRow>

        /** Same matching as DialogueDetailDao.queryByRecognizeText. */
        @Query("SELECT DISTINCT markId FROM FloatingHistoryDetailTable WHERE recognizeText LIKE :content ESCAPE '\\' OR translateText LIKE :content ESCAPE '\\'")
        fun queryByRecognizeText(content: String?): ArrayList<Long>

        @Insert(onConflict = OnConflictStrategy.IGNORE)
        fun insert(row: FloatingDetailRow)

        @Insert(onConflict = OnConflictStrategy.IGNORE)
        fun insertAll(rows: ArrayList<FloatingDetailRow>)

        @Query("delete from FloatingHistoryDetailTable where markId in (:markIds)")
        fun deleteByMarkIds(markIds: ArrayList<Long>)
    }

    @Entity(
        tableName = "FloatingHistoryDetailTable",
        indices = arrayOf(Index(value = ["markId"]))
    )
    class FloatingDetailRow {
        @PrimaryKey(autoGenerate = true)
        @JvmField var id: Long = 0

        @JvmField var markId: Long = 0L
        @JvmField var streamId: Long = 0
        @JvmField var itemTime: Long = 0
        @JvmField var recognizeText: String?
        @JvmField var translateText: String?

        constructor() {
            // New rows start with empty strings rather than null.
            recognizeText = ""
            translateText = ""
        }

        /** 文本字段保持为 null 的构造 */
        @Ignore
        constructor(placeholder: Int) {
            // The placeholder argument is not read; passing any Int produces a row whose texts are
            // null.
            recognizeText = null
            translateText = null
        }
    }
    //////////////////////////////////////////////// 分屏 ////////////////////////////////////////////////


    //////////////////////////////////////////////// 转写 ////////////////////////////////////////////////
    @Dao
    interface TranscriptionListDao {
        /**
         * Selects only the columns that TranscriptionListRow has.
         */
        @Query("SELECT id, markId, recognizeText, srcLang FROM TranscriptionHistoryListTable ORDER BY markId DESC")
        fun getAll(): ArrayList<TranscriptionListRow>

        /**
         * Same join-and-group rule as the other list tables; list rows without detail rows are
         * left out.
         */
        @Query(
            "SELECT l.id, l.markId, l.recognizeText, l.srcLang FROM TranscriptionHistoryListTable AS l "
                + "INNER JOIN TranscriptionHistoryDetailTable AS d ON l.markId = d.markId "
                + "GROUP BY l.markId "
                + "ORDER BY l.markId DESC"
        )
        fun getAllWithDetails(): ArrayList<TranscriptionListRow>

        @Insert(onConflict = OnConflictStrategy.IGNORE)
        fun insert(row: TranscriptionListRow)

        @Insert(onConflict = OnConflictStrategy.IGNORE)
        fun insertAll(rows: ArrayList<TranscriptionListRow>)

        /**
         * Removes only the list row. TranscriptionDetailDao.deleteByMarkId clears its detail rows.
         */
        @Query("delete from TranscriptionHistoryListTable where markId = :markId")
        fun deleteByMarkId(markId: Long)

        @Query("delete from TranscriptionHistoryListTable where markId in (:markIds)")
        fun deleteByMarkIds(markIds: ArrayList<Long>)
    }

    /**
     * 转写列表行。无 translateText；`srcLang` 为源语言码。
     */
    @Entity(
        tableName = "TranscriptionHistoryListTable",
        indices = arrayOf(Index(value = ["markId"], unique = true))
    )
    /**
     * One summary row per Transcription entry, identified by a unique markId.
     */
    class TranscriptionListRow {
        @PrimaryKey(autoGenerate = true)
        @JvmField var id: Long = 0L

        @JvmField var markId: Long = 0L
        @JvmField var recognizeText: String? = ""

        @JvmField var srcLang: String? = ""
    }

    @Dao
    interface TranscriptionDetailDao {
        /**
         * No ORDER BY, so row order is whatever SQLite returns.
         */
        @Query("SELECT * FROM TranscriptionHistoryDetailTable WHERE markId == :markId")
        fun getByMarkId(markId: Long): ArrayList<TranscriptionDetailRow>

        /** Like DialogueDetailDao.queryByRecognizeText, on recognizeText only. */
        @Query("SELECT DISTINCT markId FROM TranscriptionHistoryDetailTable WHERE recognizeText LIKE :content ESCAPE '\\'")
        fun queryByRecognizeText(content: String?): ArrayList<Long>

        /**
         * Returns the new row's id, or -1 when IGNORE skips the insert. That id is what updateText
         * and deleteById take.
         */
        @Insert(onConflict = OnConflictStrategy.IGNORE)
        fun insert(row: TranscriptionDetailRow): Long

        @Insert(onConflict = OnConflictStrategy.IGNORE)
        fun insertAll(rows: ArrayList<TranscriptionDetailRow>)

        @Query("UPDATE TranscriptionHistoryDetailTable SET recognizeText = :recognizeText WHERE itemTime = :itemTime")
        fun updateRecognizeText(itemTime: Long, recognizeText: String?)

        /**
         * Deletes every detail row of that markId.
         */
        @Query("DELETE FROM TranscriptionHistoryDetailTable WHERE markId = :markId")
        fun deleteByMarkId(markId: Long)

        /** Sets the text of the one row with that id. */
        @Query("UPDATE TranscriptionHistoryDetailTable SET recognizeText = :recognizeText WHERE id = :id")
        fun updateText(id: Long, recognizeText: String?)

        /**
         * Removes a single detail row by its primary key.
         */
        @Query("DELETE FROM TranscriptionHistoryDetailTable WHERE id = :id")
        fun deleteById(id: Long)

        @Query("delete from TranscriptionHistoryDetailTable where markId in (:markIds)")
        fun deleteByMarkIds(markIds: ArrayList<Long>)
    }

    @Entity(
        tableName = "TranscriptionHistoryDetailTable",
        indices = arrayOf(Index(value = ["markId"]))
    )
    /**
     * One item of a Transcription entry. It has no translateText column, and its taskId is stored
     * as INTEGER NOT NULL, as created by MIGRATION_4_5.
     */
    class TranscriptionDetailRow {
        @PrimaryKey(autoGenerate = true)
        @JvmField var id: Long = 0

        @JvmField var markId: Long = 0L
        @JvmField var streamId: Long = 0
        @JvmField var itemTime: Long = 0
        @JvmField var recognizeText: String? = ""
        @JvmField var taskId: Long = 0L
    }
    //////////////////////////////////////////////// 转写 ////////////////////////////////////////////////


    //////////////////////////////////////////////// 文本翻译历史 ////////////////////////////////////////////////
    @Dao
    interface TextTranslateDao {
        /**
         * Highest createTime first. This DAO has no update query, so a row is only ever inserted
         * or deleted.
         */
        @Query("SELECT * FROM TextTranslateHistoryTable ORDER BY createTime DESC")
        fun getAll(): ArrayList<TextTranslateRow>

        /**
         * A row whose markId already exists is skipped, because of the unique markId index.
         */
        @Insert(onConflict = OnConflictStrategy.IGNORE)
        fun insert(row: TextTranslateRow)

        @Insert(onConflict = OnConflictStrategy.IGNORE)
        fun insertAll(rows: ArrayList<TextTranslateRow>)

        /**
         * Returns null when no row has that id.
         */
        @Query("SELECT * FROM TextTranslateHistoryTable WHERE id == :id LIMIT 1")
        fun getById(id: Long): TextTranslateRow?

        /**
         * Returns null when no row has that markId.
         */
        @Query("select * from TextTranslateHistoryTable where markId = :markId limit 1")
        fun getByMarkId(markId: Long): TextTranslateRow?

        @Query("delete from TextTranslateHistoryTable where markId in (:markIds)")
        fun deleteByMarkIds(markIds: ArrayList<Long>)
    }

    /**
     * Viitor 主 db 内的文本翻译历史表，每条翻译写一行。
     */
    @Entity(
        tableName = "TextTranslateHistoryTable",
        indices = arrayOf(Index(value = ["markId"], unique = true))
    )
    /**
     * One text translation per row, created by MIGRATION_6_7. This is the only table here without
     * a detail table.
     */
    class TextTranslateRow {
        @PrimaryKey(autoGenerate = true)
        @JvmField var id: Long = 0

        // Unique, so each markId maps to at most one translation row.
        @JvmField var markId: Long = 0

        // Sort key for TextTranslateDao.getAll, with the highest value returned first.
        @JvmField var createTime: Long = 0

        /** 源语言码 */
        @JvmField var srcLang: String? = ""

        /** 目标语言码 */
        @JvmField var dstLang: String? = ""

        /** 源语言、目标语言的展示名 */
        @JvmField var srcLangName: String? = ""
        @JvmField var dstLangName: String? = ""

        /** 源文文本 */
        @JvmField var sourceText: String? = ""

        /** 翻译结果 */
        @JvmField var translateText: String? = ""
    }
    //////////////////////////////////////////////// 文本翻译历史 ////////////////////////////////////////////////
}
