/*
 * Search feature's navigation targets: a show page by id, or a playlist.
 */
package com.elnefen.feature_search.ui

import com.elnefen.videodomain.playlist.Playlist

interface SearchNavigator {

    fun openShowsPageFromSearch(showId: String)

    fun openVodScreen(playlist: Playlist)

}
