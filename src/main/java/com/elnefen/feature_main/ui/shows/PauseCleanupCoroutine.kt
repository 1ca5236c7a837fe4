package com.elnefen.feature_main.ui.shows

suspend fun PauseCleanupCoroutine(fragment: ShowsFragment) {
    val belsarioAdapterObject = fragment.videoPlayerFragment.getCurrentBelsarioAdapterObject()
    val currentPosition = fragment.videoPlayerFragment.currentPosition

    // Both values are read from the player first, then kept together on the view model.
    fragment.showsViewModel.currentBelsarioAdapterObject = belsarioAdapterObject
    fragment.showsViewModel.currentPosition = currentPosition
}
