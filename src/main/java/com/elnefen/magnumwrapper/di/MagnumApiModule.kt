package com.elnefen.magnumwrapper.di

import com.elnefen.magnumapi.network.ApiService
import com.elnefen.magnumapi.network.ApiServiceImpl
import com.elnefen.magnumapi.network.dewy.DewyApi
import com.elnefen.magnumapi.network.model.ApiMappable
import com.elnefen.magnumwrapper.data.MagnumRepositoryImpl
import com.elnefen.magnumwrapper.domain.MagnumParamsProvider
import com.elnefen.magnumwrapper.domain.MagnumRepository

import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

val magnumApiModule = module {
    // Factory, not single: every injection builds a new ApiService instance.
    factory<ApiService> {
        val zipProvider = get<MagnumParamsProvider>()
        // Mapped models resolve the active zip through the same provider
        ApiMappable.setActiveZipProvider(zipProvider::getActiveZip)
        // Passes a function reference, so the zip is read per call and not captured once.
        ApiServiceImpl(
            zipProvider::getActiveZip,
            zipProvider.platformCodeHeader
        )
    }
    single {
        DewyApi.apply {
            // One DewyApi per app, caching under the app cache directory.
            init(androidContext().cacheDir, "prod")
        }
    }
    single<MagnumRepository> {
        val magnumParamsProvider = get<MagnumParamsProvider>()
        MagnumRepositoryImpl(
            get(),
            get(),
            magnumParamsProvider.baseUrl,
            get()
        )
    }

}
