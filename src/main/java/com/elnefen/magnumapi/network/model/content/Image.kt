package com.elnefen.magnumapi.network.model.content

import com.elnefen.magnumapi.network.model.content.support.ImageStub
import com.elnefen.magnumapi.network.model.type.ContentType

/**
 * The parsed image object from the CMS
 */
data class Image(val title: String? = null, val crops: Map<String, ImageStub>? = null,
                 val copyright: String? = null, var slide_image_link: String? = null,
                 var slide_image_link_title: String? = null,
                 val alt_text: String? = null): Content() {

    /**
     * Runs on each construction, copy() included, and after Content's own initialization, so every
     * new Image starts out with the image type.
     */
    init { type = ContentType.image }
}
