/*
 * Asks the view model's video data use case for FAST category and discovery content, then hands
 * the result to the view model or logs the failure.
 */
package com.elnefen.feature_main.presentation

import com.elnefen.android.hub.Either
import com.elnefen.android.hub.androidutils.miscellaneous.LOG_TAG
import com.elnefen.android.hub.error
import com.elnefen.android.hub.value
import com.elnefen.feature_common.domain.model.HomeScreenVideoData
import com.elnefen.videodomain.playlist.analytics.GaCategory
import com.elnefen.videodomain.playlist.analytics.GaContentDiscovery
import kotlinx.coroutines.CoroutineScope
import timber.log.Timber

internal suspend fun fetchVideoForTab(viewModel: MainViewModel, scope: CoroutineScope) {
    val result =
        viewModel.getVideoData.execute(GaCategory.FAST, GaContentDiscovery.FAST)
    // A Left result only logs a warning under LOG_TAG, so the view model's data stays unchanged on
    // failure.
    when (result) {
        is Either.Right -> viewModel.onFetchedData(result.value as HomeScreenVideoData)
        is Either.Left ->
            scope.run {
                Timber.tag(LOG_TAG)
                    .w(result.error, "fetchVideoForTab Failure")
            }
    }
}
