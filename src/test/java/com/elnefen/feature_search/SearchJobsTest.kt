/*
 * Drives the search screen end to end from the main screen: a click on the search icon opens
 * SearchActivity, and the test then reads the result list's rows as shown text and as poster
 * views. It moves through four states in order and awaits each before the next step. The browse
 * state and the one-letter state must both show two poster rows. A full query yields an episode
 * row, whose click hands a one-item playlist to VODActivity, and the one remaining poster row
 * hands its show id to MainActivity.
 */
package com.elnefen.feature_search

import android.view.View
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.RecyclerView
import com.elnefen.android.tv.AppJobTest
import com.elnefen.feature_common.domain.model.ShowsBundleParams
import com.elnefen.feature_main.ui.MainActivity
import com.elnefen.feature_search.ui.SearchActivity
import com.elnefen.feature_vod.ui.VODActivity
import com.elnefen.videodomain.playlist.Playlist
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.annotation.ConscryptMode

/** Search: the browse list, the one-letter warning, the results of a query, a show opened, an episode played. */
@ConscryptMode(ConscryptMode.Mode.OFF)
class SearchJobsTest : AppJobTest() {

    /**
     * Looks the string resource up by name at run time, so checks compare against the app's own
     * text rather than a literal; an unknown name gives identifier 0, and getString then throws
     * Resources.NotFoundException.
     */
    private fun string(name: String) = app.getString(app.resources.getIdentifier(name, "string", app.packageName))

    @Test
    fun `search browses the shows, warns on one letter, opens a show and plays an episode`() {
        startAtMainScreen().findViewById<View>(id("ic_search")).performClick()
        val search = launch(nextActivity(SearchActivity::class.java))
        val bar = search.findViewById<SearchView>(id("searchBar"))
        val results = search.findViewById<RecyclerView>(id("searchResultsRV"))
        fun items(): List<View> {
            // Measures and lays out the list at 1080 by 4000 px so the RecyclerView binds its rows
            // before they are read; without this, childCount can lag behind the adapter's data.
            results.measure(0, 0); results.layout(0, 0, 1080, 4000)
            return (0 until results.childCount).map { results.getChildAt(it) }
        }
        fun shown() = items().flatMap { texts(it) }
        fun posters() = items().filter { it.findViewById<View?>(id("poster")) != null }

        // The browse list must be on screen before any query is typed; two poster rows are
        // expected there.
        waitFor { shown().contains(string("search_header_browse")) && posters().size == 2 }

        bar.setQuery("P", false)
        // A one-letter query must show the too-short warning while the same two poster rows stay
        // in the list.
        waitFor { shown().contains(string("search_error_query_too_short_title")) && posters().size == 2 }

        bar.setQuery("Prairie", false)
        waitFor { shown().contains("Soups for Winter") }
        // first throws if no row shows the episode title, which fails the test at this step.
        items().first { texts(it).contains("Soups for Winter") }.performClick()
        val vod = nextActivity(VODActivity::class.java)
        assertEquals("keln-kitchen-s1e1", (vod.getSerializableExtra("playlist") as Playlist).items.single().id)

        // After the full query exactly one poster row is left (single throws otherwise), and its
        // click opens MainActivity with that show's id.
        posters().single().performClick()
        val main = nextActivity(MainActivity::class.java)
        assertEquals("keln-kitchen", main.getStringExtra(ShowsBundleParams.SHOW_ID_STRING_PARAM.value))
    }
}
