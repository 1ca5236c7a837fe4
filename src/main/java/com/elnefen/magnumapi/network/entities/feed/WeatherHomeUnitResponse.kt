package com.elnefen.magnumapi.network.entities.feed

import com.elnefen.magnumapi.network.model.ApiMappable
import com.elnefen.magnumapi.network.model.Mappable
import com.elnefen.magnumapi.network.model.WeatherConsumer
import com.elnefen.magnumapi.network.model.unit.FeedUnit

/**
 * The home weather unit; its fields come as simple-weather placeholders, filled in when it is read.
 */
data class WeatherHomeUnitResponse(
    @Mappable var city: String? = null,
    @Mappable var temp: String? = null,
    @Mappable var icon: String? = null,
    @Mappable var sky: String? = null
) : FeedUnit(), ApiMappable, WeatherConsumer {
    /**
     * Its placeholders read only the simple weather, so the full forecast need not be fetched for
     * this unit.
     */
    override val needsSimpleWeatherData = true
    override val needsFullWeatherData = false
    override fun postMap() {
    }
}
