/*
 * Declares the storage contract for per-video watch progress: a Flow-returning query for a list of
 * ids, suspend one-shot reads, a watched count and a save.
 */
package com.elnefen.feature_common.domain.video.progress

import com.elnefen.feature_common.domain.video.progress.domain.VideoProgress
import kotlinx.coroutines.flow.Flow

interface VideoProgressDataSource {
    fun getProgressForAllVideoIds(videoIds: List<String>): Flow<List<VideoProgress>>
    suspend fun getProgressForVideoId(videoID: String): VideoProgress?
    suspend fun getProgressForItems(videoIds: List<String>): List<VideoProgress>
    suspend fun getLastWatchedVideos(forbiddenCategories: List<String>, minimumDuration: Long): List<VideoProgress>
    suspend fun getWatchedVideosCount(): Int
    suspend fun save(video: VideoProgress)
}
