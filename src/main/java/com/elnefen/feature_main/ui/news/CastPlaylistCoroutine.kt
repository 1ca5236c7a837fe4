/*
 * Turns loading on, then casts the current playlist through the fragment's casting manager.
 */
package com.elnefen.feature_main.ui.news

private suspend fun CastPlaylistCoroutine(NewsFragment: NewsFragment) {
    NewsFragment.viewModel.isLoading(true)
    NewsFragment.viewModel.castCurrentPlaylistToBelsario(NewsFragment.belsarioCastingManager)
}
