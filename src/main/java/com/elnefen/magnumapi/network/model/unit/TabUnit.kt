package com.elnefen.magnumapi.network.model.unit

import com.elnefen.magnumapi.network.model.type.UnitType

/**
 * A link to another tab.
 */
class TabUnit : FeedUnit(UnitType.tab)
