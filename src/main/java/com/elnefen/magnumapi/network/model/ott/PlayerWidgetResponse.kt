package com.elnefen.magnumapi.network.model.ott

/**
 * The tab's player: a live or on-demand newscast; mode is "live", "upcoming" or "demand".
 */
data class PlayerWidgetResponse(
    val videoId: String? = null,
    val mode: String? = null,
    val headlineTitle: String? = null,
    val url: String? = null,
    val start: String? = null,
    val end: String? = null,
    val duration: Long? = null,
    val caid: String? = null,
    val adCuePoints: List<Long>? = null
)
