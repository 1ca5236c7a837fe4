/*
 * Turns a nowcast content item into a one-item playlist named NEWS_TAB for the video player.
 * execute copies the nowcast fields into a PlaylistItem marked as nowcast. getUrl then picks that
 * item's stream URL, and the item is copied with it.
 */
package com.elnefen.feature_main.domain.videoBelts

import com.elnefen.android.hub.CoroutineDispatcherProvider
import com.elnefen.android.hub.LOG_TAG
import com.elnefen.feature_common.domain.playlists.ContentNowcast
import com.elnefen.feature_video_player.ads.publica.PublicaAdsURLBuilder
import com.elnefen.videodomain.playlist.Playlist
import com.elnefen.videodomain.playlist.PlaylistItem
import com.elnefen.videodomain.playlist.analytics.GaCategory
import kotlinx.coroutines.withContext

class MapNowcastPlaylistItemIntoVODPlaylist(
    private val dispatchers: CoroutineDispatcherProvider,
    internal val publicaAdsURLBuilder: PublicaAdsURLBuilder
) {

    /**
     * Only items whose analytics category is LIVENOWCAST get parameters appended by the ads URL
     * builder, on the background dispatcher. If the builder returns null, or for any other
     * category, the plain media URL is used.
     */
    private suspend fun getUrl(playlistItem: PlaylistItem, nowcast: ContentNowcast): String {
        return if (playlistItem.analyticsInfo?.gaCategory == GaCategory.LIVENOWCAST) {
            withContext(dispatchers.bg) {
                publicaAdsURLBuilder.getPublicaURLStreamAfterAppendParams(
                    nowcast.nowcastItem.mediaUrl,
                    playlistItem
                ) ?: nowcast.nowcastItem.mediaUrl
            }
        } else {
            nowcast.nowcastItem.mediaUrl
        }
    }

    suspend fun execute(contentNowcast: ContentNowcast): Playlist {
        // The nowcast title fills title, subtitle and eyebrow alike. url is set later, because
        // getUrl needs this item first.
        val playlistItem = PlaylistItem(
            title = contentNowcast.nowcastItem.title,
            subtitle = contentNowcast.nowcastItem.title,
            titleEyebrow = contentNowcast.nowcastItem.title,
            id = contentNowcast.nowcastItem.id,
            isLive = contentNowcast.nowcastItem.isLive,
            isNowcast = true,
            analyticsInfo = contentNowcast.nowcastItem.analyticsInfo,
            adsInfo = contentNowcast.nowcastItem.adsInfo,
            imageUrl = contentNowcast.nowcastItem.imageUrl,
            adCuePoints = contentNowcast.nowcastItem.adCuePoints
        )

        val publicaUrl = getUrl(playlistItem, contentNowcast)
        println("$LOG_TAG D: publicaUrl = $publicaUrl")

        return Playlist(
            name = NEWS_TAB,
            items = listOf(
                playlistItem.copy(
                    url = publicaUrl
                )
            ),
        )
    }
}
