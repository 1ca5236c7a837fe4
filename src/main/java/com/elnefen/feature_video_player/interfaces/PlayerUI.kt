/*
 * Defines the player screen contract for creating and readying its view, orientation and metadata
 * updates, overlays, captions, the loading spinner, the playlist and the up-next prompt.
 */
package com.elnefen.feature_video_player.interfaces

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.elnefen.feature_video_player.ui.UpNextCallback
import com.elnefen.videodomain.playlist.PlaylistItem

interface PlayerUI {

    fun onViewReady(view: View)

    fun createView(inflater: LayoutInflater, container: ViewGroup?): View

    fun updateOrientationBasedUI()
    /**
     * Title and description default to null, but titleEyebrow has no default, so every call must
     * pass it, even as null.
     */
    fun updateVideoMetaData(title:String? = null, description:String? = null, titleEyebrow:String?)

    val isShowingController: Boolean
    fun onNewPlaylistItem(item: PlaylistItem)
    fun togglePlaylistOverlay(show: Boolean)
    /**
     * captionsAvailable defaults to false, so toggleCaptionsButton(true) alone shows the button
     * with captions reported unavailable.
     */
    fun toggleCaptionsButton(show: Boolean, captionsAvailable: Boolean = false)

    fun toggleLoadingSpinner(isLoading: Boolean )

    fun setPlaylist(playlist: List<PlaylistItem>)
    fun showUpNext(playlistItem: PlaylistItem?,callback: UpNextCallback, remainingTime:Long)
    fun hideUpNext()
    fun enableFullScreenMode()
}
