/*
 * Goes from the main screen through Settings to the station picker, checks that four stations are
 * listed and that the current one carries the checkmark, and then picks another. The pick restarts
 * the app through SplashActivity into MainActivity. After that restart, the MarketRepository
 * resolved from Koin must hold the newly picked market.
 */
package com.elnefen.feature_station_selection

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.elnefen.android.tv.AppJobTest
import com.elnefen.feature_common.domain.market.MarketRepository
import com.elnefen.feature_main.settings.ui.SettingsActivity
import com.elnefen.feature_main.ui.MainActivity
import com.elnefen.feature_splash.ui.SplashActivity
import com.elnefen.feature_station_selection.ui.StationSelectionActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.annotation.ConscryptMode

/** Settings → change station → pick another → the app starts again on it. */
@ConscryptMode(ConscryptMode.Mode.OFF)
class StationSelectionTest : AppJobTest() {

    @Test
    fun `a station picked in the settings is loaded and the main screen opens on it`() {
        startAtMainScreen().findViewById<View>(id("ic_settings")).performClick()
        val settings = launch(nextActivity(SettingsActivity::class.java))
        settings.findViewById<View>(id("tvChangeLocation")).performClick()

        val picker = launch(nextActivity(StationSelectionActivity::class.java))
        val list = picker.findViewById<RecyclerView>(id("stationSelectionRecycler"))
        // The picker fills its list asynchronously, so the rows are read only once four are laid
        // out.
        waitFor { list.childCount == 4 }
        val rows = (0 until list.childCount).map { list.getChildAt(it) }
        // Matches a row by its shown station name; first throws if no row has that name.
        fun row(station: String) = rows.first { it.findViewById<TextView>(id("stationNameTV")).text.toString() == station }
        assertEquals(View.VISIBLE, row("KELN 7").findViewById<View>(id("stationSelectedCheckmark")).visibility)
        row("KFEN 9").performClick()

        // Splash is driven through its lifecycle so that it goes on to MainActivity. The
        // repository then names the market in lower case, "kfen", while the row showed "KFEN 9".
        launch(nextActivity(SplashActivity::class.java))
        nextActivity(MainActivity::class.java)
        assertEquals("kfen", koin<MarketRepository>().selectedMarket?.name)
    }
}
