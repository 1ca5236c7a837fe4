/*
 * Defines commands for loading a playlist, which may be null, jumping to an index, pausing,
 * resuming and seeking, plus a replaceable callback for when the playlist ends.
 */
package com.elnefen.feature_video_player.interfaces

import com.elnefen.videodomain.playlist.Playlist

interface PlaybackControls {
    var onPlaylistEndedCallback: () -> Unit

    fun loadContent(newPlaylist: Playlist?)
    fun playItemAtPlaylistIndex(index: Int)
    fun pause()
    fun resume()
    fun seekTo(positionMs: Long)
}
