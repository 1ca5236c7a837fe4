/*
 * Extension mappers turn network season and episode responses into domain Season and
 * PlaylistVideoItem values. toSeason keeps only episodes that pass isPlayableEpisode and converts
 * each one with toPlaylistVideoItem. toPlaylistVideoItem replaces missing strings with empty ones
 * and builds an AnalyticsInfo tagged as VOD, series page and autoplay. The season number falls
 * back to the caller's index when the response has none, and the season, its episodes and its
 * trailer all share that value.
 */
package com.elnefen.feature_main.data.shows

import com.elnefen.android.hub.makeSafe
import com.elnefen.feature_common.domain.playlists.PlaylistVideoItem
import com.elnefen.feature_main.domain.shows.model.Season
import com.elnefen.magnumapi.network.model.ott.SeriesDetailsResponse
import com.elnefen.magnumapi.network.model.ott.ShowEpisodeResponse
import com.elnefen.magnumapi.network.model.ott.ShowSeasonResponse
import com.elnefen.videodomain.playlist.AdsInfo
import com.elnefen.videodomain.playlist.analytics.AnalyticsInfo
import com.elnefen.videodomain.playlist.analytics.CreativeType
import com.elnefen.videodomain.playlist.analytics.GaCategory
import com.elnefen.videodomain.playlist.analytics.GaContentDiscovery
import com.elnefen.videodomain.playlist.analytics.PlayMode
import com.elnefen.videodomain.playlist.analytics.ResourceType
import com.elnefen.videodomain.playlist.analytics.ScreenName
import java.util.Locale

/**
 * An episode is playable only if it has a non-empty episode title, a non-null video id and a
 * non-empty media URL. The mapper would otherwise quietly turn these into empty strings.
 */
internal fun isPlayableEpisode(episodesItem: ShowEpisodeResponse) =
    !episodesItem.episode_title.isNullOrEmpty() &&
    episodesItem.video_id != null &&
    !episodesItem.media_url.isNullOrEmpty()

/**
 * Episodes whose episode_number is null or not positive are dropped, because null is treated as 0.
 * The season's title is passed in the seriesTitle slot, so it lands in analytics as seasonTitle.
 * Season.seriesTitle becomes an empty string when the series details or their title are missing.
 */
internal fun ShowSeasonResponse.toSeason(
    adsInfo: AdsInfo?,
    screenName: ScreenName,
    seriesDetailsResponse: SeriesDetailsResponse?,
    seriesId: String?,
    index: Int,
    creativeType: CreativeType,
    genre: String?
): Season =
    Season(
        title = this.title,
        description = this.description,
        episodes = this.episodes
            .makeSafe()
            .filter { (it.episode_number ?: 0) > 0 && isPlayableEpisode(it) }
            .map {
                // Regular episodes carry the adsInfo, while the trailer built below gets null, so
                // only listed episodes get ad info.
                it.toPlaylistVideoItem(
                    adsInfo,
                    screenName,
                    seriesDetailsResponse,
                    seriesId,
                    this.number ?: index,
                    this.title,
                    creativeType,
                    genre
                )
            },
        trailer = this.episodes
            .makeSafe()
            .firstOrNull {
                // The trailer is the first playable episode whose content_type lowercases to
                // "trailers" under US locale rules, so "Trailers" matches whatever the device
                // locale is. The filter above does not exclude trailers, so a trailer with a
                // positive episode_number also appears in the episode list.
                it.content_type?.lowercase(Locale.US) == "trailers" && isPlayableEpisode(it)
            }
            ?.toPlaylistVideoItem(
                null,
                screenName,
                seriesDetailsResponse,
                seriesId,
                this.number ?: index,
                this.title,
                creativeType,
                genre
            ),
        seasonNumber = this.number ?: index,
        seriesTitle = seriesDetailsResponse?.title.orEmpty()
    )

/**
 * The seriesTitle parameter carries the season title, which goes into analytics as season. The
 * season number is kept only as a string in analytics.
 */
internal fun ShowEpisodeResponse.toPlaylistVideoItem(
    adsInfo: AdsInfo?,
    screenName: ScreenName,
    seriesDetailsResponse: SeriesDetailsResponse?,
    seriesId: String?,
    seasonNumber: Int?,
    seriesTitle: String?,
    creativeType: CreativeType,
    genre: String?
) =
    PlaylistVideoItem(
        videoId = this.video_id.orEmpty(),
        title = this.episode_title.orEmpty(),
        analyticsTitle = this.title.orEmpty(),
        description = this.description.orEmpty(),
        imageUrl = this.image_url.orEmpty(),
        duration = this.duration ?: 0,
        mediaUrl = this.media_url.orEmpty(),
        adsInfo = adsInfo,
        analyticsInfo = AnalyticsInfo(
            gaCategory = GaCategory.VOD,
            contentDiscovery = GaContentDiscovery.SERIES_PAGE,
            screenName = screenName,
            playMode = PlayMode.AutoPlay,
            genre = this.genre.orEmpty(),
            series = seriesDetailsResponse?.title,
            resourceType = ResourceType.FREQUENCY,
            seasonTitle = seriesTitle,
            episodeNumber = this.episode_number?.toString(),
            seasonNumber = seasonNumber?.toString(),
            creativeType = creativeType
        ),
        episodeTitle = this.episode_title,
        seriesId = seriesId,
        episodeNumber = this.episode_number,
        seriesType = genre,
        publishDate = this.date_publish ?: "",
        adCuePoints = this.ad_cue_points ?: emptyList()
    )
