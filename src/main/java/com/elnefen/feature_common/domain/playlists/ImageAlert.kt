/*
 * A carousel entry wrapping one alert banner, shown with the image-alert layout.
 */
package com.elnefen.feature_common.domain.playlists

import com.elnefen.feature_common.ResourceIds
import com.elnefen.feature_common.domain.liveAlert.LiveAlertInfo

/**
 * If the caller gives no page, it defaults to 0.
 */
data class ImageAlert(
    val banner: LiveAlertInfo,
    override val page: Int = 0
) : CarouselContent(ResourceIds.layout.content_carousel_image_alert_item, page)
