/*
 * Helpers over content belts, mainly for merging saved video progress into playlist items.
 * mapProgress rebuilds every belt in a list, but only video playlists and rich collections get new
 * items, through getProgressMappedVideos. Every other belt is rebuilt from its own unchanged
 * values. getPlaylist turns a rich collection into a plain video playlist whose list is never
 * null.
 */
package com.elnefen.feature_common.domain.playlists

import com.elnefen.feature_common.domain.video.progress.domain.VideoProgress

/**
 * True only when the first belt is a rich collection. An empty list gives false.
 */
fun List<ContentBeltModel>.containsRichCollectionAtTop() = firstOrNull() is ContentRichCollection

/**
 * Drops the background, and a null list becomes an empty one.
 */
fun ContentRichCollection.getPlaylist(): ContentVideoPlaylist {
    return ContentVideoPlaylist(
        headerTitle = headerTitle,
        playlistId = playlistId,
        list = list.orEmpty()
    )
}

fun List<PlaylistVideoItem>.getProgressMappedVideos(
    videoProgressList: List<VideoProgress>
): List<PlaylistVideoItem> = map { item ->
    val videoProgress = videoProgressList.firstOrNull {
        it.id == item.videoId
    }
    // An item with no matching entry keeps its duration, but its progress and lastModifiedMs
    // become 0 and isCompleted becomes false. For example, an item with progress 40 and no entry
    // ends with progress 0.
    item.copy(
        duration = videoProgress?.videoDuration?.toLong() ?: item.duration,
        progress = videoProgress?.videoPosition ?: 0,
        lastModifiedMs = videoProgress?.lastModifiedMs ?: 0,
        isCompleted = videoProgress?.isCompleted ?: false
    )
}

/**
 * The when is an expression over a sealed type, so it must cover every subtype. Any new belt type
 * needs a branch here. Branches other than the two video ones copy the same values into a new
 * instance.
 */
fun List<ContentBeltModel>.mapProgress(videoProgress: List<VideoProgress>): List<ContentBeltModel> =
    map { contentBelt ->
        when (contentBelt) {
            is ContentNowcast -> ContentNowcast(
                headerTitle = contentBelt.headerTitle,
                playlistId = contentBelt.playlistId,
                nowcastItem = contentBelt.nowcastItem
            )
            is ContentShowsList -> ContentShowsList(
                headerTitle = contentBelt.headerTitle,
                playlistId = contentBelt.playlistId,
                list = contentBelt.list
            )
            is ContentPostersList -> ContentPostersList(
                headerTitle = contentBelt.headerTitle,
                playlistId = contentBelt.playlistId,
                list = contentBelt.list

            )
            is ContentVideoPlaylist -> ContentVideoPlaylist(
                headerTitle = contentBelt.headerTitle,
                playlistId = contentBelt.playlistId,
                list = contentBelt.list.getProgressMappedVideos(videoProgress)
            )
            is ContentRichCollection -> ContentRichCollection(
                headerTitle = contentBelt.headerTitle,
                playlistId = contentBelt.playlistId,
                background = contentBelt.background,
                list = contentBelt.list?.getProgressMappedVideos(videoProgress)
            )
            is UtilityList -> UtilityList(
                headerTitle = contentBelt.headerTitle,
                playlistId = contentBelt.playlistId,
                list = contentBelt.list
            )
            is CarouselItem -> CarouselItem(
                headerTitle = contentBelt.headerTitle,
                playlistId = contentBelt.playlistId,
                imageAlerts = contentBelt.imageAlerts,
                alertsPage = contentBelt.alertsPage,
                newsPage = contentBelt.newsPage,
                promosPage = contentBelt.promosPage
            )
            is WeatherCTAItem -> WeatherCTAItem(
                headerTitle = contentBelt.headerTitle,
                playlistId = contentBelt.playlistId,
                weatherItem = contentBelt.weatherItem
            )
            is PromoItem ->
                PromoItem(
                    headerTitle = contentBelt.headerTitle,
                    playlistId = contentBelt.playlistId,
                    shows = contentBelt.shows
                )
        }
    }
