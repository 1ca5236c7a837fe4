package com.elnefen.feature_main.ui.shows

import com.elnefen.feature_video_player.ads.BelsarioCastingManager

class CastTrailerCoroutine(
    private val fragment: ShowsFragment
) {

    // Waits for the loading state to be set before casting the trailer
    suspend fun castTrailer() {
        // Sets the loading flag before the cast call, so the screen shows loading while casting
        // starts.
        fragment.showsViewModel.isLoading(true)
        fragment.showsViewModel.castTrailerToBelsario(fragment.belsarioCastingManager)
    }

}
