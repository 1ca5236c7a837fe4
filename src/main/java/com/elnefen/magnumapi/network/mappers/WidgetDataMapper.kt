/*
 * Flattens a widget response into WidgetData, replacing missing text fields with empty strings,
 * converting the icon name to an icon type and picking out a top story.
 */
package com.elnefen.magnumapi.network.mappers

import com.elnefen.magnumapi.network.entities.WidgetDataResponse
import com.elnefen.magnumapi.network.model.data.WidgetData
import com.elnefen.magnumapi.network.model.type.WeatherIconType
import com.elnefen.magnumapi.network.model.unit.SectionUnit
import com.elnefen.magnumapi.network.model.unit.TopStoryUnit

object WidgetDataMapper : BaseMapper<WidgetDataResponse, WidgetData> {

    override fun map(source: WidgetDataResponse): WidgetData {

        // obtain TopStory
        var topStoryUnit: TopStoryUnit? = null
        // A top story arrives either directly or inside a section; for a section the first
        // TopStoryUnit among its units is used, while a section without one, or any other type,
        // leaves it null.
        if (source.top_story is TopStoryUnit) {
            topStoryUnit = source.top_story as TopStoryUnit
        } else if (source.top_story is SectionUnit) {
            topStoryUnit = (source.top_story as SectionUnit).units?.firstOrNull {
                it is TopStoryUnit
            } as? TopStoryUnit
        }

        return WidgetData(
            station = source.station ?: "",
            zip = source.zip ?: "",
            weatherIcon = WeatherIconType.getIconType(source.icon),
            condition = source.conditions ?: "",
            city = source.city ?: "",
            state = source.state ?: "",
            temp = source.temp ?: "",
            alerts = source.alerts,
            topStoryUnit = topStoryUnit
        )
    }
}
