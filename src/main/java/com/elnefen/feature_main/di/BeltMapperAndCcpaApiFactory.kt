/*
 * Builds the object Koin asks for, chosen by the index fixed at construction: 0 gives a belt model
 * mapper, and any other value, negative included, gives a Retrofit client for the CCPA
 * cloud-function API.
 */
package com.elnefen.feature_main.di

import com.elnefen.feature_common.data.ccpa.data.CCPACloudFunctionApi
import com.elnefen.feature_main.data.belts.VideoContentBeltModelMapper
import com.elnefen.magnumapi.network.interceptor.LogInterceptor
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import okhttp3.OkHttpClient
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

class BeltMapperAndCcpaApiFactory(val index: Int) : (Scope, ParametersHolder) -> Any {
    override fun invoke(p1: Scope, p2: ParametersHolder) = when (index) {
        0 -> VideoContentBeltModelMapper()
        else -> {
            val client = OkHttpClient.Builder().addInterceptor(LogInterceptor()).build()
            // KotlinJsonAdapterFactory lets Moshi map Kotlin classes by reflection, honouring
            // constructor defaults and nullability.
            val moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
            val retrofit = Retrofit.Builder()
                .baseUrl("https://functions.example/prod-1-onetrust-proxy/getdp/")
                .client(client)
                .addConverterFactory(MoshiConverterFactory.create(moshi))
                .build()
            // A new OkHttp client, Moshi and Retrofit instance are built on every call to this
            // branch, so nothing is shared with the other API factories.
            retrofit.create(CCPACloudFunctionApi::class.java)
        }
    }
}
