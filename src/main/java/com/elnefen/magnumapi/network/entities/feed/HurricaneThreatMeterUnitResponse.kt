package com.elnefen.magnumapi.network.entities.feed

import com.elnefen.magnumapi.network.model.unit.FeedUnit

/**
 * The hurricane threat meter unit as the feed sends it.
 */
data class HurricaneThreatMeterUnitResponse(
    val threat_level: Int? = null,
    val title: String? = null,
    val article_coid: Int? = null,
    val external_url: String? = null
) : FeedUnit()
