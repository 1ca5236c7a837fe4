/*
 * Shows the loading state, builds a Belsario playlist for the chosen item and casts it from its
 * first item when a casting manager exists.
 */
package com.elnefen.feature_main.ui.shows

import com.elnefen.feature_common.domain.playlists.PlaylistVideoItem

suspend fun PlaySelectedVideoCoroutine(fragment: ShowsFragment, item: PlaylistVideoItem) {
    fragment.showsViewModel.isLoading(true)
    val playlist = fragment.showsViewModel.getPlaylistForBelsario(item)

    fragment.belsarioCastingManager?.castContent(playlist, playlist?.items?.firstOrNull())
}
