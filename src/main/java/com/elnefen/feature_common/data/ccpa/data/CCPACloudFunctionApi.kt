/*
 * Retrofit call that fetches CCPA data from a URL given on each call, sending the device id as the
 * coreappand query parameter.
 */
package com.elnefen.feature_common.data.ccpa.data

import com.elnefen.magnumapi.network.HTVServerResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.Url

interface CCPACloudFunctionApi {

    @GET
    suspend fun getCCPAData(
        @Url url: String,
        @Query(value = "coreappand") brazeDeviceId: String
    ): Response<HTVServerResponse<CCPACloudFunctionData>>
}
