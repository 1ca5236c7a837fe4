/*
 * Defines the one-off events the on-demand screen handles: opening a show page, showing a
 * connection error, or playing a chosen playlist.
 */
package com.elnefen.feature_main.presentation.ondemand

import com.elnefen.videodomain.playlist.Playlist
import com.elnefen.videodomain.playlist.analytics.CreativeType

sealed class OnDemandScreenEvent {
    class NavigateToShowsPage(
        val showId: String,
        val trailerImgUrl: String?,
        val creativeType: CreativeType,
        val pageNumber: Int? = null
    ) : OnDemandScreenEvent()
    object ShowConnectionErrorScreen : OnDemandScreenEvent()
    class PlaySelectedVideoPlaylist(val playlist: Playlist) : OnDemandScreenEvent()
}
