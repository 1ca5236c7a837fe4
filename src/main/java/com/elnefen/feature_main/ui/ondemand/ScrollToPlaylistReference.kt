/*
 * Function object that hands each scroll-to-playlist event straight to the fragment's
 * scrollToPlaylist.
 */
package com.elnefen.feature_main.ui.ondemand

import com.elnefen.feature_common.domain.playlists.ScrollToPlaylistEvent

internal class ScrollToPlaylistReference(
    private val receiver: OnDemandFragment
) : (ScrollToPlaylistEvent) -> Unit {
    override fun invoke(p1: ScrollToPlaylistEvent) {
        receiver.scrollToPlaylist(p1)
    }
}
