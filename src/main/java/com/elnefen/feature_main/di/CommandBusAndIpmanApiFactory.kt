/*
 * Same index-switched Koin factory shape: 0 gives a new main-activity command bus, and any other
 * index gives a Retrofit implementation of the Ipman API over its own logging-intercepted OkHttp
 * client and reflection-backed Moshi converter.
 */
package com.elnefen.feature_main.di

import com.elnefen.feature_common.data.ipman.IpmanApi
import com.elnefen.feature_main.ui.MainActivityCommandBus
import com.elnefen.magnumapi.network.interceptor.LogInterceptor
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import okhttp3.OkHttpClient
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

class CommandBusAndIpmanApiFactory(val index: Int) : (Scope, ParametersHolder) -> Any {
    override fun invoke(p1: Scope, p2: ParametersHolder) = when (index) {
        0 -> MainActivityCommandBus()
        else -> {
            val client = OkHttpClient.Builder().addInterceptor(LogInterceptor()).build()
            val moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
            val retrofit = Retrofit.Builder()
                .baseUrl("https://functions.example/")
                .client(client)
                .addConverterFactory(MoshiConverterFactory.create(moshi))
                .build()
            // This API's base is only the host root; a prod or dev path segment is chosen
            // separately and handed to IpmanRemoteDataSource in
            // EpgMapperAndIpmanDataSourceFactory, unlike the CCPA API, whose base already carries
            // its path.
            retrofit.create(IpmanApi::class.java)
        }
    }
}
