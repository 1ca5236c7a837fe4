/*
 * Koin wiring for the VOD feature: a factory creates a new CheckIfNowcastIsLive per injection, and
 * VODViewModel is scoped as a view model.
 */
package com.elnefen.feature_vod.di

import com.elnefen.feature_vod.domain.CheckIfNowcastIsLive
import com.elnefen.feature_vod.presentation.VODViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val featureVodModule = module {

    factory { CheckIfNowcastIsLive(get(), get()) }

    viewModel { VODViewModel(get(), get()) }
}
