/*
 * Events the search screen raises, here playing a chosen video playlist.
 */
package com.elnefen.feature_search.presentation

import com.elnefen.videodomain.playlist.Playlist

sealed class SearchScreenEvent {
    class PlaySelectedVideoPlaylist(val playlist : Playlist) : SearchScreenEvent()
}
