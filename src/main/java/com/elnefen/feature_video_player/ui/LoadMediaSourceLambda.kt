/*
 * Suspend action that builds and loads a media source for one playlist item, and does nothing if
 * the item or the built source is null.
 */
package com.elnefen.feature_video_player.ui

import androidx.media3.exoplayer.source.MediaSource
import com.elnefen.videodomain.playlist.PlaylistItem

class LoadMediaSourceLambda(private val fragment: HTVBaseVideoPlayerFragment, private val playlistItem: PlaylistItem?) :
    suspend () -> Unit {
    override suspend operator fun invoke() {
        playlistItem ?: return
        val mediaSource: MediaSource = fragment.buildMediaSource(playlistItem) ?: return
        // A start time on the item overrides the restored position and is then cleared, so it
        // applies only once.
        fragment.restoreResumePositionForVideo(playlistItem)
        val startAtTimeMs = playlistItem.startAtTimeMs
        if (startAtTimeMs != null) {
            fragment.resumeWindowIndex = 0
            fragment.resumePositionMs = startAtTimeMs
        }
        playlistItem.startAtTimeMs = null
        fragment.loadMediaSource(mediaSource)
    }
}
