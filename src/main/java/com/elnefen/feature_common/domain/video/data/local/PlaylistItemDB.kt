/*
 * Room entity for one video's watch state, keyed by uid. It stores position, duration, completion,
 * category, series and episode placement, and last modification time.
 */
package com.elnefen.feature_common.domain.video.data.local

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The default values are part of the table schema, so rows inserted without these columns get
 * empty strings, episode 0 and season 1.
 */
@Entity(tableName = VIDEO_DB_NAME)
data class PlaylistItemDB(
    @PrimaryKey val uid: String,
    @ColumnInfo(name = "position") val videoPosition: Int,
    @ColumnInfo(name = "duration") val videoDuration: Int,
    @ColumnInfo(name = "last_modified") val lastModifiedTimestamp: Long,
    @ColumnInfo(name = "ga_category", defaultValue = "") val category: String,
    @ColumnInfo(name = "completed") val completed: Boolean,
    @ColumnInfo(name = "seriesId", defaultValue = "") val seriesId: String,
    @ColumnInfo(name = "episode_number",  defaultValue = "0") val episodeNumber: Int,
    @ColumnInfo(name = "season",  defaultValue = "1") val season: Int
)
