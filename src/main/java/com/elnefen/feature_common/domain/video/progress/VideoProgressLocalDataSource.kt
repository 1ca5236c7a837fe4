package com.elnefen.feature_common.domain.video.progress

import com.elnefen.android.hub.LOG_TAG
import com.elnefen.feature_common.domain.video.data.local.PlaylistItemDAO
import com.elnefen.feature_common.domain.video.data.local.PlaylistItemDB
import com.elnefen.feature_common.domain.video.progress.domain.VideoProgress
import com.elnefen.feature_common.domain.video.progress.domain.toDB
import com.elnefen.feature_common.domain.video.progress.domain.toDomain
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

class VideoProgressLocalDataSource(
    private val dao: PlaylistItemDAO,
) : VideoProgressDataSource {

    override fun getProgressForAllVideoIds(videoIds: List<String>): Flow<List<VideoProgress>> {
        // distinctUntilChanged comes before the mapping, so row lists that match the previous
        // emission are dropped without being converted again.
        return dao.getItems(videoIds).distinctUntilChanged().map { it.map(PlaylistItemDB::toDomain) }
    }

    override suspend fun getProgressForVideoId(videoID: String): VideoProgress? {
        return dao.getCurrentItem(videoID)?.toDomain()
    }

    override suspend fun getProgressForItems(videoIds: List<String>): List<VideoProgress> {
        return dao.getProgressForItems(videoIds).map(PlaylistItemDB::toDomain)
    }

    override suspend fun getLastWatchedVideos(
        forbiddenCategories: List<String>,
        minimumDuration: Long,
    ): List<VideoProgress> {
        return dao.getLastWatchedItems(forbiddenCategories, minimumDuration = minimumDuration)
            .map(PlaylistItemDB::toDomain)
    }

    override suspend fun getWatchedVideosCount(): Int {
        return dao.getRowCount()
    }

    override suspend fun save(video: VideoProgress) {
        dao.save(video.toDB())
        // Trimming runs after every save, so each write also costs a row-count query.
        trimItems()
    }

    // Keeps the table bounded: once it grows past the limit, the oldest rows are deleted.
    private suspend fun trimItems() {
        val rowCount = dao.getRowCount()
        val MAX_AMOUNT = 50000
        val AMOUNT_TO_TRIM = 5000

        // Deletion waits until the table has more than 55,000 rows and then cuts it back to
        // 50,000. For example, 55,001 rows leads to 5,001 deletions. The 5,000-row margin keeps a
        // trim from running on every save once the table is near the limit.
        if (rowCount > MAX_AMOUNT + AMOUNT_TO_TRIM) {
            val amountToDelete = rowCount - MAX_AMOUNT

            println("$LOG_TAG D: Too many items saved in database ($rowCount). Deleting $amountToDelete older ones.")

            dao.getOldestItems(amountToDelete).also {
                dao.deleteItems(it)
            }
        }
    }
}
