package com.elnefen.feature_vod.di

import com.elnefen.feature_vod.domain.CheckIfNowcastIsLive
import com.elnefen.feature_vod.presentation.VODViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

private val vodModule = module {

    factory { CheckIfNowcastIsLive(get(), get()) }

    // Koin resolves each get() by the parameter type at that position, so the count and order must
    // match the VODViewModel constructor.
    viewModel { VODViewModel(get(),
        get(),
        get(),
        get(),
        get(),
        get(),
        get(),
        get(),
        get(),
        get(),
        get(),
        get(),
        get(),
        get(),
        get(),
        get(),
        get(),
        get(),
    ) }
}

/**
 * Exposes the private module so callers can load it into Koin.
 */
fun getFeatureVodModule() = vodModule
