/*
 * Passes a possibly null hide-search event to `MainActivity.hideSearch`, unchanged.
 */
package com.elnefen.feature_main.ui

import com.elnefen.feature_common.domain.playlists.HideSearchEvent

class HideSearchHandler(
    private val activity: MainActivity
) : (HideSearchEvent?) -> Unit {
    override fun invoke(p1: HideSearchEvent?) {
        activity.hideSearch(p1)
    }
}
