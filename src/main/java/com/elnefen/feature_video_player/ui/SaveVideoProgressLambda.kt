/*
 * Wraps one progress save as a suspend call that passes the fixed progress to the fragment's
 * saveVideoProgress.
 */
package com.elnefen.feature_video_player.ui

import com.elnefen.feature_common.domain.video.progress.domain.VideoProgress

private class SaveVideoProgressLambda(private val fragment: HTVBaseVideoPlayerFragment, private val progress: VideoProgress) {

    suspend operator fun invoke() {
        fragment.saveVideoProgress.execute(progress)
    }
}
