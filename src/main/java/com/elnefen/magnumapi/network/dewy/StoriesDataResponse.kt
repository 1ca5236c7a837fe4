/*
 * Holds one page of feed units; the page and the units may each be null.
 */
package com.elnefen.magnumapi.network.dewy

import com.elnefen.magnumapi.network.model.unit.FeedUnit

data class StoriesDataResponse(
    val page: Int?,
    val units: List<FeedUnit>?
)
