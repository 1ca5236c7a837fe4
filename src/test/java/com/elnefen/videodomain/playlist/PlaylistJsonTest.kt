/*
 * Round-trips a fully filled Playlist through toJSON and fromJSON, and a BelsarioDTO through its
 * Moshi adapter, checking that equality holds and that flags derived from the playlist survive.
 * The single PlaylistItem fills nested ads, analytics, date and cue-point fields, so a field
 * dropped by either serialiser breaks an equality check.
 */
package com.elnefen.videodomain.playlist

import com.elnefen.magnumapi.network.model.config.FreeWheelBusinessUnit
import com.elnefen.videodomain.belsario.BelsarioDTO
import com.elnefen.videodomain.moshi.VideoDomainMoshi
import com.elnefen.videodomain.playlist.analytics.AnalyticsInfo
import com.elnefen.videodomain.playlist.analytics.GaCategory
import com.elnefen.videodomain.playlist.analytics.PlayMode
import com.elnefen.videodomain.playlist.analytics.ScreenName
import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * A playlist travels to the player and to a cast session as JSON and must come back whole.
 */
class PlaylistJsonTest {

    /**
     * The date carries exact milliseconds, so the round trip must keep the exact instant for
     * equality to hold.
     */
    private val item = PlaylistItem(
        title = "City council approves bridge repair",
        url = "http://127.0.0.1/media/clip.mp4",
        date = Date(1796121000000L),
        id = "keln-news-1",
        duration = 2,
        analyticsInfo = AnalyticsInfo(gaCategory = GaCategory.ALERTS, screenName = ScreenName.NEWS, playMode = PlayMode.AutoPlay),
        adsInfo = AdsInfo(
            marketName = "keln",
            freewheelAdsInfo = FreewheelAdsInfo(businessUnit = FreeWheelBusinessUnit(min_bitrate = "300"))
        ),
        adCuePoints = listOf(10L, 20L)
    )

    @Test
    fun playlistAndCastDataComeBackFromJson() {
        // The playlist is named with CONTINUE_WATCHING_PLAYLIST_TITLE, which
        // isContinueWatchingPlaylist is expected to recognise after the round trip.
        val playlist = Playlist(listOf(item), prerollTag = "tag", name = CONTINUE_WATCHING_PLAYLIST_TITLE)
        val back = Playlist.fromJSON(playlist.toJSON())!!
        assertEquals(playlist, back)
        // The item's ALERTS category is what makes the playlist an alert view.
        assertTrue(back.isAlertView())
        assertTrue(back.isContinueWatchingPlaylist)

        val dto = BelsarioDTO(item, "analytics-1")
        val adapter = VideoDomainMoshi.belsarioDTOAdapter
        // The DTO pairs the item with an analytics id; both must survive toJson and fromJson for
        // equality.
        assertEquals(dto, adapter.fromJson(adapter.toJson(dto)))
    }
}
