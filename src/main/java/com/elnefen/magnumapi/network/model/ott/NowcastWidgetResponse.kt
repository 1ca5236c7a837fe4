package com.elnefen.magnumapi.network.model.ott

import com.elnefen.magnumapi.network.model.type.NowcastMode

/**
 * The tab's nowcast card.
 */
data class NowcastWidgetResponse(
    val videoId: String? = null,
    val title: String? = null,
    val url: String? = null,
    val duration: Long? = null,
    val mode: NowcastMode? = null,
    val iconImage: String? = null,
    val adCuePoints: List<Long>? = null
)
