/*
 * A click listener with two behaviours, chosen by `kind`. Kind 0 is a back button on
 * `MainActivity` that can close the screen outright. Any other kind dismisses an up-next view and
 * tells its callback. `target` and `extra` must match the kind, or the casts throw.
 */
package com.elnefen.feature_main.ui

import android.view.View

import androidx.navigation.NavController

import com.elnefen.feature_common.domain.model.ShowsBundleParams
import com.elnefen.feature_main.FeatureMainResIds
import com.elnefen.feature_video_player.ui.UpNextCallback
import com.elnefen.feature_video_player.ui.UpNextView

class ClickActionHandler(
    private val kind: Int,
    private val target: Any,
    private val extra: Any,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                val navController = target as NavController
                val activity = extra as MainActivity
                // A null destination skips the check and falls through to a normal back press.
                navController.currentDestination?.id?.let { currentDestination ->
                    if (currentDestination == FeatureMainResIds.id.navigation_shows) {
                        // Only when the shows destination was opened with the creative-type extra
                        // equal to "Search" does it finish the activity, returning to the caller
                        // instead of stepping back in the nav graph.
                        if (activity.intent?.getStringExtra(ShowsBundleParams.CREATIVE_TYPE.value) == "Search") {
                            activity.finish()
                            return@onClick
                        }
                    }
                }
                activity.onBackPressed()
            }
            else -> {
                val upNextView = target as UpNextView
                val upNextCallback = extra as UpNextCallback
                // The view is hidden before the callback runs, so the callback sees it already
                // gone.
                upNextView.hide()
                upNextCallback.onDismissClicked()
            }
        }
    }
}
