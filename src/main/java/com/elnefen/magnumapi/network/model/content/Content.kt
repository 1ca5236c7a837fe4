package com.elnefen.magnumapi.network.model.content

import com.elnefen.magnumapi.network.model.type.ContentType
import java.io.Serializable

/**
 * Any parsed object of the CMS; its type says which subclass it was read as.
 */
open class Content(
    var coid: Int = 0,
    var type: ContentType? = null,
    var url: String? = null
) : Serializable
