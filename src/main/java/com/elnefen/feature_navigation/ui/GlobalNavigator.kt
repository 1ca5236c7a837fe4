/*
 * Turns each request from the feature navigators into an Intent made by the target activity's
 * buildIntent factory, and starts it from the one BaseActivity given to the constructor. The class
 * holds no other state. Onboarding entry goes through the splash loader: openOnboarding delegates
 * to openStationLoader, which passes the URI to SplashActivity. One VOD overload can hand the
 * intent to an ActivityResultLauncher so the caller gets a result back. Cast control is passed to
 * the session manager from BelsarioContext and opens no activity here.
 */
package com.elnefen.feature_navigation.ui

import android.content.Intent
import android.net.Uri
import androidx.activity.result.ActivityResultLauncher
import com.elnefen.feature_common.domain.model.ShowsBundleParams
import com.elnefen.feature_common.framework.BaseActivity
import com.elnefen.feature_common.ui.CommonNavigator
import com.elnefen.feature_main.R
import com.elnefen.feature_main.settings.ui.SettingsActivity
import com.elnefen.feature_main.settings.ui.SettingsNavigator
import com.elnefen.feature_main.ui.MainActivity
import com.elnefen.feature_main.ui.MainNavigator
import com.elnefen.feature_main.ui.error.ErrorScreenActivity
import com.elnefen.feature_onboarding.ui.OnboardingNavigator
import com.elnefen.feature_onboarding.ui.OnboardingSelectMarketActivity
import com.elnefen.feature_onboarding.ui.OnboardingZipActivity
import com.elnefen.feature_search.ui.SearchActivity
import com.elnefen.feature_search.ui.SearchNavigator
import com.elnefen.feature_splash.ui.SplashActivity
import com.elnefen.feature_splash.ui.SplashNavigator
import com.elnefen.feature_station_selection.ui.StationSelectionActivity
import com.elnefen.feature_station_selection.ui.StationSelectionNavigator
import com.elnefen.feature_vod.ui.VODActivity
import com.elnefen.magnumapi.network.model.data.GeoPoint
import com.elnefen.videodomain.playlist.Playlist
import tv.belsario.api.BelsarioContext

/**
 * We have all navigation stuff in one class, implementing every feature navigator.
 */
class GlobalNavigator(private val activity: BaseActivity) : SplashNavigator,
    OnboardingNavigator,
    SettingsNavigator,
    StationSelectionNavigator,
    MainNavigator,
    CommonNavigator,
    SearchNavigator {

    /**
     * Opens no onboarding screen directly: the same URI goes to the splash loader, which decides
     * what comes next.
     */
    override fun openOnboarding(uri: Uri) = openStationLoader(uri)

    /**
     * Both splash and onboarding open MainActivity with a default intent and pass no start screen.
     */
    override fun openMainScreenFromSplash() =
        activity.startActivity(MainActivity.buildIntent(context = activity))

    override fun openMainScreenFromOnboarding() =
        activity.startActivity(MainActivity.buildIntent(context = activity))

    /**
     * These two overloads differ only in where the location comes from, a geo point or a typed
     * zipcode. A null landingScreen is forwarded as it is.
     */
    override fun openOnboardingSelectMarketsScreen(geoPoint: GeoPoint, landingScreen: String?) =
        activity.startActivity(
            OnboardingSelectMarketActivity.buildIntent(
                context = activity,
                geoPoint = geoPoint,
                landingScreen = landingScreen
            )
        )

    override fun openOnboardingSelectMarketsScreen(zipcode: String, landingScreen: String?) =
        activity.startActivity(
            OnboardingSelectMarketActivity.buildIntent(
                context = activity,
                zipcode = zipcode,
                landingScreen = landingScreen
            )
        )

    override fun openConnectionErrorScreen() =
        activity.startActivity(ErrorScreenActivity.buildIntent(context = activity))

    override fun openVodScreen(playlist: Playlist) {
        val intent = VODActivity.buildIntent(activity = activity, playlist = playlist)
        activity.startActivity(intent)
    }

    /**
     * launch returns Unit, so the elvis branch runs only when startForResult is null. In that case
     * the screen starts without a result. With a launcher, the result comes back through that
     * launcher's registered callback.
     */
    override fun openVodScreen(playlist: Playlist, startForResult: ActivityResultLauncher<Intent>?){
        val intent = VODActivity.buildIntent(activity = activity, playlist = playlist)
        startForResult?.launch(intent) ?: activity.startActivity(intent)
    }

    override fun openStationSelection() =
        activity.startActivity(StationSelectionActivity.buildIntent(activity))

    /**
     * A null uri is forwarded unchanged to the zip entry screen.
     */
    override fun openOnboardingZipEntryScreen(uri: String?) {
        activity.startActivity(
            OnboardingZipActivity.buildIntent(
                context = activity,
                uri = uri
            )
        )
    }

    override fun openSearchScreen() {
        activity.startActivity(SearchActivity.buildIntent(activity))
    }

    /**
     * The SDK's cast-icon entry: with a TV connected and a video on it, it shows the player card.
     */
    override fun openMediaControlFragment() {
        // If sessionManager is null, the safe call skips the click, so nothing happens.
        BelsarioContext.getInstance().sessionManager?.onCastIconClicked(activity)
    }

    override fun openStationLoader(uri: Uri?) {
        // Kotlin's toString on a nullable receiver turns a null uri into the text "null", so the
        // splash intent always gets a non-null string.
        val splashActivityIntent = SplashActivity.buildIntent(activity, uri.toString())
        activity.startActivity(splashActivityIntent)
    }

    override fun openShowsPageFromSearch(showId: String) {
        // Opens MainActivity on the navigation_shows tab. The ShowsBundleParams keys mark the
        // launch as coming from search, carry the chosen show id and set a fixed creative type of
        // "Search".
        val intent = MainActivity.buildIntent(
            context = activity,
            startScreen = R.id.navigation_shows
        ).apply {
            this.putExtra(ShowsBundleParams.FROM_SEARCH.value, true)
            this.putExtra(ShowsBundleParams.SHOW_ID_STRING_PARAM.value, showId)
            this.putExtra(ShowsBundleParams.CREATIVE_TYPE.value, "Search")
        }
        activity.startActivity(intent)
    }

    override fun openSettings() {
        activity.startActivity(SettingsActivity.buildIntent(context = activity))
    }
}
