/*
 * Registers Koin definitions for the live alert Retrofit API and two market use cases. All three
 * are factories, so every resolution builds a new instance and pulls its repository from the graph
 * at that moment.
 */
package com.elnefen.feature_main.di

import com.elnefen.feature_common.data.liveAlertBar.LiveAlertApi
import com.elnefen.feature_common.domain.ipman.IpmanRepository
import com.elnefen.feature_common.domain.market.GetSelectedMetroCode
import com.elnefen.feature_common.domain.market.MarketRepository
import com.elnefen.feature_onboarding.usecases.GetMatchingMarketForZip
import com.elnefen.magnumapi.network.interceptor.LogInterceptor
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import okhttp3.OkHttpClient
import org.koin.core.module.Module
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

// Retrofit client for the live alert API, logging requests and parsing with Moshi's Kotlin reflection adapter
fun Module.liveAlertApiFactory() {
    factory<LiveAlertApi> {
        // The client and Moshi sit inside the lambda, so each resolved API gets its own
        // OkHttpClient and Moshi instance and shares nothing with other instances.
        val client = OkHttpClient.Builder().addInterceptor(LogInterceptor()).build()
        val moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
        Retrofit.Builder()
            .baseUrl("https://www.google.com")
            .client(client)
            .addConverterFactory(MoshiConverterFactory.create(moshi))
            .build()
            .create(LiveAlertApi::class.java)
    }
}

fun Module.getMatchingMarketForZipFactory() {
    // Koin throws at resolution if no IpmanRepository definition is loaded.
    factory { GetMatchingMarketForZip(get<IpmanRepository>()) }
}

fun Module.getSelectedMetroCodeFactory() {
    factory { GetSelectedMetroCode(get<MarketRepository>()) }
}
