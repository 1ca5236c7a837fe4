/*
 * Declares the contract for storing a video's watching progress, with no result returned.
 */
package com.elnefen.feature_common.domain.video.progress.usecase

import com.elnefen.feature_common.domain.video.progress.domain.VideoProgress

interface SaveVideoProgress {

    /**
     * Update video watching progress
     */
    suspend fun execute(videoProgress: VideoProgress)
}
