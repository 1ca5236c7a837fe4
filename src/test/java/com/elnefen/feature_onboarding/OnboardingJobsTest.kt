/*
 * Runs onboarding screens in the started app using AppJobTest's launch, waitFor and permission
 * helpers. A granted location leads from the ZIP screen to the market screen for the nearest
 * station. A station picked in the bottom sheet replaces the suggested one and becomes the
 * selected market after Start watching. An unmatched ZIP is rejected by the matching use case.
 * Location reaches the app through Robolectric's LocationManager shadow, with
 * FusedLocationStandIn's PlayServices and Location_ shadows installed via @Config.
 */
package com.elnefen.feature_onboarding

import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.elnefen.android.hub.Either
import com.elnefen.android.tv.AppJobTest
import com.elnefen.android.tv.FusedLocationStandIn
import com.elnefen.feature_common.domain.market.MarketRepository
import com.elnefen.feature_main.ui.MainActivity
import com.elnefen.feature_onboarding.ui.OnboardingSelectMarketActivity
import com.elnefen.feature_onboarding.ui.OnboardingZipActivity
import com.elnefen.feature_onboarding.usecases.GetMatchingMarketForZip
import com.elnefen.magnumapi.network.model.data.GeoPoint
import com.google.android.material.bottomsheet.BottomSheetDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import kotlinx.coroutines.runBlocking
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.ConscryptMode
import org.robolectric.shadows.ShadowDialog

/** Onboarding by the phone's location, and the station picker of the market screen. */
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(shadows = [FusedLocationStandIn.PlayServices::class, FusedLocationStandIn.Location_::class])
class OnboardingJobsTest : AppJobTest() {

    @Test
    fun `with the location allowed, the station nearest the phone is offered`() {
        val locationManager = app.getSystemService(LocationManager::class.java)
        // Both the global location switch and the network provider are enabled, because the
        // location below is simulated for NETWORK_PROVIDER.
        shadowOf(locationManager).setLocationEnabled(true)
        shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true)
        // For this point the market screen is expected to name KFEN 9, and the latitude 39.70 must
        // reach it unchanged.
        val here = Location(LocationManager.NETWORK_PROVIDER).apply { latitude = 39.70; longitude = -105.05 }

        val zipScreen = launch(Intent(app, OnboardingZipActivity::class.java))
        // The ZIP screen requests the permission by itself after launch, so the test waits for the
        // request before answering it.
        waitFor { shadowOf(zipScreen).lastRequestedPermission != null }
        answerPermissionPrompt(zipScreen, allow = true)
        var next: Intent? = null
        waitFor {
            // The location is simulated again on every poll, so it arrives whenever the screen
            // starts listening. Intents without a component are skipped, and next keeps the first
            // explicit one, since nextStartedActivity consumes each intent.
            shadowOf(locationManager).simulateLocation(here)
            next = shadowOf(app).nextStartedActivity?.takeIf { it.component != null } ?: next
            next != null
        }

        assertEquals(OnboardingSelectMarketActivity::class.java.name, next!!.component!!.className)
        // The location is passed as a GeoPoint extra under "user_geopoint" and compared within
        // 0.001 degrees.
        assertEquals(39.70, (next!!.extras!!.get("user_geopoint") as GeoPoint).latitude, 0.001)
        val marketScreen = launch(next!!)
        waitFor { marketScreen.findViewById<TextView>(id("stationNameTextTV")).text.toString() == "KFEN 9" }
    }

    @Test
    fun `another station is picked from the market's list and watched`() {
        val marketScreen = launch(OnboardingSelectMarketActivity.buildIntent(app, zipcode = "68501"))
        waitFor { marketScreen.findViewById<TextView>(id("stationNameTextTV")).text.toString() == "KELN 7" }

        marketScreen.findViewById<View>(id("changeCityBt")).performClick()
        waitFor { (ShadowDialog.getLatestDialog() as? BottomSheetDialog)?.isShowing == true }
        val sheet = ShadowDialog.getLatestDialog() as BottomSheetDialog
        val list = sheet.findViewById<RecyclerView>(id("selectMarketBottomSheetRV"))!!
        // The sheet's list is not laid out through the activity, so it is measured with
        // unspecified specs and laid out at 1080x1920 by hand, which lets the RecyclerView bind
        // its rows.
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        // Sorted, so row order does not matter. The current station, KELN 7, must not be among the
        // three offered.
        assertEquals(listOf("Lakeside - WNEF 4", "Mesa Verde - KFEN 9", "National - HTV National Desk"), texts(list).sorted())
        views(list).first { it is TextView && it.text.toString() == "Mesa Verde - KFEN 9" }.performClick()

        waitFor { marketScreen.findViewById<TextView>(id("stationNameTextTV")).text.toString() == "KFEN 9" }
        // Picking a station must also dismiss the sheet.
        assertFalse(sheet.isShowing)
        marketScreen.findViewById<View>(id("startWatchingBt")).performClick()
        waitFor { shadowOf(marketScreen).lastRequestedPermission != null }
        answerPermissionPrompt(marketScreen)
        nextActivity(MainActivity::class.java)
        // The picked market is expected in the repository only after Start watching has led to
        // MainActivity.
        assertEquals("kfen", koin<MarketRepository>().selectedMarket?.name)
    }

    @Test
    fun `an unknown ZIP matches no market`() = runBlocking {
        // Either.Left is the result expected when no market matches "99999".
        assertTrue(koin<GetMatchingMarketForZip>().execute("99999") is Either.Left)
    }
}
