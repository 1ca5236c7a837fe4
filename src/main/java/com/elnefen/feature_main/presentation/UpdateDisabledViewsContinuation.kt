/*
 * Forwards to the view model so the disabled views update can run from a coroutine.
 */
package com.elnefen.feature_main.presentation

internal suspend fun updateDisabledViewsContinuation(viewModel: MainViewModel) {
    viewModel.updateDisabledViews()
}
