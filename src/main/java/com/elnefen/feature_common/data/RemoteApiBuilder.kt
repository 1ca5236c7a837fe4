/*
 * Builds Retrofit service implementations for a given base URL. Each call creates its own OkHttp
 * client with a logging interceptor and a Moshi converter, so separate calls share no client,
 * connection pool or converter.
 */
package com.elnefen.feature_common.data

import com.elnefen.magnumapi.network.interceptor.LogInterceptor
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

object RemoteApiBuilder {
    /**
     * Must be inline with a reified T so that T::class.java is available at runtime for
     * retrofit.create.
     */
    inline fun <reified T> buildService(baseURL: String): T {
        val client =
            OkHttpClient
                .Builder()
                .addInterceptor(LogInterceptor())
                .build()
        val moshi =
            Moshi
                .Builder()
                .add(KotlinJsonAdapterFactory())
                .build()

        val retrofit =
            Retrofit
                .Builder()
                .baseUrl(baseURL)
                .client(client)
                .addConverterFactory(MoshiConverterFactory.create(moshi))
                .build()

        return retrofit.create(T::class.java)
    }
}
