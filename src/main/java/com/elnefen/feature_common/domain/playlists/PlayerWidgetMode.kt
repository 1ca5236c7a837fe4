/*
 * Models the four player widget modes, each with a string key. getModeByKey turns a key back into
 * a mode, and toNowCastMode collapses the modes into the two NowcastMode values.
 */
package com.elnefen.feature_common.domain.playlists

import com.elnefen.magnumapi.network.model.type.NowcastMode

sealed class PlayerWidgetMode {
    data object DEMAND : PlayerWidgetMode() {
        override val key: String
            get() = "demand"
    }

    data object LIVE : PlayerWidgetMode() {
        override val key: String
            get() = "live"
    }

    data object UPCOMING : PlayerWidgetMode() {
        override val key: String
            get() = "upcoming"
    }

    data object FAST : PlayerWidgetMode() {
        override val key: String
            get() = "fast"
    }

    abstract val key: String

    /**
     * DEMAND and UPCOMING both give demand, and FAST and LIVE both give live, so a NowcastMode
     * cannot be mapped back to a single mode.
     */
    fun toNowCastMode(): NowcastMode =
        when (this) {
            is DEMAND, is UPCOMING -> NowcastMode.demand

            is FAST, is LIVE -> NowcastMode.live
        }

    companion object {
        // Unknown or missing keys fall back to FAST
        fun getModeByKey(key: String?): PlayerWidgetMode =
            when (key) {
                // Matching is case-sensitive, so "LIVE" falls to FAST.
                DEMAND.key -> DEMAND
                LIVE.key -> LIVE
                UPCOMING.key -> UPCOMING
                else -> FAST
            }
    }
}
