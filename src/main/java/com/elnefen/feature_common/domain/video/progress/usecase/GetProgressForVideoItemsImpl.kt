/*
 * Reads stored progress for a batch of video ids by passing the list straight to the repository.
 */
package com.elnefen.feature_common.domain.video.progress.usecase

import com.elnefen.feature_common.domain.video.progress.VideoProgressRepository
import com.elnefen.feature_common.domain.video.progress.domain.VideoProgress

class GetProgressForVideoItemsImpl(
    private val repository: VideoProgressRepository
) : GetProgressForVideoItems {

    /**
     * Nothing is filtered or reordered here; getSavedProgress alone decides the result.
     */
    override suspend fun execute(videoIds: List<String>): List<VideoProgress> {
        return repository.getSavedProgress(videoIds)
    }
}
