/*
 * Waits a fixed delay, then scrolls the fragment to the playlist on its UI dispatcher.
 */
package com.elnefen.feature_main.ui.ondemand

import com.elnefen.feature_common.domain.playlists.ScrollToPlaylistEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

suspend fun CoroutineScope.scrollToPlaylistDelay(fragment: OnDemandFragment, event: ScrollToPlaylistEvent) {
    delay(SCROLL_TO_PLAYLIST_DELAY_MILS)
    // The launch is a child of the receiving scope, so cancelling that scope during or after the
    // delay also cancels the scroll.
    launch(fragment.dispatchers.ui) {
        fragment.scrollToPlaylist(event)
    }
}
