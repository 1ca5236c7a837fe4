/*
 * Event property keys, each object holding the key string paired with a value in BrazeProperties.
 */
package com.elnefen.analytics.sdks.braze.domain

sealed class BrazeProperty(val value: String) {
    object SERIES_NAME : BrazeProperty("series_name")
    object DATE_TIME_START : BrazeProperty("date_time_start")
    object PLATFORM : BrazeProperty("platform")
    /**
     * The key string differs from the object name: the market is sent as "dma_name".
     */
    object DMA_MARKET : BrazeProperty("dma_name")
    object DMA_NUMBER : BrazeProperty("dma_number")
    object CATEGORY_NAME : BrazeProperty("category_name")
    object EPISODE_NAME : BrazeProperty("episode_name")
    object USER_ID : BrazeProperty("user_id")
    /**
     * Holds the selected market's name, which may be null.
     */
    object MARKET : BrazeProperty("market")
    object WATCH_DURATION : BrazeProperty("watch_duration")
    object PLAYLIST_TITLE : BrazeProperty("playlist_title")
}
