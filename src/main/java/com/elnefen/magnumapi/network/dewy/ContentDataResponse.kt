package com.elnefen.magnumapi.network.dewy

import com.elnefen.magnumapi.network.model.content.Content

/**
 * One content item, of whichever type its "type" says.
 */
data class ContentDataResponse(val content: Content?)
