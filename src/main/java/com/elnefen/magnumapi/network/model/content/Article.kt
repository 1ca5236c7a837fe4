package com.elnefen.magnumapi.network.model.content

import com.elnefen.magnumapi.network.model.data.Meta

/**
 * The parsed article object from the CMS, with its top media and that media's metadata.
 */
open class Article(
    val top_media: Content? = null,
    val top_media_metadata: Meta? = null
) : DetailContent()
