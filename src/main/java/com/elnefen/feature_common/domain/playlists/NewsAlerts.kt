/*
 * A carousel entry holding one or two alerts under the alerts layout.
 */
package com.elnefen.feature_common.domain.playlists

import com.elnefen.feature_common.ResourceIds
import com.elnefen.feature_common.domain.liveAlert.LiveAlertInfo

/**
 * The second alert may be null, so an entry can hold only one alert.
 */
data class NewsAlerts (
    val first: LiveAlertInfo,
    val second: LiveAlertInfo?,
    override val page: Int = 0
) : CarouselContent(ResourceIds.layout.content_carousel_alerts_item, page)
