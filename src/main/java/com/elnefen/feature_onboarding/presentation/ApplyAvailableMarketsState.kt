/*
 * Publishes a fresh list copy of the available markets as the state's station list; a null state
 * stays null.
 */
package com.elnefen.feature_onboarding.presentation

suspend fun ApplyAvailableMarketsState(viewModel: OnboardingSelectMarketsViewModel) {
    viewModel.state.value = viewModel.state.value?.copy(
        stationList = viewModel.availableMarkets.toList()
    )
}
