/*
 * Concrete player fragment that plugs a PlayerUIImpl into the base fragment. It blocks player key
 * dispatches, never reports seeking, takes liveness from the current item and sends connection
 * errors to the navigator's error screen.
 */
package com.elnefen.feature_video_player.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.elnefen.feature_common.ui.CommonNavigator
import com.elnefen.feature_video_player.interfaces.ExoPlayerUI
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

open class VideoPlayerFragment : HTVBaseVideoPlayerFragment() {

    override val shouldBlockPlayerKeyDispatches: Boolean
        get() = true

    override lateinit var playerUI: ExoPlayerUI

    /**
     * Resolved lazily on first use, which calls requireActivity, so the fragment must be attached
     * by then.
     */
    private val commonNavigator: CommonNavigator by inject { parametersOf(requireActivity()) }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // playerUI is lateinit and is assigned here before super.onCreateView, so reading it
        // before this point throws.
        playerUI = PlayerUIImpl(this)
        return super.onCreateView(
            inflater, container, savedInstanceState
        )
    }

    fun enableFullScreenMode() {
        playerUI.enableFullScreenMode()
    }

    override val isLive: Boolean
        get() = currentPlayingItem?.isLive ?: false

    override fun displayConnectionError() {
        commonNavigator.openConnectionErrorScreen()
    }

    override val isSeeking: Boolean
        get() = false
}
