/*
 * Retrofit endpoints that return Call objects, not suspend functions, so each caller must execute
 * or enqueue the call itself. The full and simple paths are each declared twice: once typed and
 * once as a raw JsonObject.
 */
package com.elnefen.magnumapi.network.dewy

import com.elnefen.magnumapi.network.model.data.AlertsData
import com.google.gson.JsonObject
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path

/**
 * The weather API's endpoints, per zip code; each answer comes in a "data" envelope.
 */
interface DewyService {
    @GET("full/{zip}")
    fun getFull(@Path("zip") zipcode: String): Call<FullWeather.Response>

    @GET("full/{zip}")
    fun getFullRaw(@Path("zip") zipcode: String): Call<JsonObject>

    @GET("simple/{zip}")
    fun getSimpleRaw(@Path("zip") zipcode: String): Call<JsonObject>

    @GET("alerts/{zip}")
    fun getAlerts(@Path("zip") zipcode: String): Call<AlertsResponse>

    @GET("simple/{zip}")
    fun getSimple(@Path("zip") zipcode: String): Call<SimpleResponse>

    /**
     * This wrapper lets Gson read the alerts model from the envelope's data field.
     */
    data class AlertsResponse(val data: AlertsData)

    data class SimpleResponse(val data: SimpleWeather)
}
