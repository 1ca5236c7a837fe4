/*
 * Looks up stored progress for a single video id through the repository.
 */
package com.elnefen.feature_common.domain.video.progress.usecase

import com.elnefen.feature_common.domain.video.progress.VideoProgressRepository
import com.elnefen.feature_common.domain.video.progress.domain.VideoProgress

class GetVideoProgressImpl(
    private val repository: VideoProgressRepository
) : GetVideoProgress {

    /**
     * A null from getSavedProgress reaches the caller unchanged.
     */
    override suspend fun execute(videoId: String): VideoProgress? {
        return repository.getSavedProgress(videoId)
    }
}
