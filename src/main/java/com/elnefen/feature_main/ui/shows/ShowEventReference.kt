/*
 * Function object that forwards each shows screen event to the fragment's onShowEventReceived
 * handler.
 */
package com.elnefen.feature_main.ui.shows

import com.elnefen.feature_main.presentation.shows.ShowsScreenEvent

class ShowEventReference(
    private val fragment: ShowsFragment
) : (ShowsScreenEvent) -> Unit {
    override fun invoke(event: ShowsScreenEvent) =
        fragment.onShowEventReceived(event)
}
