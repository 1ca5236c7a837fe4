package com.elnefen.feature_common.domain.playlists

import com.elnefen.feature_common.domain.video.data.local.PlaylistItemDB
import com.elnefen.feature_common.domain.video.progress.domain.VideoProgress
import com.elnefen.feature_common.domain.video.progress.domain.toDB
import com.elnefen.feature_common.domain.video.progress.domain.toDomain
import com.elnefen.videodomain.playlist.analytics.AnalyticsInfo
import com.elnefen.videodomain.playlist.analytics.GaCategory
import org.junit.Assert.assertEquals
import org.junit.Test

/**
 * How saved watch progress lands on the belts' and the show page's videos.
 */
class ProgressMappingTest {

    /**
     * Every built item starts with progress 7 and completed true, so the assertions show which
     * values the mapping overwrites.
     */
    private fun video(id: String, duration: Long) = PlaylistVideoItem(
        videoId = id, title = id, analyticsTitle = id, description = "", imageUrl = "", duration = duration,
        mediaUrl = "", adsInfo = null, analyticsInfo = AnalyticsInfo(), progress = 7, isCompleted = true, adCuePoints = null
    )

    private val saved = listOf(
        VideoProgress("a", videoPosition = 45_000, videoDuration = 300_000, lastModifiedMs = 5, category = GaCategory.VOD),
        VideoProgress("c", videoPosition = 260_000, videoDuration = 300_000, lastModifiedMs = 6, category = GaCategory.VOD),
    )

    @Test
    fun beltVideosTakeTheirSavedProgressAndOthersStartOver() {
        // a takes the saved 300_000 ms duration in place of 1, and calculateProgress gives 45_000
        // / 300_000 = 15 percent. b has no saved row, so its progress resets to 0, completion to
        // false, and its own 300 duration stays.
        val (a, b) = listOf(video("a", 1), video("b", 300)).getProgressMappedVideos(saved)
        assertEquals(45_000, a.progress)
        assertEquals(300_000L, a.duration)
        assertEquals(5L, a.lastModifiedMs)
        assertEquals(15, a.calculateProgress())
        assertEquals(0, b.progress)
        assertEquals(300L, b.duration)
        assertEquals(false, b.isCompleted)
    }

    @Test
    fun showEpisodesTakeSavedProgressInSeconds() {
        val (a, c) = listOf<ShowsPlaylistModel>(ShowsEpisode(video("a", 1)), ShowsEpisode(video("c", 1)))
            .mapProgress(saved).map { (it as ShowsEpisode).video }
        // On show episodes the values are in seconds: 45_000 ms becomes 45 and 300_000 ms becomes
        // 300. c's 260_000 of 300_000 ms leaves 40 s.
        assertEquals(45, a.progress)
        assertEquals(300L, a.duration)
        assertEquals(false, a.isCompleted)
        // less than a minute left counts as watched
        assertEquals(true, c.isCompleted)
    }

    @Test
    fun aVideoSavedAsWatchedReadsBackAsWatched() {
        // 30 s before the end is stored as completed, and reads back so.
        val stored: PlaylistItemDB = saved[1].copy(videoPosition = 270_000).toDB()
        assertEquals(true, stored.completed)
        assertEquals(true, stored.toDomain().isCompleted)
    }
}
