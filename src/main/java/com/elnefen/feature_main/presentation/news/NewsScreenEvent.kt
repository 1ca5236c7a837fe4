/*
 * One-off screen events: play a chosen playlist, or show the connection error screen.
 */
package com.elnefen.feature_main.presentation.news

import com.elnefen.videodomain.playlist.Playlist

sealed class NewsScreenEvent {
    class PlaySelectedVideoPlaylist(val playlist: Playlist) : NewsScreenEvent()
    object ShowConnectionErrorScreen : NewsScreenEvent()
}
