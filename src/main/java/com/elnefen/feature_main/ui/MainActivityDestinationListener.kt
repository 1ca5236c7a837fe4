/*
 * Each time the nav destination changes, adjusts `MainActivity`'s chrome. It shows or hides the
 * bottom nav, updates the logo, and sets the top padding of the active fragment's view. Left,
 * right and bottom padding always stay as they were.
 */
package com.elnefen.feature_main.ui

import android.os.Bundle

import androidx.navigation.NavController
import androidx.navigation.NavDestination

import com.elnefen.android.hub.androidutils.miscellaneous.setVisible
import com.elnefen.feature_common.ResourceIds
import com.elnefen.feature_main.FeatureMainResIds

class MainActivityDestinationListener(
    private val activity: MainActivity
) : NavController.OnDestinationChangedListener {
    override fun onDestinationChanged(
        controller: NavController,
        destination: NavDestination,
        arguments: Bundle?
    ) {
        val currentDestination = destination.id

        // The bottom navigation is hidden only on the shows destination; every other destination
        // shows it.
        activity.binding.navView.setVisible(currentDestination != FeatureMainResIds.id.navigation_shows)
        activity.updateLogoVisibility(currentDestination)

        // The on-demand and shows-tab destinations get no top padding, so their content reaches up
        // to the top edge.
        if ((currentDestination == FeatureMainResIds.id.navigation_ondemand) ||
            (currentDestination == FeatureMainResIds.id.navigation_showsTab)
        ) {
            val fragment = activity.activeFragment?.view
            fragment?.setPadding(
                fragment.paddingLeft,
                0,
                fragment.paddingRight,
                fragment.paddingBottom
            )
        } else {
            // Every other destination is pushed down by the toolbar height in pixels, so its
            // content starts below the toolbar. A null fragment or view leaves everything
            // unchanged.
            val fragment = activity.activeFragment?.view
            if (fragment != null) {
                val toolbarHeight =
                    activity.resources.getDimensionPixelSize(ResourceIds.dimen.toolbarHeight)
                fragment.setPadding(
                    fragment.paddingLeft,
                    toolbarHeight,
                    fragment.paddingRight,
                    fragment.paddingBottom
                )
            }
        }
    }
}
