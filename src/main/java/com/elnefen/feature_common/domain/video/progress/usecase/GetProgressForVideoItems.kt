package com.elnefen.feature_common.domain.video.progress.usecase

import com.elnefen.feature_common.domain.video.progress.domain.VideoProgress

/**
 * Looks up stored progress for several videos at once.
 */
interface GetProgressForVideoItems {

    /**
     * Return a list with saved progress for each element that was previously watched
     */
    suspend fun execute(videoIds: List<String>): List<VideoProgress>
}
