/*
 * Events the live screen reacts to: a changed playlist to show, or a connection failure.
 */
package com.elnefen.feature_main.presentation.onlive

import com.elnefen.videodomain.playlist.Playlist

sealed class OnLiveScreenEvent {
    class CurrentShowChanged(val playlist: Playlist) : OnLiveScreenEvent()
    object ShowConnectionErrorScreen : OnLiveScreenEvent()
}
