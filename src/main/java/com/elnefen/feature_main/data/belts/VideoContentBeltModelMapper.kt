/*
 * Converts a feed's frequency units into the ordered list of belts to show: rich collections,
 * utility rows, continue watching, show and poster grids, and plain video playlists. The instance
 * map walks the units in input order and picks a belt by each unit's type string. The companion's
 * toPlaylistVideoItem turns one feed video into a playlist item and is reused for the rich and
 * playlist belts. Units with unknown types, or that yield nothing usable, add no belt, so the
 * output can be shorter than the input.
 */
package com.elnefen.feature_main.data.belts

import com.elnefen.feature_common.domain.playlists.ContentBeltModel
import com.elnefen.feature_common.domain.playlists.ContentPostersList
import com.elnefen.feature_common.domain.playlists.ContentRichCollection
import com.elnefen.feature_common.domain.playlists.ContentShowsList
import com.elnefen.feature_common.domain.playlists.ContentVideoPlaylist
import com.elnefen.feature_common.domain.playlists.FrequencyUnitTypes
import com.elnefen.feature_common.domain.playlists.PlaylistVideoItem
import com.elnefen.feature_common.domain.playlists.ShowsItem
import com.elnefen.feature_common.domain.playlists.UtilityList
import com.elnefen.magnumapi.network.model.frequency.FrequencyUnits
import com.elnefen.magnumapi.network.model.frequency.FrequencyVideo
import com.elnefen.videodomain.playlist.AdsInfo
import com.elnefen.videodomain.playlist.analytics.AnalyticsInfo
import com.elnefen.videodomain.playlist.analytics.GaCategory
import com.elnefen.videodomain.playlist.analytics.GaContentDiscovery
import com.elnefen.videodomain.playlist.analytics.PlayMode
import com.elnefen.videodomain.playlist.analytics.ResourceType
import com.elnefen.videodomain.playlist.analytics.ScreenName

class VideoContentBeltModelMapper {

    companion object {
        /**
         * Returns null when the video is null or has no title or media URL, so those two fields
         * are required; other missing text becomes an empty string and a missing duration becomes
         * 0. Analytics are tagged auto-play and frequency-sourced, with the caller's screen,
         * category and discovery source.
         */
        fun toPlaylistVideoItem(
            frequencyVideo: FrequencyVideo?,
            adsInfo: AdsInfo,
            screenName: ScreenName,
            category: GaCategory,
            gaContentDiscovery: GaContentDiscovery
        ): PlaylistVideoItem? {
            return frequencyVideo?.let { video ->
                val title = video.title
                val mediaUrl = video.media_url
                if (!title.isNullOrEmpty() && !mediaUrl.isNullOrEmpty()) {
                    PlaylistVideoItem(
                        videoId = video.video_id ?: "",
                        title = title,
                        analyticsTitle = title,
                        description = video.description ?: "",
                        imageUrl = video.image_url ?: "",
                        duration = video.duration?.toLong() ?: 0L,
                        mediaUrl = mediaUrl,
                        adsInfo = adsInfo,
                        analyticsInfo = AnalyticsInfo(
                            gaCategory = category,
                            contentDiscovery = gaContentDiscovery,
                            screenName = screenName,
                            playMode = PlayMode.AutoPlay,
                            genre = video.genre ?: "",
                            series = video.series ?: "",
                            resourceType = ResourceType.FREQUENCY,
                            seasonNumber = video.season_number?.toString(),
                            episodeNumber = video.episode_number?.toString()
                        ),
                        episodeTitle = video.episode_title,
                        showLogo = video.show_logo,
                        adCuePoints = video.ad_cue_points
                    )
                } else {
                    null
                }
            }
        }
    }

