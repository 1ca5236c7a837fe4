/*
 * Koin module for the splash feature, where StartMarket is built anew on each request and
 * SplashViewModel gets its three constructor dependencies resolved by type.
 */
package com.elnefen.feature_splash.di

import com.elnefen.feature_splash.presentation.SplashViewModel
import com.elnefen.feature_splash.usecases.StartMarket
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

/** All the bindings for this module. */
public val koinSplashModule: Module = module {
  factory { StartMarket(get()) }
  viewModel { SplashViewModel(get(), get(), get()) }
}
