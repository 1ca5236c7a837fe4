/*
 * Immutable screen state. playlist stays null until initialize supplies one.
 */
package com.elnefen.feature_vod.presentation

import com.elnefen.videodomain.playlist.Playlist

data class VODViewState(
    val playlist: Playlist? = null,
)
