package com.elnefen.magnumwrapper.di

import com.elnefen.magnumapi.network.ApiService
import com.elnefen.magnumapi.network.ApiServiceImpl
import com.elnefen.magnumapi.network.dewy.DewyApi
import com.elnefen.magnumapi.network.model.ApiMappable
import com.elnefen.magnumwrapper.data.MagnumRepositoryImpl
import com.elnefen.magnumwrapper.domain.MagnumParamsProvider
import com.elnefen.magnumwrapper.domain.MagnumRepository

import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.dsl.module

val magnumApiModule = module {
    defineMagnumApiModule(this)
}

fun defineMagnumApiModule(module: Module) {
    // Factory, not single: every injection builds a new ApiService instance.
    module.factory<ApiService> { createApiService(this, it) }
    module.single { createDewyApi(this, it) }
    module.single<MagnumRepository> {
        val magnumParamsProvider = get<MagnumParamsProvider>()
        MagnumRepositoryImpl(
            get(),
            get(),
            magnumParamsProvider.baseUrl,
            get()
        )
    }
}

fun createApiService(scope: Scope, params: ParametersHolder): ApiService {
    val zipProvider = scope.get<MagnumParamsProvider>()
    // Mapped models resolve the active zip through the same provider
    ApiMappable.activeZipProvider = { zipProvider.activeZip }
    // Passes a function, so the zip is read per call and not captured once. The weather client
    // comes from its single, which sets it up.
    return ApiServiceImpl(
        { zipProvider.activeZip },
        zipProvider.platformCodeHeader,
        scope.get<DewyApi>()
    )
}

fun createDewyApi(scope: Scope, params: ParametersHolder): DewyApi =
    DewyApi.apply {
        // One DewyApi per app, caching under the app cache directory.
        init(scope.androidContext().cacheDir, "prod")
    }
