/*
 * Room data access for the playlist item table, keyed by video uid. Reads by a list of ids can
 * either stream updates as a Flow or return once. Other queries sort by last_modified to get the
 * oldest rows, the most recent rows, or the row count.
 */
package com.elnefen.feature_common.domain.video.data.local

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import kotlinx.coroutines.flow.Flow

@Dao
interface PlaylistItemDAO {

    /**
     * Saving a uid that already exists replaces its row, so each video has at most one row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun save(video: PlaylistItemDB)

    @Query("SELECT * FROM play_list_item_db WHERE uid IN(:videoIDs)")
    fun getItems(videoIDs: List<String>): Flow<List<PlaylistItemDB>>

    @Query("SELECT * FROM play_list_item_db WHERE uid=:videoID")
    suspend fun getCurrentItem(videoID: String): PlaylistItemDB?

    @Query("SELECT * FROM play_list_item_db ORDER BY last_modified ASC LIMIT :count")
    suspend fun getOldestItems(count: Int): List<PlaylistItemDB>

    @Delete
    suspend fun deleteItems(items: List<PlaylistItemDB>)

    /**
     * Returns only the ids that have rows, newest first, so the result may be shorter than the
     * list passed in.
     */
    @Query("SELECT * FROM play_list_item_db WHERE uid IN(:videoIDs) ORDER BY last_modified DESC")
    suspend fun getProgressForItems(videoIDs: List<String>): List<PlaylistItemDB>

    @Query("SELECT COUNT(*) FROM play_list_item_db")
    suspend fun getRowCount(): Int

    /**
     * Returns at most 20 rows, newest first, filtered by completion state and a minimum duration.
     * Rows with an empty category or a forbidden category are always excluded.
     */
    @Query("SELECT * FROM play_list_item_db WHERE completed = :completed AND ga_category " +
            "!= '' AND ga_category NOT IN " +
            "(:forbiddenCategories) AND duration >= :minimumDuration " +
            "ORDER BY last_modified DESC LIMIT 20")
    suspend fun getLastWatchedItems(forbiddenCategories: List<String>,
                                    completed: Boolean = false,
                                    minimumDuration: Long): List<PlaylistItemDB>
}
