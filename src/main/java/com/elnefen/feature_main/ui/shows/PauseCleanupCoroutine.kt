/*
 * Copies the player fragment's current Belsario adapter object and playback position into the
 * shows view model for later use.
 */
package com.elnefen.feature_main.ui.shows

suspend fun PauseCleanupCoroutine(fragment: ShowsFragment) {
    val belsarioAdapterObject = fragment.getVideoPlayerFragment().getCurrentBelsarioAdapterObject()
    val currentPosition = fragment.getVideoPlayerFragment().currentPosition

    fragment.showsViewModel.currentBelsarioAdapterObject = belsarioAdapterObject
    fragment.showsViewModel.currentPosition = currentPosition
}
