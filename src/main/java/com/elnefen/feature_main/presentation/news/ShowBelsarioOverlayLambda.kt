package com.elnefen.feature_main.presentation.news

/**
 * Suspend wrapper around showBelsarioOverlay so it can be called from a coroutine.
 */
internal suspend fun NewsViewModel.showBelsarioOverlayLambda(show: Boolean) {
    showBelsarioOverlay(show)
}
