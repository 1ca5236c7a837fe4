/*
 * Drives ContentBeltListAdapter inside a RecyclerView attached to a bare Robolectric activity and
 * lays it out at a fixed size. It then reads the shown texts and taps an item in the nested belt.
 */
package com.elnefen.feature_common.ui.playlists.contentBeltList

import android.app.Activity
import android.app.Application
import android.view.ContextThemeWrapper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elnefen.feature_common.R
import com.elnefen.feature_common.domain.playlists.ContentShowsList
import com.elnefen.feature_common.domain.playlists.ContentVideoPlaylist
import com.elnefen.feature_common.domain.playlists.PlaylistVideoItem
import com.elnefen.feature_common.domain.playlists.ShowsItem
import com.elnefen.videodomain.playlist.analytics.AnalyticsInfo
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The tab's list of belts, as the news and on-demand screens fill it: each belt shows its title
 * and its items, and a tapped item is reported with its belt.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ContentBeltListTest {

    private fun video(id: String, title: String) = PlaylistVideoItem(
        videoId = id, title = title, analyticsTitle = title, description = "", imageUrl = "",
        duration = 600, mediaUrl = "", adsInfo = null, analyticsInfo = AnalyticsInfo(series = "KELN News"), adCuePoints = null
    )

    /**
     * Collects texts depth first, in child order, from TextViews that are themselves VISIBLE and
     * non-empty. A visible child of a hidden parent still counts.
     */
    private fun RecyclerView.texts(): List<String> {
        val out = mutableListOf<String>()
        fun walk(v: View) {
            if (v is TextView && v.visibility == View.VISIBLE && v.text.isNotEmpty()) out += v.text.toString()
            if (v is android.view.ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(this)
        return out
    }

    @Test
    fun beltsShowTheirTitlesAndItemsAndReportTheTappedVideo() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Wrapped in the module's theme so the adapter's layouts can resolve their themed
        // attributes on a plain Activity.
        val context = ContextThemeWrapper(activity, R.style.Theme_VeryLocal)
        // Each tap is recorded as the item position paired with its belt's header title.
        val clicks = mutableListOf<Pair<Int, String>>()
        val adapter = ContentBeltListAdapter(
            onVideoItemClicked = { position, belt -> clicks += position to belt.headerTitle },
            onPromoItemClicked = {}
        )
        val list = RecyclerView(context).apply {
            layoutManager = LinearLayoutManager(context)
            this.adapter = adapter
        }
        activity.setContentView(list)
        val stories = ContentVideoPlaylist("Top Stories", "p1", listOf(video("v1", "Bridge vote"), video("v2", "Lights festival")))
        adapter.updateList(listOf(stories, ContentShowsList("Our Shows", "p2", listOf(ShowsItem("s1", "Prairie Kitchen", "", null)))))
        // Measured and laid out by hand at 1080 by 1920 so the RecyclerView binds and places its
        // rows now, without a frame being drawn.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)

        val texts = list.texts()
        // Only the four expected strings are kept, so other labels don't matter. Their order still
        // checks that each belt title comes before its items.
        assertEquals(listOf("Top Stories", "Bridge vote", "Lights festival", "Our Shows"), texts.filter { it in setOf("Top Stories", "Bridge vote", "Lights festival", "Our Shows") })

        val belt = list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<RecyclerView>(R.id.videoBelt)
        // Position 1 of the first belt is Lights festival, so the click reports 1 with the belt
        // title Top Stories.
        belt.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        assertEquals(listOf(1 to "Top Stories"), clicks)
    }
}
