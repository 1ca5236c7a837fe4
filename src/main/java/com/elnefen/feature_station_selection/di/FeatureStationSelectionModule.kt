/*
 * Registers a Koin module that builds the station selection view model, resolving all six
 * constructor arguments from the container.
 */
package com.elnefen.feature_station_selection.di

import com.elnefen.feature_station_selection.presentation.StationSelectionViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

val featureStationSelectionModule: Module = module {
    viewModel { StationSelectionViewModel(get(), get(), get(), get(), get(), get()) }
}
