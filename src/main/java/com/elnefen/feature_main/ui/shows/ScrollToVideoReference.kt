/*
 * Function object that passes each scroll-to-video-item event straight to the fragment's
 * scrollToVideoItem method.
 */
package com.elnefen.feature_main.ui.shows

import com.elnefen.feature_common.domain.playlists.ScrollToVideoItemEvent

class ScrollToVideoReference(
    private val fragment: ShowsFragment
) : (ScrollToVideoItemEvent) -> Unit {

    override fun invoke(event: ScrollToVideoItemEvent) =
        fragment.scrollToVideoItem(event)
}
