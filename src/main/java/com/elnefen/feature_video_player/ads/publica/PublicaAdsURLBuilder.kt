/*
 * Builds ad-request URLs by turning playlist item, device, locale and session data into query
 * parameters. buildAdParams collects every value into a map and drops blank ones.
 * getPublicaAdAfterAppendParams adds that map to a VMAP base URL chosen for phone or Chromecast,
 * then appends ad_break segments for a preroll and for each midroll cue point.
 * getPublicaURLStreamAfterAppendParams adds the same kind of map to a stream URL the caller passes
 * in. Both public methods run their work on Dispatchers.IO.
 */
package com.elnefen.feature_video_player.ads.publica

import android.content.Context
import com.elnefen.analytics.sdks.firebase.FirebaseAnalyticsManager
import com.elnefen.android.hub.CoroutineDispatcherProvider
import com.elnefen.android.hub.androidutils.miscellaneous.LOG_TAG
import com.elnefen.feature_common.data.analytics.DeviceAdId
import com.elnefen.feature_common.utils.addGETParams
import com.elnefen.feature_common.utils.formatMillisDuration
import com.elnefen.videodomain.playlist.PlaylistItem
import java.net.URLEncoder
import java.util.Locale
import kotlin.coroutines.CoroutineContext
import kotlin.random.Random
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import timber.log.Timber

/**
 * Query parameter keys written into the map that buildAdParams returns.
 */
const val PARAM_MIN_BITRATE = "min_bitrate"
const val PARAM_MAX_BITRATE = "max_bitrate"
const val PARAM_IS_LIVE_STREAM = "livestream"
const val PARAM_CACHE_BUSTING_NUMBER = "cb"
const val PARAM_FULL_IP_ADDRESS = "ip"
const val PARAM_USER_AGENT = "ua"
const val PARAM_PLAYER_WIDTH = "player_width"
const val PARAM_PLAYER_HEIGHT = "player_height"
const val PARAM_AD_TRACKING = "is_lat"
const val PARAM_IAB_CONTENT_CAT = "content_cat"
const val PARAM_CONTENT_CHANNEL = "content_channel"
const val PARAM_CONTENT_ID = "content_id"
const val PARAM_CONTENT_AD_BASED_ON_GENRE = "content_genre"
const val PARAM_CONTENT_AD_BASED_ON_SERIES = "content_series"
const val PARAM_CONTENT_LANGUAGE = "content_language"
const val PARAM_CONTENT_NETWORK = "content_network"
const val PARAM_CHECK_APP_STORE_URL = "app_store_url"
const val PARAM_APP_NAME = "app_name"
const val PARAM_DEVICE_ID = "did"
const val PARAM_DEVICE_LANGUAGE = "device_language"
const val PARAM_DEVICE_PREFERRED_LANGUAGE = "preferred_language"
const val PARAM_CUSTOM_SESSION_ID = "sessionid"
const val PARAM_CUSTOM_PAGE_TRIGGER_ID = "custom_4"
const val PARAM_CUSTOM_CONTENT_TYPE = "custom_10"


/**
 * Keys for the three values that depend on the isSSAIEnabled flag.
 */
const val PARAM_CUSTOM_ssai_enabled = "ssai_enabled"
const val PARAM_CUSTOM_content_context = "content_context"
const val PARAM_CUSTOM_content_prodqual = "content_prodqual"

/**
 * Pod lengths in seconds, used when the business unit gives no duration.
 */
const val MIDROLL_DURATION_DEFAULT = 90
const val PREROLL_DURATION_DEFAULT = 30
/**
 * URL-encoded form of "&ad_break=1,00:00:00,". With the default 30 appended it becomes break 1, at
 * time zero, lasting 30 seconds.
 */
const val PREROLL_AD = "&ad_break=1%2C00%3A00%3A00%2C"

