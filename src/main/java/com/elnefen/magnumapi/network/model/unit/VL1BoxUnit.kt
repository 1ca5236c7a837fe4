package com.elnefen.magnumapi.network.model.unit

import com.elnefen.magnumapi.network.model.type.UnitType

/**
 * A box of promoted content.
 */
class VL1BoxUnit : FeedUnit(UnitType.vl1box)
