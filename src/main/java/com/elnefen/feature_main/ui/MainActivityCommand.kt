/*
 * Commands for `MainActivity`: open a show by its id, or scroll to one video in a named playlist.
 */
package com.elnefen.feature_main.ui

sealed class MainActivityCommand {
    data class NavigateToShowPage(val showId: String) : MainActivityCommand()
    data class ScrollToVideoItem(val playlistName: String, val contentId: String) :
            MainActivityCommand()
}
