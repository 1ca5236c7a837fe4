/*
 * Supplies four kinds of Koin definition keyed by an index: a seasons mapper, a frequency-video
 * playlist use case, an IPDiscoveryApi backed by Retrofit, and a GlobalNavigator. The playlist
 * branch pulls GetAdsInfo from the scope, the kind of object AdsInfoDefinition builds. The
 * navigator branch reads its activity from the call-time parameters.
 */
package com.elnefen.feature_main.di

import com.elnefen.android.hub.CoroutineDispatcherProvider
import com.elnefen.android.tv.di.koinAppModule
import com.elnefen.feature_common.data.ipdiscovery.data.IPDiscoveryApi
import com.elnefen.feature_common.di.featureCommonModule
import com.elnefen.feature_common.domain.usecases.GetAdsInfo
import com.elnefen.feature_common.framework.BaseActivity
import com.elnefen.feature_main.data.shows.SeasonsResponseToSeasonsMapper
import com.elnefen.feature_main.domain.video.GetPlaylistForFrequencyVideo
import com.elnefen.feature_navigation.di.featureNavigationModule
import com.elnefen.feature_navigation.ui.GlobalNavigator
import com.elnefen.magnumapi.network.interceptor.LogInterceptor
import com.elnefen.magnumwrapper.domain.MagnumRepository
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import okhttp3.OkHttpClient
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

class NetworkDefinitions(private val definitionIndex: Int) : (Scope, ParametersHolder) -> Any {
    override fun invoke(scope: Scope, holder: ParametersHolder): Any =
        when (definitionIndex) {
            0 -> featureMainModule.run { SeasonsResponseToSeasonsMapper() }
            1 -> koinAppModule.run {
                GetPlaylistForFrequencyVideo(
                    scope.get<CoroutineDispatcherProvider>(),
                    scope.get<MagnumRepository>(),
                    scope.get<GetAdsInfo>()
                )
            }
            2 -> featureCommonModule.run {
                // Every run of this branch builds a new client, Moshi instance and Retrofit
                // instance, and nothing here keeps them. The interceptor is added as an
                // application interceptor and sees each request made through the API.
                val client = OkHttpClient.Builder().addInterceptor(LogInterceptor()).build()
                val moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
                // The base URL ends in a slash, as Retrofit requires for relative endpoint paths.
                // Moshi parses the response bodies.
                val retrofit = Retrofit.Builder()
                    .baseUrl("https://ipdiscovery.example/")
                    .client(client)
                    .addConverterFactory(MoshiConverterFactory.create(moshi))
                    .build()
                // Returns a generated proxy implementing the interface, not the Retrofit instance.
                retrofit.create(IPDiscoveryApi::class.java)
            }
            else -> featureNavigationModule.run { GlobalNavigator(holder.get<BaseActivity>()) }
        }
}
