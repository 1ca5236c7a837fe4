/*
 * Routes one callback to one of two activities, chosen by `kind`. Kind 0 casts the value to a
 * nullable `BottomNavState` and sets the `MainActivity` tab color; any other kind passes a
 * non-null `AlertEvent` to `VODActivity`.
 */
package com.elnefen.feature_main.ui

import com.elnefen.feature_common.ui.alerts.AlertEvent
import com.elnefen.feature_main.presentation.main.BottomNavState
import com.elnefen.feature_vod.ui.VODActivity

class BottomNavOrAlertEventHandler(
    private val kind: Int,
    private val activity: Any,
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                val state = p1 as BottomNavState?
                val mainActivity = activity as MainActivity
                mainActivity.setBottomNavTabColor(state)
            }
            else -> {
                // A null value or a mismatched `kind` and activity makes these casts throw, since
                // neither cast is nullable here.
                val alertEvent = p1 as AlertEvent
                val vodActivity = activity as VODActivity
                vodActivity.onAlertEventReceived(alertEvent)
            }
        }
    }
}
