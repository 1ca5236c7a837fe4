/*
 * Holds one deserialized feed page: type, title, page number, units and optional meta, all
 * nullable.
 */
package com.elnefen.magnumapi.network.dewy

import com.elnefen.magnumapi.network.model.data.Meta
import com.elnefen.magnumapi.network.model.unit.FeedUnit

data class FeedDataResponse(
    val type: String?,
    val title: String?,
    val page: Int?,
    val units: List<FeedUnit>?,
    val meta: Meta? = null
)
