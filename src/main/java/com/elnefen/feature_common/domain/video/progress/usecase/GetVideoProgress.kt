package com.elnefen.feature_common.domain.video.progress.usecase

import com.elnefen.feature_common.domain.video.progress.domain.VideoProgress

/**
 * Looks up stored progress for one video.
 */
interface GetVideoProgress {

    /**
     * Retrieve progress information from the given video ID
     */
    suspend fun execute(videoId: String): VideoProgress?
}
