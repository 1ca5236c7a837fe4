/*
 * Smooth scroller for playlists that scrolls at a fixed time per inch and aligns the target item
 * with the top.
 */
package com.elnefen.feature_common.domain.playlists

import android.content.Context
import android.util.DisplayMetrics
import androidx.recyclerview.widget.LinearSmoothScroller

private const val MILLIS_PER_INCH = 50f

class PlaylistSmoothScroller(context: Context) : LinearSmoothScroller(context) {

    override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
        // At 480 dpi this is 50/480 ≈ 0.104 ms per pixel, so duration follows physical distance.
        return MILLIS_PER_INCH / displayMetrics.densityDpi
    }

    override fun getVerticalSnapPreference(): Int {
        return SNAP_TO_START
    }
}
