package com.elnefen.feature_onboarding.ui

import com.elnefen.feature_onboarding.presentation.OnboardingSelectMarketsViewModel.ViewState

/**
 * Forwards view state changes to the activity.
 */
class ViewStateForwarder(val receiver: OnboardingSelectMarketActivity) : (ViewState) -> Unit {
  /**
   * Called on every view state emission and passes it directly to the activity.
   */
  override fun invoke(viewState: ViewState) = receiver.onViewStateChanged(viewState)
}
