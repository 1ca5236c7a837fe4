/*
 * Fixed Braze attribute keys, each object holding the key string sent to Braze.
 */
package com.elnefen.analytics.sdks.braze.domain

sealed class BrazeAttribute(val value: String) {
    object SEARCH_QUERY : BrazeAttribute("search_query")
    object STATION_WATCHED : BrazeAttribute("station_watched")
    object CURRENT_STATION : BrazeAttribute("current_station")
    object CURRENT_DMA : BrazeAttribute("current_dma")
    object USED_SEARCH : BrazeAttribute("used_search")
}
