/*
 * Turns feed detail content into a playable Playlist. An article is first swapped for its top
 * media. A Video then gives either one item from the flavor crop chosen for the view width, or one
 * item per URL-bearing entry of its own playlist. A LiveVideo gives a single live item from its
 * stream. Other content, or media lacking a URL, gives null.
 */
package com.elnefen.feature_main.domain.video

import com.elnefen.feature_common.utils.getBestVideoCropForWidth
import com.elnefen.magnumapi.network.model.content.Article
import com.elnefen.magnumapi.network.model.content.Content
import com.elnefen.magnumapi.network.model.content.DetailContent
import com.elnefen.magnumapi.network.model.content.LiveVideo
import com.elnefen.magnumapi.network.model.content.PlaylistItemResponse
import com.elnefen.magnumapi.network.model.content.Video
import com.elnefen.videodomain.playlist.AdsInfo
import com.elnefen.videodomain.playlist.Playlist
import com.elnefen.videodomain.playlist.PlaylistItem
import com.elnefen.videodomain.playlist.analytics.AnalyticsInfo

fun buildPlaylistFromDetailContent(
    data: DetailContent,
    viewWidth: Int,
    hasSubtitle: Boolean,
    adTag: String?,
    analyticsInfo: AnalyticsInfo? = null,
    adsInfo: AdsInfo? = null
): Playlist? {
    // Starts from the given content and is reassigned below when an article wraps playable media.
    var video = data
    // An article plays its top media, carrying over the article's metadata for it
    if ((video as? Article)?.top_media is DetailContent) {
        // The cast is guarded by the check above, and meta is set on the top media object itself.
        video = (video as? Article)?.top_media as DetailContent
        video.meta = (data as? Article)?.top_media_metadata
    }

    return when (video) {
        is Video -> {
            // Without its own playlist a video needs flavors; missing flavors, or no crop URL for
            // viewWidth, ends in null.
            if (video.playlist == null) {
                (video.flavors ?: return null).getBestVideoCropForWidth(viewWidth)
                    ?.url?.let { videoCrop ->
                        val items = listOf(
                            PlaylistItem(
                                video.title ?: video.parent?.title ?: "",
                                (if (hasSubtitle) video.dek else null) ?: "",
                                url = videoCrop,
                                date = video.pub_date,
                                caid = video.coid.toString(),
                                duration = video.duration,
                                analyticsInfo = analyticsInfo,
                                adsInfo = adsInfo,
                                imageUrl = video.image?.url.orEmpty(),
                                analyticsTitle = video.title
                                    ?: video.parent?.title ?: ""
                            )
                        )
                        // Returns from the whole function; if no URL was found, control falls
                        // through to the null at the end of this branch.
                        return Playlist(items, adTag)
                    }
            } else {
                // Entries without a URL are dropped, so an empty playlist can still be returned;
                // these items get no subtitle, date, id or duration.
                video.playlist?.let { playlist ->
                    val items = playlist.filter { it.url != null }.map { playlistItem ->
                        PlaylistItem(
                            playlistItem.title ?: "",
                            url = playlistItem.url ?: "",
                            imageUrl = video.image?.url.orEmpty(),
                            analyticsInfo = analyticsInfo,
                            adsInfo = adsInfo,
                            analyticsTitle = playlistItem.title ?: ""
                        )
                    }
                    return Playlist(items, adTag)
                }
            }

            // Reached when the flavor path found no crop URL.
            null
        }

        is LiveVideo -> {
            // A live video with no stream URL yields null.
            video.stream?.let { videoUrl ->
                Playlist(
                    listOf(
                        PlaylistItem(
                            video.title ?: "",
                            video.dek,
                            url = videoUrl,
                            isLive = true,
                            caid = video.coid.toString(),
                            imageUrl = video.image?.url.orEmpty(),
                            analyticsTitle = video.title ?: ""
                        )
                    ),
                    prerollTag = adTag ?: video.meta?.preroll_firetv?.takeIf {
                        // A passed adTag wins; otherwise the Fire TV preroll from metadata is used
                        // only when show_ads is true, else there is no preroll.
                        video.show_ads
                    }
                )
            }
        }

        else -> {
            // Articles whose top media is not DetailContent, and all other content types, have no
            // playable form.
            null
        }
    }
}
