/*
 * Forwards to the view model so station resources loading can run from a coroutine.
 */
package com.elnefen.feature_main.presentation

internal suspend fun loadStationResourcesContinuation(viewModel: MainViewModel) {
    viewModel.loadStationResources()
}
