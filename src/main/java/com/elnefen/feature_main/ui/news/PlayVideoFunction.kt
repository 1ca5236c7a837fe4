/*
 * A function object that passes each playlist to the fragment's playVideo.
 */
package com.elnefen.feature_main.ui.news

import com.elnefen.videodomain.playlist.Playlist

class PlayVideoFunction(private val NewsFragment: NewsFragment) : (Playlist) -> Unit {
    override fun invoke(p1: Playlist) {
        NewsFragment.playVideo(p1)
    }
}
