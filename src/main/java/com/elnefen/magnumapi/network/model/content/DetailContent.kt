package com.elnefen.magnumapi.network.model.content

import com.elnefen.magnumapi.network.model.data.Meta
import java.util.Date

/**
 * A CMS object that has a page of its own: its texts, its image, its paragraphs and its metadata.
 */
open class DetailContent(
    var title: String? = null,
    var dek: String? = null,
    var pub_date: Date? = null,
    var parent: DetailContent? = null,
    var grafs: List<Content?>? = null,
    var meta: Meta? = null
) : Content() {
    /**
     * Null unless a subclass overrides it; it is not a constructor parameter, so no argument sets
     * it.
     */
    open val image: Image? = null
}
