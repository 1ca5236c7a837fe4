/*
 * One-off shows screen events: a connection error screen, playing a chosen playlist, or a trailer
 * with its image and series title.
 */
package com.elnefen.feature_main.presentation.shows

import com.elnefen.videodomain.playlist.Playlist

sealed class ShowsScreenEvent {
    object ShowConnectionErrorScreen : ShowsScreenEvent()
    class PlaySelectedVideoPlaylist(val playlist: Playlist) : ShowsScreenEvent()
    class PlayTrailer(
        val trailerPlaylist: Playlist,
        val trailerImgUrl: String,
        val seriesTitle: String
    ) : ShowsScreenEvent()
}
