/*
 * Stores watching progress by handing the whole VideoProgress to the repository's
 * saveVideoProgress.
 */
package com.elnefen.feature_common.domain.video.progress.usecase

import com.elnefen.feature_common.domain.video.progress.VideoProgressRepository
import com.elnefen.feature_common.domain.video.progress.domain.VideoProgress

class SaveVideoProgressImpl (
    private val repository: VideoProgressRepository
): SaveVideoProgress {

    /**
     * Completes when the repository call returns, and any exception it throws reaches the caller.
     */
    override suspend fun execute(videoProgress: VideoProgress) {
        repository.saveVideoProgress(videoProgress)
    }
}
