/*
 * Bundles an optional playlist, playlist item, ads URL and analytics ID into one Serializable
 * value.
 */
package com.elnefen.feature_common.domain.belsario

import com.elnefen.videodomain.playlist.Playlist
import com.elnefen.videodomain.playlist.PlaylistItem
import java.io.Serializable

data class BelsarioAdapterObject(
    val playlist: Playlist?,
    val playlistItem: PlaylistItem?,
    val publicaAdsUrl: String?,
    val analyticsID: String?
) : Serializable
