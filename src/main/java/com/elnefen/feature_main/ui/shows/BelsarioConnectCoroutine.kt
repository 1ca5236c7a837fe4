/*
 * Reacts to a Belsario connection change by showing or hiding the overlay, then sends the current
 * playback only on connect when no video click was flagged.
 */
package com.elnefen.feature_main.ui.shows

import com.elnefen.android.hub.androidutils.miscellaneous.LOG_TAG
import kotlinx.coroutines.CoroutineScope
import timber.log.Timber

suspend fun BelsarioConnectCoroutine(coroutineScope: CoroutineScope, fragment: ShowsFragment, connected: Boolean) {
    fragment.showsViewModel.showBelsarioOverlay(connected)

    if (connected && !fragment.showsViewModel.clickedAVideo) {
        Timber.tag(coroutineScope.LOG_TAG).d("showsFragment handleBelsarioConnect: connected " +
                "and wasn't a video click. Sending current playing to Belsario.")
        fragment.sendCurrentPlayingToBelsario()
    }

    // Cleared on every call, connected or not, so a click flag affects only the next connection
    // event.
    fragment.showsViewModel.clickedAVideo = false
}
