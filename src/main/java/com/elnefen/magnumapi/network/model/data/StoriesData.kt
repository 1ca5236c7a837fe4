package com.elnefen.magnumapi.network.model.data

import com.elnefen.magnumapi.network.model.unit.FeedUnit

/**
 * One page of an author's stories.
 */
data class StoriesData(
    val page: Int,
    val units: List<FeedUnit>
)
