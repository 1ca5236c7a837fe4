/*
 * Weather lookups per zip code; ApiMappable's companion holds one as weatherDataGetter. Parsed
 * calls wrap their model in ApiResult.
 */
package com.elnefen.magnumapi.network

import com.elnefen.magnumapi.network.dewy.FullWeather
import com.elnefen.magnumapi.network.dewy.SimpleWeather
import com.elnefen.magnumapi.network.model.data.AlertsData
import com.google.gson.JsonObject

/**
 * Weather by zip code, parsed or raw.
 */
interface WeatherDataGetter {
    fun setApiMode(apiMode: String)
    suspend fun full(zipcode: String): ApiResult<FullWeather.Response>
    /**
     * Raw calls skip the model and give the JSON tree, or null.
     */
    suspend fun fullRaw(zipcode: String): JsonObject?
    suspend fun simpleRaw(zipcode: String): JsonObject?
    suspend fun getAlerts(zipcode: String): ApiResult<AlertsData>
    suspend fun simple(zipcode: String): ApiResult<SimpleWeather>
}
