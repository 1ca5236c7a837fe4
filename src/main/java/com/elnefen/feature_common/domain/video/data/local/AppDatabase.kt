/*
 * Room database at schema version 2 that holds only the playlist item table and is created through
 * a companion factory.
 */
package com.elnefen.feature_common.domain.video.data.local

import android.content.Context

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

@Database(entities = [PlaylistItemDB::class], exportSchema = true, version = 2)
abstract class AppDatabase : RoomDatabase() {

    companion object {

        fun createNewInstance(context: Context): AppDatabase {
            // Each call builds a new instance. When the schema version changes, the tables are
            // dropped and recreated instead of migrated, so stored rows are lost.
            return Room.databaseBuilder(
                context,
                AppDatabase::class.java, "video_database"
            )
                .fallbackToDestructiveMigration()
                .build()
        }
    }

    abstract fun playlistItemDao(): PlaylistItemDAO
}
