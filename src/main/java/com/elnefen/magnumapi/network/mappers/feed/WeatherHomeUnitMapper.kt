/*
 * Reads the home weather unit after its placeholders were filled and turns the texts into typed
 * fields.
 */
package com.elnefen.magnumapi.network.mappers.feed

import com.elnefen.magnumapi.network.entities.feed.WeatherHomeUnitResponse
import com.elnefen.magnumapi.network.mappers.BaseMapper
import com.elnefen.magnumapi.network.model.type.WeatherIconType
import com.elnefen.magnumapi.network.model.unit.WeatherHomeUnit

class WeatherHomeUnitMapper : BaseMapper<WeatherHomeUnitResponse, WeatherHomeUnit> {
    /**
     * temp becomes null if it is missing or not a whole number: "72" gives 72, but "72.5" gives
     * null.
     */
    override fun map(source: WeatherHomeUnitResponse) = WeatherHomeUnit(
        city = source.city.orEmpty(),
        temp = source.temp?.toIntOrNull(),
        icon = WeatherIconType.getIconType(source.icon),
        sky = source.sky.orEmpty()
    )
}
