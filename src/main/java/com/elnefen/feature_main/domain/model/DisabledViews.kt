/*
 * Six flags for hiding the home, news, shows, on-demand and on-now tabs and the search icon; each
 * defaults to true.
 */
package com.elnefen.feature_main.domain.model

data class DisabledViews(
    val hideHomeTab: Boolean = true,
    val hideNewsTab: Boolean = true,
    val hideShowsTab: Boolean = true,
    val hideSearchIcon: Boolean = true,
    val hideOnDemandTab: Boolean = true,
    val hideOnNowTab: Boolean = true,
)