    /**
     * The continue-watching belt is not built from the feed: the caller passes it in, and it is
     * placed at the position of the feed's continue-watching unit.
     */
    fun map(
        frequencyUnitsList: List<FrequencyUnits>,
        adsInfo: AdsInfo,
        screenName: ScreenName,
        continueWatchingBeltList: ContentVideoPlaylist? = null,
    ): List<ContentBeltModel> {
        val contentBelts = mutableListOf<ContentBeltModel>()
        frequencyUnitsList.forEach { unit ->
            val title = unit.title ?: ""
            val unitId = unit.playlist_id ?: ""
            // Skips any unit whose type matches none of the FrequencyUnitTypes values, so
            // unrecognised types never reach the when below.
            if (unit.type != FrequencyUnitTypes.CONTINUE_WATCHING.type && FrequencyUnitTypes.values().find {
                    FrequencyUnitTypes::type.invoke(it) == unit.type } == null)
                return@forEach

            when {
                unit.type == FrequencyUnitTypes.RICH.type -> {
                    // Videos without a title or media URL are dropped; a null playlist leaves the
                    // belt's list null.
                    val playlist = unit.playlist
                        ?.mapNotNull { toPlaylistVideoItem(it, adsInfo, screenName, GaCategory.VOD, GaContentDiscovery.RICH_COLLECTIONS) }
                    // A rich collection requires a mobile background image; without one, the unit
                    // adds no belt.
                    unit.mobile_background_image?.let { backgroundImage ->
                        contentBelts.add(
                            ContentRichCollection(
                                headerTitle = title,
                                playlistId = unitId,
                                background = backgroundImage,
                                list = playlist
                            )
                        )
                    }
                }

                unit.type == FrequencyUnitTypes.UTILITY.type -> {
                    // Items of type alert are removed. Null entries pass the filter, but
                    // toUtilityItem returns null for them, which mapNotNull drops. The belt is
                    // added even when its list ends up empty or null.
                    contentBelts.add(
                        UtilityList(
                            headerTitle = title,
                            playlistId = unitId,
                            list = unit.items
                                ?.filter { it?.type != "alert" }
                                ?.mapNotNull { it.toUtilityItem(name = screenName, adsInfo = adsInfo) }
                        )
                    )
                }

                unit.type == FrequencyUnitTypes.CONTINUE_WATCHING.type -> {
                    continueWatchingBeltList?.let {
                        // When no list is passed in, or the list is empty, no belt is added; the
                        // unit's own title and id are never used.
                        if( it.list.isNotEmpty()) {
                            contentBelts.add(it)
                        }
                    }
                }

                else -> {
                    // Shows without an id or image URL are dropped: for example, three shows where
                    // one has an empty image_url give two items.
                    val showsItems = unit.shows
                        ?.mapNotNull {
                            val imageUrl = it?.image_url
                            val id = it?.id
                            if (!imageUrl.isNullOrEmpty() && !id.isNullOrEmpty()) {
                                ShowsItem(
                                    id = id,
                                    title = it?.title,
                                    imageUrl = imageUrl,
                                    keywords = it?.keywords
                                )
                            } else {
                                null
                            }
                        }
                    // With at least one valid show, the unit becomes a shows or posters belt
                    // according to its type, and any other type adds nothing here. Otherwise the
                    // unit's playlist is mapped to videos, and a playlist belt is added only if at
                    // least one video survives. So a shows or posters unit with no valid shows can
                    // still produce a playlist belt.
                    if (
                        showsItems.isNullOrEmpty().not()
                    ) {
                        when {
                            unit.type == FrequencyUnitTypes.SHOWS.type -> {
                                contentBelts.add(
                                    ContentShowsList(
                                        headerTitle = title,
                                        playlistId = unitId,
                                        list = showsItems ?: emptyList()
                                    )
                                )
                            }

                            unit.type == FrequencyUnitTypes.POSTERS.type -> {
                                contentBelts.add(
                                    ContentPostersList(
                                        headerTitle = title,
                                        playlistId = unitId,
                                        list = showsItems ?: emptyList()
                                    )
                                )
                            }
                        }
                    } else

                    unit
                        .playlist
                        ?.mapNotNull { frequencyVideo ->
                            toPlaylistVideoItem(frequencyVideo, adsInfo, screenName, GaCategory.VOD, GaContentDiscovery.PLAYLIST)
                        }
                        ?.takeIf { it.isNotEmpty() }
                        ?.let {
                            contentBelts.add(
                                ContentVideoPlaylist(
                                    headerTitle = title,
                                    playlistId = unitId,
                                    list = it
                                )
                            )
                        }
                }
            }
        }

        // Belts keep the relative order of the units they came from.
        return contentBelts
    }
}
