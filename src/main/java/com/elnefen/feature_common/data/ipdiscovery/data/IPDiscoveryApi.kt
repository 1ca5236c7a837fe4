/*
 * Retrofit service with one suspend GET that returns the raw HTTP Response.
 */
package com.elnefen.feature_common.data.ipdiscovery.data

import retrofit2.Response
import retrofit2.http.GET

interface IPDiscoveryApi {

    @GET("prod/ip/")
    suspend fun fetchIpResponse(): Response<IPDiscoveryResponse>
}
