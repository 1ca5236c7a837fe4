/*
 * Fetches the carousel, then the playlists, one after the other in this coroutine.
 */
package com.elnefen.feature_main.presentation.ondemand

suspend fun OnDemandViewModel.loadScreenData() {
    fetchCarousel()
    fetchVideoPlaylists()
}
