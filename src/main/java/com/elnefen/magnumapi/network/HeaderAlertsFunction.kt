/*
 * Binds a weather value that may be null to HeaderMapper, so that header alerts can be built from
 * response data by a one-argument function; each call makes a new mapper with the stored weather.
 */
package com.elnefen.magnumapi.network

import com.elnefen.magnumapi.network.dewy.ResponseData
import com.elnefen.magnumapi.network.dewy.SimpleWeather
import com.elnefen.magnumapi.network.mappers.HeaderMapper
import com.elnefen.magnumapi.network.model.data.HeaderAlertsData

internal class HeaderAlertsFunction(
    private val weather: SimpleWeather?
) : (ResponseData) -> HeaderAlertsData? {
    override fun invoke(apiResult: ResponseData): HeaderAlertsData? {
        return HeaderMapper(weather).map(apiResult)
    }
}
