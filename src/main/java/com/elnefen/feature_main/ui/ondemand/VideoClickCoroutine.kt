/*
 * Passes a video click to the view model; castingManager must be non-null, or this throws.
 */
package com.elnefen.feature_main.ui.ondemand

import com.elnefen.feature_common.domain.playlists.ContentVideoPlaylist

suspend fun OnDemandFragment.videoClickCoroutine(position: Int, playlist: ContentVideoPlaylist) {
    viewModel.handleVideoClickBelsario(castingManager!!, position, playlist)
}
