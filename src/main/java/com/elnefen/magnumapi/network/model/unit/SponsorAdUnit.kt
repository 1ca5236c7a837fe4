package com.elnefen.magnumapi.network.model.unit

import com.elnefen.magnumapi.network.model.type.UnitType

/**
 * A sponsor's ad of the feed.
 */
class SponsorAdUnit : FeedUnit(UnitType.sponsor)
