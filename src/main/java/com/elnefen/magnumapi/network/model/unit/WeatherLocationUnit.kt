/*
 * Feed unit holding an optional mappable city and zip; as a weather consumer it asks for simple
 * weather data only, not full.
 */
package com.elnefen.magnumapi.network.model.unit

import com.elnefen.magnumapi.network.model.ApiMappable
import com.elnefen.magnumapi.network.model.Mappable
import com.elnefen.magnumapi.network.model.WeatherConsumer

data class WeatherLocationUnit(
    @Mappable var city: String? = null,
    @Mappable var zip: String? = null
) : FeedUnit(), ApiMappable, WeatherConsumer {
    override val needsFullWeatherData = false
    override val needsSimpleWeatherData = true

    /**
     * Nothing is left to adjust after mapping, so this hook does nothing.
     */
    override fun postMap() {
    }

}
