/*
 * Converts one alert from the header's alert bar into the app's NewsAlert.
 */
package com.elnefen.magnumapi.network.mappers

import com.elnefen.magnumapi.network.dewy.NewsAlertResponse
import com.elnefen.magnumapi.network.model.content.NewsAlert

class NewsAlertMapper : BaseMapper<NewsAlertResponse, NewsAlert> {
    /**
     * A missing title becomes empty, and a missing count or coid becomes 0. dest, type and text
     * stay nullable.
     */
    override fun map(source: NewsAlertResponse) = NewsAlert(
        title = source.title.orEmpty(),
        dest = source.dest,
        count = source.count ?: 0,
        coid = source.coid ?: 0,
        type = source.type,
        text = source.text
    )
}
