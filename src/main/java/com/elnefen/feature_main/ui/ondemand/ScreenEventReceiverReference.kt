/*
 * Forwards an event to one of two receivers, chosen by callerId. Both the receiver and the event
 * are cast when invoked, so a receiver or event of the wrong type throws ClassCastException.
 */
package com.elnefen.feature_main.ui.ondemand

import com.elnefen.feature_main.presentation.ondemand.OnDemandScreenEvent
import com.elnefen.feature_search.presentation.SearchScreenEvent
import com.elnefen.feature_search.ui.SearchActivity

internal class ScreenEventReceiverReference(
    private val receiver: Any,
    private val callerId: Int
) : (Any) -> Unit {
    override fun invoke(p1: Any) {
        // 0 routes home events to the fragment; any other value routes search events.
        when (callerId) {
            0 -> (receiver as OnDemandFragment).onHomeEventReceived(p1 as OnDemandScreenEvent)
            else -> (receiver as SearchActivity).onSearchEventReceived(p1 as SearchScreenEvent)
        }
    }
}
