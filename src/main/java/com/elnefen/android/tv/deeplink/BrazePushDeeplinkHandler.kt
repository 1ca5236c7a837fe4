/*
 * Turns push-notification deeplinks into app navigation. Each handler launches a coroutine on this
 * object's own scope, starts the selected market if one exists, and then either fetches content
 * through a use case or goes straight to a main-screen tab. When a fetch returns playable content,
 * a two-activity back stack is built, with MainActivity on a chosen tab underneath VODActivity
 * playing the result. A failed fetch opens a plain MainActivity instead. Handlers share only the
 * coroutine scope, so separate deeplinks can run at the same time and in any order.
 */
package com.elnefen.android.tv.deeplink

import android.content.Context
import android.content.Intent
import androidx.core.app.TaskStackBuilder
import com.elnefen.analytics.sdks.firebase.FirebaseAnalyticsManager
import com.elnefen.android.hub.CoroutineDispatcherProvider
import com.elnefen.android.hub.Either
import com.elnefen.android.hub.error
import com.elnefen.android.hub.value
import com.elnefen.android.hub.androidutils.miscellaneous.LOG_TAG
import com.elnefen.android.tv.domain.usecases.GetLatestNowcast
import com.elnefen.feature_common.domain.liveAlert.GetLiveAlertInfo
import com.elnefen.feature_common.domain.market.GetSelectedMarket
import com.elnefen.feature_common.domain.model.ShowsBundleParams
import com.elnefen.feature_main.R
import com.elnefen.feature_main.domain.video.GetOnLiveScreenVideoData
import com.elnefen.feature_main.domain.video.GetPlaylistForFrequencyVideo
import com.elnefen.feature_main.ui.MainActivity
import com.elnefen.feature_splash.usecases.StartMarket
import com.elnefen.feature_vod.ui.VODActivity
import com.elnefen.videodomain.playlist.Playlist
import com.elnefen.videodomain.playlist.analytics.GaCategory
import com.elnefen.videodomain.playlist.analytics.GaContentDiscovery
import com.elnefen.videodomain.playlist.analytics.ScreenName
import java.util.Locale
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import timber.log.Timber

