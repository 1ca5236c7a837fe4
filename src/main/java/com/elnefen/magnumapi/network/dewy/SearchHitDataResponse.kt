package com.elnefen.magnumapi.network.dewy

import com.elnefen.magnumapi.network.model.content.Content

/**
 * One search hit: the content that matched.
 */
data class SearchHitDataResponse(val content: Content?)
