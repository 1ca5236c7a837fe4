package com.elnefen.magnumapi.network.interceptor

import java.io.IOException

import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Interceptor
import okhttp3.Request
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
        val request = toStandIns(chain.request())
        return instance.intercept(object : Interceptor.Chain by chain {
            override fun request(): Request = request
        })
    }

    /**
     * Every client of the app logs through here, so this is where the setting
     * -Delnefen.standins=http://127.0.0.1:PORT sends its requests to the stand-in servers, with the
     * original host as the first path segment. Without it the app's own addresses are used.
     */
    private fun toStandIns(request: Request): Request {
        val standIns = System.getProperty(STAND_INS_PROPERTY)?.takeIf { it.isNotEmpty() }?.toHttpUrl()
            ?: return request
        val url = request.url
        if (url.host == standIns.host && url.port == standIns.port) return request
        val target = standIns.newBuilder()
            .encodedPath("/${url.host}${url.encodedPath}")
            .encodedQuery(url.encodedQuery)
            .build()
        return request.newBuilder().url(target).build()
    }

    companion object {
        const val STAND_INS_PROPERTY = "elnefen.standins"
    }
}
