/*
 * Category values sent under the category_name event property.
 */
package com.elnefen.analytics.sdks.braze.domain

sealed class BrazeCategory(val value: String) {
    object FAST : BrazeCategory("fast")
    object VOD_DIRECT : BrazeCategory("vod_direct")
    object EPG : BrazeCategory("epg")
    object PLAYLIST : BrazeCategory("playlist")
}
