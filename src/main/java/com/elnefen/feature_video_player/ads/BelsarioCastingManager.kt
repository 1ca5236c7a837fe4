/*
 * Builds an adapter object from the current playlist, playlist item, a Chromecast-specific ad URL
 * and the analytics client id, and hands it to the player's cast call. castContent first stores
 * its arguments in fields and fetches the ad URL, and only then calls buildAdapterObject, which
 * reads those fields. So the fields must be set before the object is built. The class is also a
 * coroutine scope on the provider's background dispatcher.
 */
package com.elnefen.feature_video_player.ads

import com.elnefen.analytics.sdks.firebase.FirebaseAnalyticsManager
import com.elnefen.android.hub.CoroutineDispatcherProvider
import com.elnefen.feature_common.domain.belsario.BelsarioAdapterObject
import com.elnefen.feature_video_player.ads.publica.PublicaAdsURLBuilder
import com.elnefen.feature_video_player.interfaces.BelsarioPlayer
import com.elnefen.videodomain.playlist.Playlist
import com.elnefen.videodomain.playlist.PlaylistItem
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import kotlin.coroutines.CoroutineContext

class BelsarioCastingManager(
    val belsarioPlayer: BelsarioPlayer,
    val firebaseAnalyticsManager: FirebaseAnalyticsManager,
) : CoroutineScope, KoinComponent {
    /**
     * Resolved lazily through Koin on first access, so the first read of coroutineContext triggers
     * the lookup.
     */
    val coroutineDispatcherProvider: CoroutineDispatcherProvider by inject()
    private val publicaAdsURLBuilder: PublicaAdsURLBuilder by inject()

    override val coroutineContext: CoroutineContext
        get() = coroutineDispatcherProvider.bg + CoroutineName("belsarioCastingManager") + SupervisorJob()

    /**
     * These three fields are null until castContent runs, and afterwards they hold its most recent
     * arguments.
     */
    private var publicaAdUrl: String? = null
    private var currentPlaylistItem: PlaylistItem? = null
    private var currentPlaylist: Playlist? = null

    /**
     * Reads the fields rather than taking parameters, so it reflects whatever castContent last
     * stored. The client id lookup is a suspend call.
     */
    private suspend fun buildAdapterObject(): BelsarioAdapterObject {
        return BelsarioAdapterObject(
            currentPlaylist,
            currentPlaylistItem,
            publicaAdUrl,
            firebaseAnalyticsManager.getGoogleAnalyticsCID()
        )
    }

    suspend fun castContent(
        playlist: Playlist?,
        playlistItem: PlaylistItem?,
    ) {
        currentPlaylistItem = playlistItem
        currentPlaylist = playlist
        // Passing isForChromecast = true selects the Chromecast variants of values such as the
        // CSID and user agent helpers below.
        publicaAdUrl = publicaAdsURLBuilder.getPublicaAdAfterAppendParams(playlistItem, isForChromecast = true)

        belsarioPlayer.tryBelsarioCast(
            buildAdapterObject(),
            0L,
        )
    }
}
