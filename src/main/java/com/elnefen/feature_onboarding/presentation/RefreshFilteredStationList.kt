/*
 * Rebuilds the filtered list as the available markets minus the chosen station, then publishes
 * that list with the selection in the state.
 */
package com.elnefen.feature_onboarding.presentation

import com.elnefen.feature_common.domain.ipman.model.StationInfo

suspend fun RefreshFilteredStationList(viewModel: OnboardingSelectMarketsViewModel, station: StationInfo) {
    viewModel.filteredStationList.clear()
    // Equality decides removal, so every entry equal to the station is dropped, not just the
    // first.
    viewModel.filteredStationList.addAll(
        viewModel.availableMarkets.filter { it != station }
    )

    viewModel.state.value = viewModel.state.value?.copy(
        selectedStation = station,
        stationList = viewModel.filteredStationList.toList()
    )
}
