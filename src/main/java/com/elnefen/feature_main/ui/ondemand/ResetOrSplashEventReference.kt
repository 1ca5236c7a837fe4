/*
 * Forwards an event to one of two receivers, chosen by callerId. Both the receiver and the event
 * are cast at call time, so a mismatched pair throws ClassCastException.
 */
package com.elnefen.feature_main.ui.ondemand

import com.elnefen.feature_main.presentation.main.ResetSendScreenViewEvent
import com.elnefen.feature_splash.ui.SplashActivity
import com.elnefen.feature_splash.ui.SplashEvents

internal class ResetOrSplashEventReference(
    private val receiver: Any,
    private val callerId: Int
) : (Any) -> Unit {
    override fun invoke(p1: Any) {
        // 0 means an OnDemandFragment reset event; any other id is treated as a SplashActivity
        // event.
        when (callerId) {
            0 -> (receiver as OnDemandFragment).resetSendScreenView(p1 as ResetSendScreenViewEvent)
            else -> (receiver as SplashActivity).handleEvents(p1 as SplashEvents)
        }
    }
}
