/*
 * Loads content belts once, stores them in the view state and starts listening for progress
 * updates on them. A failure only prints a warning.
 */
package com.elnefen.feature_main.presentation.news

import com.elnefen.android.hub.Either
import com.elnefen.android.hub.LOG_TAG
import com.elnefen.android.hub.error
import com.elnefen.android.hub.value

internal suspend fun NewsViewModel.fetchVideoPlaylistsLambda(){
    when (val result = getContentBelts.execute()) {
        is Either.Right -> {
            // copy keeps every other field, and if the current state is null it stays null.
            mutableViewState.value = mutableViewState.value?.copy(
                videoPlaylists = result.value
            )

            listenForVideoProgressUpdates(result.value)
        }
        is Either.Left -> {
            val error = result.error
            println("$LOG_TAG W: fetchVideoPlaylistsFailure")
            error?.printStackTrace()
        }
    }
}
