package com.elnefen.magnumapi.network.model.unit

import com.elnefen.magnumapi.network.model.content.support.MediaStub
import com.elnefen.magnumapi.network.model.type.UnitType

/**
 * A story of the feed, naming its media.
 */
data class StoryUnit(
    val media: MediaStub? = null
) : FeedUnit(UnitType.story)