class PublicaAdsURLBuilder(
    private val context: Context,
    dispatchers: CoroutineDispatcherProvider
) : CoroutineScope, KoinComponent {
    /**
     * A SupervisorJob keeps one failing child coroutine from cancelling the others in this scope.
     */
    private val scopeContext: CoroutineContext
            = SupervisorJob() + dispatchers.ui

    override val coroutineContext: CoroutineContext
        get() = scopeContext

    /**
     * Koin resolves these lazily on first access, so the definitions must be registered before a
     * builder method runs.
     */
    private val deviceAdId: DeviceAdId by inject()
    private val analyticsManager: FirebaseAnalyticsManager by inject()

    /**
     * Every value is a String. Null or missing item fields fall back to empty strings, and the
     * final filter removes them.
     */
    private suspend fun buildAdParams(
        item: PlaylistItem?,
        isSSAIEnabled: Boolean,
        isForChromecast: Boolean
    ): Map<String, String> {

        // Width and height come from the screen's display metrics, not from a player view.
        val metrics = context.resources.displayMetrics
        val language = Locale.getDefault().language
        val sessionId = analyticsManager.getAnalyticsUUID()

        val businessUnit = item?.adsInfo?.freewheelAdsInfo?.businessUnit
        val analyticsInfo = item?.analyticsInfo
        val frequencySchedule = item?.frequencyInfo?.frequencySchedule
        val adsInfo = item?.adsInfo

        val contentChannel = formatStringForPublica(adsInfo?.marketName.orEmpty())
        val series = frequencySchedule?.series ?: ""
        val programName = analyticsInfo?.series ?: ""
        val contentSeries = getSeriesName(series, programName)
        val genre = getGenre(analyticsInfo, frequencySchedule)
        val deviceID = deviceAdId.getDeviceId()
        val trackingEnabled = deviceAdId.isLimitAdTrackingEnabled()
        val category = analyticsInfo?.gaCategory

        // Each key is set exactly once, so no later entry overwrites an earlier one.
        return mutableMapOf<String, String>().apply {
            set(PARAM_MIN_BITRATE, businessUnit?.min_bitrate.orEmpty())
            set(PARAM_MAX_BITRATE, "1000")
            set(PARAM_CACHE_BUSTING_NUMBER, Random.nextInt(0, Integer.MAX_VALUE).toString())
            set(PARAM_FULL_IP_ADDRESS, adsInfo?.userIPForAds ?: "")
            set(PARAM_USER_AGENT, getUserAgent(isForChromecast))
            set(PARAM_PLAYER_WIDTH, metrics.widthPixels.toString())
            set(PARAM_PLAYER_HEIGHT, metrics.heightPixels.toString())

            set(PARAM_AD_TRACKING, getAdTrackingForPublica(trackingEnabled))
            set(PARAM_IAB_CONTENT_CAT, businessUnit?.iab_content_cat.orEmpty())
            set(PARAM_CONTENT_CHANNEL, contentChannel)
            set(PARAM_CONTENT_ID, frequencySchedule?.videoId.orEmpty())
            set(PARAM_CONTENT_LANGUAGE, businessUnit?.content_language.orEmpty())
            set(
                PARAM_CONTENT_AD_BASED_ON_GENRE,
                getPublicaVideoGenre(item, category, genre)
            )
            set(
                PARAM_CONTENT_AD_BASED_ON_SERIES,
                getPublicaVideoSeries(item, category, contentSeries)
            )
            set(PARAM_CONTENT_NETWORK, formatStringForPublica(businessUnit?.content_network_name.orEmpty()))
            set(PARAM_APP_NAME, "very_local")
            set(PARAM_CHECK_APP_STORE_URL, businessUnit?.androidphone_appstoreurl.orEmpty())
            set(PARAM_DEVICE_ID, deviceID)
            set(PARAM_DEVICE_LANGUAGE, language)
            set(PARAM_DEVICE_PREFERRED_LANGUAGE, language)
            set(PARAM_CUSTOM_SESSION_ID, sessionId)
            set(PARAM_CUSTOM_PAGE_TRIGGER_ID, getPublicaCSID(contentChannel, item?.isLive, isForChromecast))
            set(PARAM_CUSTOM_CONTENT_TYPE, getPublicaContentType(category))
            set(PARAM_IS_LIVE_STREAM, getLiveStream(item?.isLive))

            set(PARAM_CUSTOM_ssai_enabled, getSsaiEnabled(isSSAIEnabled))
            set(PARAM_CUSTOM_content_context, getContentContext(isSSAIEnabled))
            set(PARAM_CUSTOM_content_prodqual, getContentProdQual(isSSAIEnabled))

            //Remove empty and blank values
        }.filter {
            // Drops blank values so they never reach the URL. For example, a null min_bitrate
            // becomes "" and is left out. filter returns a new read-only map.
            it.value.isNotBlank()
        }
    }

    /**
     * Returns null when the item, its business unit or the selected VMAP base URL is null.
     */
    suspend fun getPublicaAdAfterAppendParams(
        playlistItem: PlaylistItem?,
        skipPreRoll: Boolean = false,
        isForChromecast: Boolean = false
    ): String? = withContext(Dispatchers.IO) {

        // Ad tags always request the SSAI variants of the ssai_enabled, content_context and
        // content_prodqual values.
        val adParams = buildAdParams(playlistItem, true, isForChromecast)

        val businessUnit = playlistItem?.adsInfo?.freewheelAdsInfo?.businessUnit
        var prerollDurationSeconds = businessUnit?.publica?.pod_duration?.vod_preroll_pod_duration ?: PREROLL_DURATION_DEFAULT
        var midrollDurationSeconds = businessUnit?.publica?.pod_duration?.vod_midroll_pod_duration ?: MIDROLL_DURATION_DEFAULT
        // Nowcast items switch to the news durations. Each duration falls back to its own default
        // on its own.
        if (playlistItem?.isNowcast == true) {
            prerollDurationSeconds =
                businessUnit?.publica?.pod_duration?.news_vod_preroll_pod_duration ?: PREROLL_DURATION_DEFAULT
            midrollDurationSeconds =
                businessUnit?.publica?.pod_duration?.news_vod_midroll_pod_duration ?: MIDROLL_DURATION_DEFAULT
        }

        // When skipPreRoll is true the string starts empty, so any midroll part begins with "&".
        var encodedString: String = if (!skipPreRoll) {
            //First String with preroll
            "$PREROLL_AD$prerollDurationSeconds"
        } else {
            ""
        }

        Timber.tag(LOG_TAG).d("publicaAds - preroll duration = $prerollDurationSeconds")
        Timber.tag(LOG_TAG).d("publicaAds - midroll duration = $midrollDurationSeconds")

        // Cue points at 0 are removed because time zero belongs to the preroll. Numbering follows
        // the filtered list: [0, 300000, 600000] becomes breaks 2 and 3 at 300000 ms and 600000
        // ms.
        val cuePoints = playlistItem?.adCuePoints?.filter { it != 0L }
        // Midrolls are added only when isLive is exactly false, so a null item adds none.
        if (playlistItem?.isLive == false) {
            val midrollBreaks = cuePoints?.mapIndexed { index, adCuePoint ->
                adCuePoint?.let {
                    // Midroll breaks are numbered after the preroll break (1)
                    val breakNumber = index + 2
                    // Each segment reads "ad_break=N,time,seconds". The separators are encoded as
                    // %2C, and the formatted time is URL-encoded with UTF-8.
                    return@mapIndexed "ad_break=${breakNumber}%2C" + formatMillisDuration(adCuePoint).let { time ->
                        URLEncoder.encode(time, "UTF-8")
                    } + "%2C$midrollDurationSeconds"

                } ?: ""


            }?.joinToString("&")
            // Without this check, an empty cue-point list would leave a trailing "&".
            if (!midrollBreaks.isNullOrBlank()) {
                encodedString += "&$midrollBreaks"
            }
        }
        Timber.tag(LOG_TAG).d("publicaAds - encoded string = $encodedString")

        // The ad_break segments are joined as a raw string after the query parameters, so their
        // order is fixed.
        if (isForChromecast) {
            // If the chosen VMAP base URL is null, there is no ad tag and the result is null.
            return@withContext businessUnit?.publica?.chromecast_vmap?.addGETParams(
                adParams)?.plus(encodedString)
        } else {
            return@withContext businessUnit?.publica?.androidphone_vmap?.addGETParams(
                adParams)?.plus(encodedString)
        }
    }


    /**
     * Stream URLs get the non-SSAI, non-Chromecast parameter set. The result is null only if
     * addGETParams returns null.
     */
    suspend fun getPublicaURLStreamAfterAppendParams(url: String, playlistItem: PlaylistItem?): String? = withContext(Dispatchers.IO) {
        val adParams = buildAdParams(playlistItem, false, false)
        return@withContext url.addGETParams(adParams)
    }
}
