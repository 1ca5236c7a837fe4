package com.elnefen.feature_common.di

import com.elnefen.feature_station_selection.di.StationSelectionKoinModule
import org.koin.dsl.module

/**
 * Any Koin setup that loads featureCommonModule also gets every StationSelectionKoinModule
 * definition.
 */
val featureCommonModule = module {
    includes(
        listOf(
            StationSelectionKoinModule
        )
    )
}
