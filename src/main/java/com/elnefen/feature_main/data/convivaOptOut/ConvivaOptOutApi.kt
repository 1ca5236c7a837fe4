/*
 * Declares the Retrofit endpoint that posts a viewer id to the unsubscribe path.
 */
package com.elnefen.feature_main.data.convivaOptOut

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

interface ConvivaOptOutApi {
    @POST("/unsubscribe")
    suspend fun requestOptOutOfConviva(@Body body: ConvivaOptOutBody): Response<ConvivaOptOutResponse>
}
