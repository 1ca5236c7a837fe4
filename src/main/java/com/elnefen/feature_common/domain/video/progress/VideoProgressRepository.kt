/*
 * Defines the repository API for video watch progress, with a Flow for observing a set of videos
 * and suspend calls for single and batch reads, recent history, a count and saving.
 */
package com.elnefen.feature_common.domain.video.progress

import com.elnefen.feature_common.domain.video.progress.domain.VideoProgress
import kotlinx.coroutines.flow.Flow

interface VideoProgressRepository {
    fun listenToProgressUpdates(videoIds: List<String>): Flow<List<VideoProgress>>

    suspend fun getSavedProgress(videoId: String): VideoProgress?

    suspend fun getSavedProgress(videoIds: List<String>): List<VideoProgress>

    suspend fun getLastWatchedVideos(forbiddenCategories: List<String>, minimumDuration: Long): List<VideoProgress>

    suspend fun getWatchedVideosCount(): Int

    suspend fun saveVideoProgress(videoProgress: VideoProgress)
}
