/*
 * Rebuilds each outgoing request with the platform code attached and passes only the rebuilt copy
 * on down the chain.
 */
package com.elnefen.magnumapi.network.interceptor

import java.io.IOException

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Adds the X-Platform header to every request.
 */
class MagnumHeaderInterceptor(private val platformCodeHeader: String) : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // addHeader appends rather than replaces, so an X-Platform header already on the request
        // is kept next to the new one.
        val requestBuilder = request.newBuilder()
                .addHeader("X-Platform", platformCodeHeader)
                .method(request.method, request.body)
        return chain.proceed(requestBuilder.build())
    }
}
