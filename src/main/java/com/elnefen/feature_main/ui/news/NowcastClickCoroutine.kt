/*
 * Turns loading on, then passes the clicked nowcast item and the fragment's casting manager to the
 * view model.
 */
package com.elnefen.feature_main.ui.news

import com.elnefen.feature_common.domain.playlists.ContentNowcast

internal suspend fun nowcastClickCoroutine(newFragment: NewsFragment, nowcastItem: ContentNowcast) {
    newFragment.viewModel.isLoading(true)
    newFragment.viewModel.handleNowcastItemClickBelsario(newFragment.belsarioCastingManager, nowcastItem)
}
