/*
 * Stores station resources in the view model so the state always receives a value.
 */
package com.elnefen.feature_main.presentation

import com.elnefen.android.hub.Either
import com.elnefen.android.hub.value
import com.elnefen.feature_main.domain.model.StationResources

internal fun setStationResourcesLambda(viewModel: MainViewModel, either: Either<Throwable, StationResources>) {
    // A Left error falls back to a default-constructed StationResources rather than keeping the
    // previous value.
    val value = when(either) {
            is Either.Right -> either.value
            is Either.Left -> StationResources()
    }
    viewModel.mutableStationResources.value = value
}
