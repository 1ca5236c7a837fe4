/*
 * Pairs a playlist name with a content id; both fields decide equality.
 */
package com.elnefen.feature_common.domain.playlists

data class ScrollToVideoItemEvent(val playlistName: String, val contentId: String)
