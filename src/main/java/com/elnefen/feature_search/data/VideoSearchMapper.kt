/*
 * Converts a raw search response into a SearchResult. Usable videos become playable episode items
 * tagged for search analytics, and each series becomes an id-and-poster entry. Either input may be
 * null.
 */
package com.elnefen.feature_search.data

import com.elnefen.android.hub.makeSafe
import com.elnefen.feature_common.domain.playlists.PlaylistVideoItem
import com.elnefen.magnumapi.network.model.frequency.SearchFrequencyData
import com.elnefen.videodomain.playlist.AdsInfo
import com.elnefen.videodomain.playlist.analytics.AnalyticsInfo
import com.elnefen.videodomain.playlist.analytics.GaCategory
import com.elnefen.videodomain.playlist.analytics.GaContentDiscovery
import com.elnefen.videodomain.playlist.analytics.PlayMode
import com.elnefen.videodomain.playlist.analytics.ScreenName

class VideoSearchMapper {
    fun map(frequencyUnitsList: SearchFrequencyData?, adsInfo: AdsInfo?): SearchResult {
        // mapNotNull drops any video that lacks a non-empty title or media URL. Other missing
        // fields fall back to an empty string, zero, null or an empty list.
        val vods = frequencyUnitsList?.videos.makeSafe().mapNotNull {
            val title = it?.title
            val mediaUrl = it?.media_url
            if (it != null && !title.isNullOrEmpty() && !mediaUrl.isNullOrEmpty()) {
                // The title fills both title and analyticsTitle. Every item shares the same
                // adsInfo and the same fixed search analytics labels, marked as a user-started
                // play.
                PlaylistVideoItem(
                    videoId = it.video_id ?: "",
                    title = title,
                    analyticsTitle = title,
                    description = it.description ?: "",
                    imageUrl = it.image_url ?: "",
                    mediaUrl = mediaUrl,
                    duration = it.duration?.toLong() ?: 0,
                    adsInfo = adsInfo,
                    analyticsInfo = AnalyticsInfo(
                        gaCategory = GaCategory.VOD,
                        contentDiscovery = GaContentDiscovery.SEARCH,
                        screenName = ScreenName.SEARCH,
                        playMode = PlayMode.UserPlay,
                        genre = it.genre ?: "",
                        series = it.series ?: "",
                        seasonNumber = it.season_number?.toString(),
                        episodeNumber = it.episode_number?.toString()
                    ),
                    episodeTitle = it.episode_title,
                    showLogo = it.show_logo,
                    adCuePoints = it.ad_cue_points ?: emptyList()
                )
            } else {
                null
            }
        }
        // Series are not filtered; a missing id or poster URL becomes an empty string.
        val shows = frequencyUnitsList?.series.makeSafe().map {
            SearchResultShow(
                showId = it.seriesId ?: "",
                showPosterUrl = it.imageUrlPoster ?: "",
            )
        }

        return SearchResult(shows, vods)
    }
}
