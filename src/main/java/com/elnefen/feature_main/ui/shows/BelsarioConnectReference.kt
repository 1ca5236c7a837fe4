package com.elnefen.feature_main.ui.shows

import com.elnefen.feature_common.domain.belsario.BelsarioConnectEvent

class BelsarioConnectReference(
    private val fragment: ShowsFragment
) : (BelsarioConnectEvent) -> Unit {
    /**
     * Lets the fragment react when a Belsario connect event arrives.
     */
    override fun invoke(event: BelsarioConnectEvent) {
        fragment.handleBelsarioConnect(event)
    }
}
