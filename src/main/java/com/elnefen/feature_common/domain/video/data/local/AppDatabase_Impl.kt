/*
 * The database creates one table at schema version 2, starts Room's invalidation tracker when it
 * opens, and hands out a single lazily built DAO. The DAO runs each write inside runInTransaction
 * and each read through select, which binds arguments by position and turns every cursor row into
 * a PlaylistItemDB. Reads and writes move to Dispatchers.IO. getItems re-runs its query whenever
 * the tracker reports the table as changed.
 */
package com.elnefen.feature_common.domain.video.data.local

import android.database.Cursor
import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import androidx.sqlite.db.SimpleSQLiteQuery
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext

/**
 * The implementation that Room's annotation processor would write for [AppDatabase] (the build runs
 * no annotation processor): `Room.databaseBuilder` finds it by the name AppDatabase_Impl. It creates
 * the play_list_item_db table of [PlaylistItemDB] and runs [PlaylistItemDAO]'s queries with bound
 * values.
 */
class AppDatabase_Impl : AppDatabase() {

    /**
     * Lazy, so the DAO is created once, on first use, and shared by every caller.
     */
    private val dao by lazy { PlaylistItemDAO_Impl(this) }

    override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
        // Version 2 is the schema version given to the open helper; the identity string passed
        // below is what RoomOpenHelper records and compares when the database opens.
        val callback = RoomOpenHelper(config, object : RoomOpenHelper.Delegate(2) {
            override fun createAllTables(db: SupportSQLiteDatabase) {
                db.execSQL(
                    "CREATE TABLE IF NOT EXISTS `$VIDEO_DB_NAME` (`uid` TEXT NOT NULL, `position` INTEGER NOT NULL, " +
                        "`duration` INTEGER NOT NULL, `last_modified` INTEGER NOT NULL, `ga_category` TEXT NOT NULL DEFAULT '', " +
                        "`completed` INTEGER NOT NULL, `seriesId` TEXT NOT NULL DEFAULT '', " +
                        "`episode_number` INTEGER NOT NULL DEFAULT 0, `season` INTEGER NOT NULL DEFAULT 1, PRIMARY KEY(`uid`))"
                )
            }

            override fun dropAllTables(db: SupportSQLiteDatabase) = db.execSQL("DROP TABLE IF EXISTS `$VIDEO_DB_NAME`")

            override fun onCreate(db: SupportSQLiteDatabase) = Unit

            // Storing the open database and starting the tracker here lets InvalidationTracker
            // observers, such as the one in getItems, be told of table changes.
            override fun onOpen(db: SupportSQLiteDatabase) {
                mDatabase = db
                internalInitInvalidationTracker(db)
            }
        }, "play_list_item_db_v2")
        return config.sqliteOpenHelperFactory.create(
            SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(callback).build()
        )
    }

    override fun createInvalidationTracker() = InvalidationTracker(this, VIDEO_DB_NAME)

    /**
     * Removes every row but keeps the table and its schema.
     */
    override fun clearAllTables() {
        runInTransaction { openHelper.writableDatabase.execSQL("DELETE FROM `$VIDEO_DB_NAME`") }
    }

    override fun playlistItemDao(): PlaylistItemDAO = dao
}

private class PlaylistItemDAO_Impl(private val db: AppDatabase_Impl) : PlaylistItemDAO {

    /**
     * INSERT OR REPLACE is keyed on uid, so saving an item whose uid already exists overwrites
     * that row; completed is stored as 1 or 0.
     */
    override suspend fun save(video: PlaylistItemDB) = withContext(Dispatchers.IO) {
        db.runInTransaction {
            db.openHelper.writableDatabase.execSQL(
                "INSERT OR REPLACE INTO `$VIDEO_DB_NAME` (`uid`,`position`,`duration`,`last_modified`,`ga_category`," +
                    "`completed`,`seriesId`,`episode_number`,`season`) VALUES (?,?,?,?,?,?,?,?,?)",
                with(video) {
                    // The array order must match the column list above, because each value binds
                    // to a ? by position.
                    arrayOf<Any>(uid, videoPosition, videoDuration, lastModifiedTimestamp, category,
                        if (completed) 1 else 0, seriesId, episodeNumber, season)
                }
            )
        }
    }

