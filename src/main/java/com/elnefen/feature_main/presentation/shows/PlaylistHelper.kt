/*
 * Pairs a playlist with the title of its season.
 */
package com.elnefen.feature_main.presentation.shows

import com.elnefen.videodomain.playlist.Playlist

data class PlaylistHelper(val playlist: Playlist, val seasonTitle: String)
