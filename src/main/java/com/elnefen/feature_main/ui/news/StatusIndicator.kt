/*
 * Two fixed status badges, live and on demand. Each one pairs a label string, a background
 * drawable and a text color, all given as resource IDs.
 */
package com.elnefen.feature_main.ui.news

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import com.elnefen.feature_common.R

/**
 * The class is sealed and its subtypes are objects, so a when over StatusIndicator can cover every
 * case without an else branch.
 */
sealed class StatusIndicator(val label: Int, @DrawableRes val bg: Int, @ColorRes val textColor: Int) {
    object OnLive : StatusIndicator(
        R.string.latest_nowcast_live_indicator,
        R.drawable.live_rounded_background,
        R.color.white
    )

    object OnDemand : StatusIndicator(
        R.string.latest_nowcast_on_demand_indicator,
        R.drawable.on_demand_rounded_background,
        R.color.elnefen_background
    )
}
