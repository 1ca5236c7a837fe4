package com.elnefen.magnumapi.network.model.unit

import com.elnefen.magnumapi.network.model.content.Content
import com.elnefen.magnumapi.network.model.type.UnitType

/**
 * The feed's lead story.
 */
data class TopStoryUnit(
    val story: Content? = null
) : FeedUnit(UnitType.top_story)
