/*
 * Function object that forwards every scroll-to-video-item event to scrollToVideoItem on the held
 * fragment.
 */
package com.elnefen.feature_main.ui.ondemand

import com.elnefen.feature_common.domain.playlists.ScrollToVideoItemEvent

internal class ScrollToVideoItemReference(
    private val receiver: OnDemandFragment
) : (ScrollToVideoItemEvent) -> Unit {
    override fun invoke(p1: ScrollToVideoItemEvent) {
        receiver.scrollToVideoItem(p1)
    }
}
