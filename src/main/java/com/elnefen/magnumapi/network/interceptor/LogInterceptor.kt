package com.elnefen.magnumapi.network.interceptor

import java.io.IOException

import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor

@Deprecated("Use the version from the api-utils module.")
class LogInterceptor : Interceptor {

    /**
     * A getter, not a stored field, so each request builds a new HttpLoggingInterceptor.
     */
    private val instance: Interceptor
        get() = HttpLoggingInterceptor { message ->
            println("HTTPLogInterceptor D: $message")
        }.apply {
            // BODY level logs headers and full bodies of both request and response.
            level = HttpLoggingInterceptor.Level.BODY
        }

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        return instance.intercept(chain)
    }
}
