package com.elnefen.feature_main.presentation.main

import com.elnefen.videodomain.playlist.Playlist

/**
 * Sealed so that a when over these events is exhaustive; the only case carries the playlist to
 * play.
 */
sealed class EpisodeDeeplinkScreenEvent {
    /**
     * A screen event that represents playing an episode from a deeplink
     */
    class PlayEpisodeDeeplinkPlaylist(
        val playlist: Playlist
    ) : EpisodeDeeplinkScreenEvent()
}
