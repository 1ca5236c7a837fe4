/*
 * Koin definition body that builds one of three dependencies, chosen by definitionIndex. Index 0
 * gives a Retrofit ConvivaOptOutApi, index 1 gives a VODViewModel, and any other index gives a
 * GetMarketTimezone. Every call constructs a new object, and all collaborators are resolved from
 * the scope by type with no qualifier.
 */
package com.elnefen.feature_main.di

import com.elnefen.feature_common.data.RemoteApiBuilder
import com.elnefen.feature_common.domain.market.GetMarketTimezone
import com.elnefen.feature_common.domain.market.MarketRepository
import com.elnefen.feature_main.data.convivaOptOut.ConvivaOptOutApi
import com.elnefen.feature_vod.presentation.VODViewModel
import com.elnefen.magnumapi.network.interceptor.LogInterceptor
import com.elnefen.magnumwrapper.domain.MagnumParamsProvider
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import okhttp3.OkHttpClient
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import retrofit2.converter.moshi.MoshiConverterFactory

// Koin definition body; definitionIndex selects which dependency is built.
class ConvivaVodMarketDefinition(val definitionIndex: Int) : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
        return when (definitionIndex) {
            0 -> {
                // KotlinJsonAdapterFactory lets Moshi serialize Kotlin classes by reflection.
                val converterFactory: Moshi = Moshi.Builder()
                    .add(KotlinJsonAdapterFactory())
                    .build()
                // This client gets its own OkHttpClient with only the LogInterceptor, instead of
                // one taken from the scope. The base URL is derived by getConvivaOptOutUrl from
                // the MagnumParamsProvider baseUrl.
                RemoteApiBuilder.provideRetrofit(
                    okHttpClient = OkHttpClient.Builder()
                        .addInterceptor(LogInterceptor())
                        .build(),
                    baseUrl = getConvivaOptOutUrl(scope.get<MagnumParamsProvider>(null, null).baseUrl),
                    converterFactory = MoshiConverterFactory.create(converterFactory)
                ).create(ConvivaOptOutApi::class.java)
            }
            // Both constructor arguments are resolved from the scope by their parameter types.
            1 -> VODViewModel(coroutineDispatcherProvider = scope.get(null, null), checkIfNowcastIsLive = scope.get(null, null))
            else -> GetMarketTimezone(scope.get<MarketRepository>(null, null))
        }
    }
}
