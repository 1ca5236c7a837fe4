/*
 * Loads the content belts for resolvedScreenName into the view state, setting isLoading around the
 * call, and on success starts listening for video progress on the loaded belts.
 */
package com.elnefen.feature_main.presentation.ondemand

import com.elnefen.android.hub.Either
import com.elnefen.android.hub.LOG_TAG
import com.elnefen.android.hub.error
import com.elnefen.android.hub.value

suspend fun OnDemandViewModel.fetchVideoPlaylists() {
    // If _viewState holds null, each safe-call copy leaves it null, so no loading flag or result
    // is stored.
    _viewState.value = _viewState.value?.copy(isLoading = true)
    when (val either = getContentBelts.execute(resolvedScreenName)) {
        is Either.Right -> {
            _viewState.value = _viewState.value?.copy(
                videoPlaylists = either.value,
                isLoading = false
            )
            listenForVideoProgressUpdates(either.value)
        }
        is Either.Left -> {
            _viewState.value = _viewState.value?.copy(isLoading = false)
            val error = either.error
            println("$LOG_TAG W: fetchVideoPlaylistsFailure")
            error?.printStackTrace()
        }
    }
}
