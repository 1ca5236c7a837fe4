package com.elnefen.feature_main.ui.onlive

import com.elnefen.feature_common.domain.belsario.BelsarioConnectEvent

/**
 * Function-type observer that hands each Belsario connect event to the fragment.
 */
class BelsarioConnectObserver(private val fragment: OnLiveFragment) : (BelsarioConnectEvent) -> Unit {
    override fun invoke(p1: BelsarioConnectEvent) {
        fragment.handleBelsarioConnect(p1)
    }

}
