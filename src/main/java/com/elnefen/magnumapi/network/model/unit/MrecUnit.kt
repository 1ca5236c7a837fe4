package com.elnefen.magnumapi.network.model.unit

import com.elnefen.magnumapi.network.model.type.UnitType

/**
 * An ad slot of the feed.
 */
class MrecUnit : FeedUnit(UnitType.mrec)