    /**
     * Sends one signal at start so the first list arrives without waiting for a change, then one
     * per invalidation. conflate drops queued signals, so a burst of writes leads to a single
     * re-query. The observer is removed when the collector stops.
     */
    override fun getItems(videoIDs: List<String>): Flow<List<PlaylistItemDB>> = callbackFlow {
        val observer = object : InvalidationTracker.Observer(arrayOf(VIDEO_DB_NAME)) {
            override fun onInvalidated(tables: Set<String>) {
                trySend(Unit)
            }
        }
        db.invalidationTracker.addObserver(observer)
        trySend(Unit)
        awaitClose { db.invalidationTracker.removeObserver(observer) }
    }.conflate().map {
        // The query gets one ? per id, e.g. ids [a, b] give uid IN(?,?) bound to a and b.
        select("SELECT * FROM $VIDEO_DB_NAME WHERE uid IN(${marks(videoIDs)})", videoIDs)
    }.flowOn(Dispatchers.IO)

    override suspend fun getCurrentItem(videoID: String) =
        io { select("SELECT * FROM $VIDEO_DB_NAME WHERE uid=?", listOf(videoID)).firstOrNull() }

    /**
     * count is bound to LIMIT, giving at most count rows, least recently modified first.
     */
    override suspend fun getOldestItems(count: Int) =
        io { select("SELECT * FROM $VIDEO_DB_NAME ORDER BY last_modified ASC LIMIT ?", listOf(count)) }

    override suspend fun deleteItems(items: List<PlaylistItemDB>) = withContext(Dispatchers.IO) {
        db.runInTransaction {
            // One DELETE per item inside a single transaction, so a failure part way rolls back
            // every delete.
            items.forEach { db.openHelper.writableDatabase.execSQL("DELETE FROM `$VIDEO_DB_NAME` WHERE `uid` = ?", arrayOf(it.uid)) }
        }
    }

    override suspend fun getProgressForItems(videoIDs: List<String>) = io {
        select("SELECT * FROM $VIDEO_DB_NAME WHERE uid IN(${marks(videoIDs)}) ORDER BY last_modified DESC", videoIDs)
    }

    /**
     * An empty cursor gives 0.
     */
    override suspend fun getRowCount() = io {
        db.query(SimpleSQLiteQuery("SELECT COUNT(*) FROM $VIDEO_DB_NAME")).use { if (it.moveToFirst()) it.getInt(0) else 0 }
    }

    /**
     * Arguments follow placeholder order: the completed flag, then each forbidden category, then
     * the minimum duration; e.g. completed=true, categories [x, y] and 600 bind as 1, x, y, 600.
     * Rows with an empty category are always left out, and at most the 20 newest rows come back.
     */
    override suspend fun getLastWatchedItems(forbiddenCategories: List<String>, completed: Boolean, minimumDuration: Long) = io {
        select(
            "SELECT * FROM $VIDEO_DB_NAME WHERE completed = ? AND ga_category != '' AND ga_category NOT IN " +
                "(${marks(forbiddenCategories)}) AND duration >= ? ORDER BY last_modified DESC LIMIT 20",
            listOf(if (completed) 1 else 0) + forbiddenCategories + minimumDuration
        )
    }

    private suspend fun <T> io(block: () -> T) = withContext(Dispatchers.IO) { block() }

    /**
     * One ? per value, joined by commas, e.g. three values give ?,?,?.
     */
    private fun marks(values: List<*>) = values.joinToString(",") { "?" }

    /**
     * The sequence ends when moveToNext returns false, and use closes the cursor once all rows are
     * read.
     */
    private fun select(sql: String, args: List<Any>): List<PlaylistItemDB> =
        db.query(SimpleSQLiteQuery(sql, args.toTypedArray())).use { c ->
            generateSequence { if (c.moveToNext()) c.row() else null }.toList()
        }

    /**
     * Columns are found by name, so a missing column throws; completed reads any non-zero value as
     * true.
     */
    private fun Cursor.row() = PlaylistItemDB(
        uid = getString(getColumnIndexOrThrow("uid")),
        videoPosition = getInt(getColumnIndexOrThrow("position")),
        videoDuration = getInt(getColumnIndexOrThrow("duration")),
        lastModifiedTimestamp = getLong(getColumnIndexOrThrow("last_modified")),
        category = getString(getColumnIndexOrThrow("ga_category")),
        completed = getInt(getColumnIndexOrThrow("completed")) != 0,
        seriesId = getString(getColumnIndexOrThrow("seriesId")),
        episodeNumber = getInt(getColumnIndexOrThrow("episode_number")),
        season = getInt(getColumnIndexOrThrow("season"))
    )
}
