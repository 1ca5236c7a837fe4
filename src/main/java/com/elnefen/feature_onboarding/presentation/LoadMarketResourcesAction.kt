/*
 * Passes the given market to the view model's loadMarketResources execute call.
 */
package com.elnefen.feature_onboarding.presentation

import com.elnefen.feature_common.domain.model.Market

suspend fun LoadMarketResourcesAction(viewModel: OnboardingSelectMarketsViewModel, market: Market) {
    viewModel.loadMarketResources.execute(market)
}
