/*
 * Implements the progress repository by passing every call unchanged to one
 * VideoProgressDataSource, so filtering and storage limits live in whichever data source is
 * injected.
 */
package com.elnefen.feature_common.domain.video.progress

import com.elnefen.feature_common.domain.video.progress.domain.VideoProgress
import kotlinx.coroutines.flow.Flow

/**
 * The field is typed as the interface, so any VideoProgressDataSource can be passed in, such as
 * VideoProgressLocalDataSource.
 */
class VideoProgressRepositoryImpl(
    private val localDataSource: VideoProgressDataSource,
) : VideoProgressRepository {

    override suspend fun getSavedProgress(videoId: String): VideoProgress? {
        return localDataSource.getProgressForVideoId(videoId)
    }

    override suspend fun getSavedProgress(videoIds: List<String>): List<VideoProgress> {
        return localDataSource.getProgressForItems(videoIds)
    }

    override suspend fun getLastWatchedVideos(
        forbiddenCategories: List<String>,
        minimumDuration: Long,
    ): List<VideoProgress> {
        return localDataSource.getLastWatchedVideos(forbiddenCategories, minimumDuration)
    }

    override suspend fun getWatchedVideosCount(): Int {
        return localDataSource.getWatchedVideosCount()
    }

    override fun listenToProgressUpdates(videoIds: List<String>): Flow<List<VideoProgress>> {
        return localDataSource.getProgressForAllVideoIds(videoIds)
    }

    override suspend fun saveVideoProgress(videoProgress: VideoProgress) {
        // With VideoProgressLocalDataSource, this save may also delete the oldest stored rows once
        // the table passes its limit.
        localDataSource.save(videoProgress)
    }
}
