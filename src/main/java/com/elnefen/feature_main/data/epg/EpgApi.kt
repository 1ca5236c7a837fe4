/*
 * Declares a Retrofit call that fetches EPG data from a full URL supplied at runtime.
 */
package com.elnefen.feature_main.data.epg

import com.elnefen.magnumapi.network.HTVServerResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Url

interface EpgApi {
    @GET
    suspend fun fetchEpg(@Url url: String): Response<HTVServerResponse<EpgData>>
}
