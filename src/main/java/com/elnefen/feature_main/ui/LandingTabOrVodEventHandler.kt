/*
 * Routes one callback by `kind`. Kind 0 turns the value into an `Int` landing tab for
 * `MainActivity`, and any other kind sends a `VODEvents` to `VODActivity`.
 */
package com.elnefen.feature_main.ui

import com.elnefen.feature_vod.presentation.VODEvents
import com.elnefen.feature_vod.ui.VODActivity

class LandingTabOrVodEventHandler(
    private val kind: Int,
    private val activity: Any,
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                // Any `Number` is accepted and cut down to an `Int`, so 3L gives 3 and 2.7 gives
                // 2.
                val landingTab = (p1 as Number).toInt()
                val mainActivity = activity as MainActivity
                mainActivity.handleLandingTab(landingTab)
            }
            else -> {
                val vodEvents = p1 as VODEvents
                val vodActivity = activity as VODActivity
                vodActivity.onVodEventReceived(vodEvents)
            }
        }
    }
}
