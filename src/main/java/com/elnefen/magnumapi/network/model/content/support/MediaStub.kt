package com.elnefen.magnumapi.network.model.content.support

import com.elnefen.magnumapi.network.model.type.ContentType
import java.io.Serializable

/**
 * A reference to a content item, as feed units name one.
 */
data class MediaStub(
    val coid: Int = 0,
    val type: ContentType? = null
) : Serializable
