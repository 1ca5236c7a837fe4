/*
 * Copies the player fragment's current Belsario adapter object and playback position into the view
 * model, reading both before writing either.
 */
package com.elnefen.feature_main.ui.news

internal suspend fun belsarioStateSyncCoroutine(NewsFragment: NewsFragment) {
    val currentBelsarioAdapterObject = NewsFragment.videoPlayerFragment.getCurrentBelsarioAdapterObject()
    val currentPosition = NewsFragment.videoPlayerFragment.currentPosition
    NewsFragment.viewModel.currentBelsarioAdapterObject = currentBelsarioAdapterObject
    NewsFragment.viewModel.currentPosition = currentPosition
}