class BrazePushDeeplinkHandler(
    private val dispatchers: CoroutineDispatcherProvider,
    private val getPlaylistForFrequencyVideo: GetPlaylistForFrequencyVideo,
    private val getSelectedMarket: GetSelectedMarket,
    private val startMarket: StartMarket,
    private val getLiveVideoData: GetOnLiveScreenVideoData,
    private val getLatestNowcast: GetLatestNowcast,
    private val getLiveAlertInfo: GetLiveAlertInfo,
    private val firebaseAnalyticsManager: FirebaseAnalyticsManager
) : CoroutineScope {

    /**
     * The UI dispatcher keeps the startActivity calls on the main thread. SupervisorJob means a
     * crash in one launched handler does not cancel the scope, so later deeplinks still run.
     * Nothing here cancels the scope, so it lives as long as this object.
     */
    override val coroutineContext: CoroutineContext by lazy { dispatchers.ui + SupervisorJob() }

    fun handleAlertDeeplink(context: Context, position: String) {
        // The position is 1-based. A non-numeric string becomes 1, so "3" gives index 2 and "abc"
        // gives index 0.
        val positionInt = position.toIntOrNull() ?: 1
        val positionIndex = positionInt - 1
        // Timber.tag sets a tag that applies only to the next log call on this thread, so it is
        // repeated before each log statement.
        Timber.tag(LOG_TAG)
        Timber.d("handleAlertDeeplink with  position: $positionInt, positionIndex: $positionIndex")

        launch {
            // This runs before the fetch so the use case sees the started market. When no market
            // is selected, execute returns null, the start is skipped and the fetch still runs.
            getSelectedMarket.execute()?.also { startMarket.execute(it) }
            when (val liveAlerts = getLiveAlertInfo.execute(GaCategory.ALERTS, GaContentDiscovery.PUSH)) {
                is Either.Right -> {
                    val alerts = liveAlerts.value

                    // Used when the fetch succeeds but yields nothing playable. A Left result
                    // opens the same intent directly.
                    fun openMainPageAsFallback() = context.startActivity(MainActivity.buildIntent(context))

                    // Use index if in range, but fallback to first
                    val selectedAlert = alerts.getOrNull(positionIndex) ?: alerts.firstOrNull()
                    // An index out of range falls back to the first alert, for example position
                    // "0" (index -1) or "9" with three alerts. Only an empty list gives a null
                    // alert, which then leads to the fallback below.
                    val video = selectedAlert?.video
                    // Only the first item's URL is checked. The whole video is handed to the
                    // player below.
                    val item = video?.items?.firstOrNull()
                    val url = item?.url

                    // The fallback covers a missing alert, a missing video, no items, or a null or
                    // blank URL.
                    if (video == null || url.isNullOrBlank()) {
                        Timber.tag(LOG_TAG)
                        Timber.w("alertVideoResult is Success but url is null or blank")
                        openMainPageAsFallback()
                        return@launch
                    }

                    firebaseAnalyticsManager.updateCurrentScreen(ScreenName.ALERTS.gaValue)
                    // TaskStackBuilder stacks intents in the order they are added, so the player
                    // is shown on top. Pressing back from it lands on the main screen's on-demand
                    // tab.
                    val foreground = MainActivity.buildIntent(context, R.id.navigation_ondemand)
                    val anchor = VODActivity.buildIntent(context, video, true)
                    TaskStackBuilder.create(context)
                        .addNextIntent(foreground)
                        .addNextIntent(anchor)
                        .startActivities()
                }

                is Either.Left -> {
                    Timber.tag(LOG_TAG)
                    Timber.w(liveAlerts.error, "alertVideoResult is Failure")
                    context.startActivity(MainActivity.buildIntent(context))
                }
            }
        }
    }

    fun handleEpisodeDeeplink(context: Context, contentId: String) {
        Timber.tag(LOG_TAG)
        Timber.d("handleEpisodeDeeplink - contentId:$contentId")

        // A blank id returns before launching anything, so the market is not started and no screen
        // opens.
        if (contentId.isBlank()) {
            Timber.tag(LOG_TAG)
            Timber.w("blank contentId")
            return
        }

        launch {
            getSelectedMarket.execute()?.also { startMarket.execute(it) }
            when (val playlistResult = getPlaylistForFrequencyVideo.execute(contentId, GaCategory.VOD, GaContentDiscovery.PUSH)) {
                is Either.Right -> {
                    val foreground = MainActivity.buildIntent(context, R.id.navigation_ondemand)
                    // The fetched playlist is passed straight to the player, with no URL check
                    // like the alert path has.
                    val anchor = VODActivity.buildIntent(context, playlistResult.value, true)
                    TaskStackBuilder.create(context)
                        .addNextIntent(foreground)
                        .addNextIntent(anchor)
                        .startActivities()
                }

                is Either.Left -> {
                    Timber.tag(LOG_TAG)
                    Timber.w(playlistResult.error, "playlistResult is Failure")
                    context.startActivity(MainActivity.buildIntent(context))
                }
            }
        }
    }

    fun handleFastDeeplink(context: Context) {
        Timber.tag(LOG_TAG)
        Timber.d("handleFastDeeplink")

        launch {
            getSelectedMarket.execute()?.also { startMarket.execute(it) }
            when (val playlistResult = getLiveVideoData.execute(GaCategory.FAST, GaContentDiscovery.PUSH)) {
                is Either.Right -> {
                    val playlist: Playlist?
                    playlist = playlistResult.value.playlist
                    // A success without a playlist opens nothing and does not fall back to the
                    // main screen.
                    if (playlist != null) {
                        firebaseAnalyticsManager.updateCurrentScreen(ScreenName.LIVE.gaValue)
                        // Live content stacks the player over the on-live tab rather than
                        // on-demand.
                        val foreground = MainActivity.buildIntent(context, R.id.navigation_onlive)
                        val anchor = VODActivity.buildIntent(context, playlist, true)
                        TaskStackBuilder.create(context)
                            .addNextIntent(foreground)
                            .addNextIntent(anchor)
                            .startActivities()
                    }
                }

                is Either.Left -> {
                    Timber.tag(LOG_TAG)
                    Timber.w(playlistResult.error, "liveVideoResult is Failure")
                    context.startActivity(MainActivity.buildIntent(context))
                }
            }
        }
    }

    fun handleNavigationDeeplink(context: Context, pageId: String) {
        Timber.tag(LOG_TAG)
        Timber.d("handleNavigationDeeplink - pageId:$pageId")

        launch {
            getSelectedMarket.execute()?.also { startMarket.execute(it) }

            // Matching ignores case, so "LIVE" and "Live" both open the on-live tab. "home" and
            // any unknown id open the on-demand tab.
            val route = when (pageId.lowercase(Locale.getDefault())) {
                "live" -> R.id.navigation_onlive
                "news" -> R.id.navigation_news
                "home" -> R.id.navigation_ondemand
                "shows" -> R.id.navigation_showsTab
                else -> R.id.navigation_ondemand
            }
            // Analytics receives the raw pageId, not the lowercased value used for matching.
            firebaseAnalyticsManager.updateCurrentScreen(pageId)
            val intent = MainActivity.buildIntent(context, route)
            // Android requires FLAG_ACTIVITY_NEW_TASK when startActivity is called from a
            // non-Activity context, such as the one a push handler usually holds.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }

    fun handleNowcastDeeplink(context: Context) {
        Timber.tag(LOG_TAG)
        Timber.d("handleNowcastDeeplink")

        launch {
            getSelectedMarket.execute()?.also { startMarket.execute(it) }
            when (val playlistResult = getLatestNowcast.execute(GaCategory.NOWCAST, GaContentDiscovery.PUSH)) {
                is Either.Right -> {
                    // The nowcast plays over the news tab, so pressing back returns there.
                    firebaseAnalyticsManager.updateCurrentScreen(ScreenName.NEWS.gaValue)
                    val foreground = MainActivity.buildIntent(context, R.id.navigation_news)
                    val anchor = VODActivity.buildIntent(context, playlistResult.value, true)
                    TaskStackBuilder.create(context)
                        .addNextIntent(foreground)
                        .addNextIntent(anchor)
                        .startActivities()
                }

                is Either.Left -> {
                    Timber.tag(LOG_TAG)
                    Timber.w(playlistResult.error, "liveVideoResult is Failure")
                    context.startActivity(MainActivity.buildIntent(context))
                }
            }
        }
    }

    fun handleShowPageDeeplink(context: Context, seriesId: String) {
        Timber.tag(LOG_TAG)
        Timber.d("handleShowPageDeeplink - seriesId:$seriesId")

        launch {
            // start the selected market, then open the Shows tab for the given series
            getSelectedMarket.execute()?.also { startMarket.execute(it) }

            // No fetch is made, so seriesId reaches the shows screen unchecked, even when blank.
            // The destination is navigation_shows, not the navigation_showsTab id used by the
            // navigation handler.
            val intent = MainActivity.buildIntent(context, R.id.navigation_shows).apply {
                putExtra(ShowsBundleParams.SHOW_ID_STRING_PARAM.value, seriesId)
                // The creative type is always the literal "None" for pushes.
                putExtra(ShowsBundleParams.CREATIVE_TYPE.value, "None")
            }

            context.startActivity(intent)
        }
    }
}
