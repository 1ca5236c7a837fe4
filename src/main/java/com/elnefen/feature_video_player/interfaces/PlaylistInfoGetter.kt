/*
 * Exposes the current playlist, its current item and an ad URL as nullable properties. Two suspend
 * functions look up the Belsario adapter object and a Google Analytics CID.
 */
package com.elnefen.feature_video_player.interfaces

import com.elnefen.feature_common.domain.belsario.BelsarioAdapterObject
import com.elnefen.videodomain.playlist.Playlist
import com.elnefen.videodomain.playlist.PlaylistItem

interface PlaylistInfoGetter {
    val currentPlaylist : Playlist?
    val currentPlaylistItem: PlaylistItem?
    val currentPublicaAdsUrl: String?
    suspend fun getCurrentBelsarioAdapterObject(): BelsarioAdapterObject?
    suspend fun getGoogleAnalyticsCID():String?
}
