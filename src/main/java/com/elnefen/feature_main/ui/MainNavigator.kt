package com.elnefen.feature_main.ui

import android.content.Intent
import android.net.Uri

import androidx.activity.result.ActivityResultLauncher

import com.elnefen.videodomain.playlist.Playlist

/**
 * Screen navigation contract for the main feature.
 */
interface MainNavigator {
    /**
     * Pass startForResult when the caller needs the VOD screen's result; null opens it without
     * one.
     */
    fun openVodScreen(
        playlist: Playlist,
        startForResult: ActivityResultLauncher<Intent>? = null
    )

    fun openSearchScreen()

    /**
     * Opens the casting SDK's controls of what plays on the TV over the current screen.
     */
    fun openMediaControlFragment()
    fun openOnboarding(uri: Uri)
}
