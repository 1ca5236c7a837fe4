package com.elnefen.magnumapi.network.model.unit

import com.elnefen.magnumapi.network.model.type.UnitType

/**
 * The weather map of the feed.
 */
class UtilityMapUnit : FeedUnit(UnitType.utility_map)
