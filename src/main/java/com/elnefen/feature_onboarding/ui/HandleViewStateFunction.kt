/*
 * Wraps the activity as a function object that forwards each ViewState to its handleViewState
 * method.
 */
package com.elnefen.feature_onboarding.ui

import com.elnefen.feature_onboarding.presentation.OnboardingZipViewModel

private class HandleViewStateFunction(
    private val activity: OnboardingZipActivity
) : (OnboardingZipViewModel.ViewState) -> Unit {
    override fun invoke(viewState: OnboardingZipViewModel.ViewState) {
        activity.handleViewState(viewState)
    }
}
