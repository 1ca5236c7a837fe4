/*
 * Carries one playlist id; as a data class, events with equal ids compare equal.
 */
package com.elnefen.feature_common.domain.playlists

data class ScrollToPlaylistEvent(val playlistID: String)
