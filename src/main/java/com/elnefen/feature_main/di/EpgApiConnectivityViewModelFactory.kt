/*
 * Supplies three Koin-resolved objects by index: 0 builds a Retrofit EPG API, 1 fetches the
 * platform ConnectivityManager from the Android context, and any other index builds the live-alert
 * bar view model from dependencies in the same scope. The first two feed
 * EpgDataSourceAndPrefsFactory, which resolves the EPG API for EpgRemoteDataSource and the
 * ConnectivityManager for NetworkConnectivityWatcher.
 */
package com.elnefen.feature_main.di

import android.content.Context
import android.net.ConnectivityManager
import com.elnefen.android.hub.CoroutineDispatcherProvider
import com.elnefen.feature_common.domain.liveAlert.GetLiveAlertInfo
import com.elnefen.feature_common.ui.alerts.LiveAlertBarViewModel
import com.elnefen.feature_main.data.epg.EpgApi
import com.elnefen.magnumapi.network.interceptor.LogInterceptor
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import okhttp3.OkHttpClient
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

class EpgApiConnectivityViewModelFactory(val index: Int) : (Scope, ParametersHolder) -> Any {
    override fun invoke(p1: Scope, p2: ParametersHolder) = when (index) {
        0 -> {
            val client = OkHttpClient.Builder().addInterceptor(LogInterceptor()).build()
            val moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
            val retrofit = Retrofit.Builder()
                .baseUrl("https://www.google.com")
                .client(client)
                .addConverterFactory(MoshiConverterFactory.create(moshi))
                .build()
            retrofit.create(EpgApi::class.java)
        }
        // Needs Koin started with an Android context, and the cast assumes the system service
        // lookup returns a ConnectivityManager.
        1 -> p1.androidContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        else -> LiveAlertBarViewModel(
            dispatchers = p1.get(CoroutineDispatcherProvider::class),
            getLiveAlertInfo = p1.get(GetLiveAlertInfo::class)
        )
    }
}
