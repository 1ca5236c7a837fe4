/*
 * Retrofit endpoint that fetches live alerts with a GET to a full URL given on each call and
 * returns the raw Response.
 */
package com.elnefen.feature_common.data.liveAlertBar

import com.elnefen.magnumapi.network.HTVServerResponse

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Url

interface LiveAlertApi {
    @GET
    suspend fun getLiveAlertInfo(
        @Url url: String,
    ): Response<HTVServerResponse<LiveAlertsData>>
}
