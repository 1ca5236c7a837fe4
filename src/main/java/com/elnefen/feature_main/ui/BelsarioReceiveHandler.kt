package com.elnefen.feature_main.ui

import com.elnefen.feature_common.domain.belsario.BelsarioClickedCastEventReceive

/**
 * Forwards a Belsario cast click event to the activity.
 */
class BelsarioReceiveHandler(
    private val activity: MainActivity
) : (BelsarioClickedCastEventReceive) -> Unit {
    override fun invoke(p1: BelsarioClickedCastEventReceive) {
        activity.handleBelsarioReceive(p1)
    }
}
