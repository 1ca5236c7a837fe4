/*
 * Launches a season lookup in the given scope for the current screen id and creative type. On
 * success, the series becomes the published view state, and only then is the play-trailer event
 * sent. On failure, the error path below runs.
 */
package com.elnefen.feature_main.presentation.shows

import com.elnefen.android.hub.Either
import com.elnefen.android.hub.LOG_TAG
import com.elnefen.android.hub.error
import com.elnefen.android.hub.value
import com.elnefen.videodomain.playlist.analytics.ScreenName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/*
FAILURE ->
 - Log the coroutine failure
 - post a failure state
 */
internal fun ShowsViewModel.fetchTrailerSeriesCoroutine(scope: CoroutineScope) = scope.launch {
    when (val response = getSeasonsByShowId.execute(screenId, ScreenName.SHOWS, creativeType)) {
        is Either.Right -> {
            val series = response.value
            createAndPublishState(series)
            sendShowsScreenPlayTrailerEvent(series)
        }
        is Either.Left -> {
            val error = response.error
            println("${this.LOG_TAG} W: fetchVideoForTab Failure")
            error?.printStackTrace()
            // If no view state was set yet, the safe call leaves it null. Otherwise only isLoading
            // is reset to false.
            _viewStateData.value = _viewStateData.value?.copy(
                isLoading = false
            )
            showsEvents.postValue(ShowsScreenEvent.ShowConnectionErrorScreen)
        }
    }
}
