/*
 * Suspend wrapper that turns on loading, then asks the activity's view model to cast the clicked
 * playlist item.
 */
package com.elnefen.feature_search.ui

import com.elnefen.feature_common.domain.playlists.PlaylistVideoItem

internal class BelsarioCastSuspendLambda(
    private val activity: SearchActivity,
    private val item: PlaylistVideoItem
) {
    suspend fun invoke() {
        activity.viewModel.setLoading(true)
        activity.viewModel.handleVideoClickBelsario(activity.belsarioCastingManager, item)
    }
}
