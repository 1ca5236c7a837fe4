package com.elnefen.magnumapi.network.model.unit

import com.elnefen.magnumapi.network.model.type.UnitType

/**
 * A titled group of units.
 */
data class SectionUnit(
    var units: List<FeedUnit>? = null
) : FeedUnit(UnitType.section)
