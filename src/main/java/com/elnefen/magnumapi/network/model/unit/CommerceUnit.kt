/*
 * Commerce feed unit holding an optional media array that defaults to null, with type starting as
 * commerce.
 */
package com.elnefen.magnumapi.network.model.unit

import com.elnefen.magnumapi.network.model.content.support.MediaStub
import com.elnefen.magnumapi.network.model.type.UnitType

data class CommerceUnit(
    val media: Array<MediaStub>? = null,
) : FeedUnit(UnitType.commerce)
