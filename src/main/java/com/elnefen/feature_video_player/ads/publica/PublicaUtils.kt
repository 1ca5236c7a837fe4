/*
 * Turns playlist, analytics and EPG values into the string parameters used for ad requests.
 * Boolean flags become "1" or "0". Free-text names are normalised by formatStringForPublica.
 * Category, live and Chromecast flags pick among fixed constants for genre, series, CSID and user
 * agent, with empty or blank checks deciding the fallbacks.
 */
package com.elnefen.feature_video_player.ads.publica

import com.elnefen.videodomain.playlist.PlaylistItem
import com.elnefen.videodomain.playlist.analytics.AnalyticsInfo
import com.elnefen.videodomain.playlist.analytics.GaCategory
import com.elnefen.videodomain.playlist.frequency.EpgItem
import timber.log.Timber

/**
 * "Local News!" becomes "Local_News!", then "local_news!", then "local_news". isLetterOrDigit also
 * keeps non-ASCII letters.
 */
fun formatStringForPublica(publicaValue: String) : String =
    publicaValue.replace(" ", "_").lowercase()
        .filter { it.isLetterOrDigit() || it == '_' }

fun getAdTrackingForPublica(limitAdTracking: Boolean) =
    if (limitAdTracking) PUBLICA_AD_TRACKING_ENABLED
    else PUBLICA_AD_TRACKING_DISABLED

fun getLiveStream(isLive: Boolean?) = if (isLive == true) "1" else "0"
fun getContentContext(isForPublicaAd: Boolean) = if (isForPublicaAd) "1" else "0"
fun getContentProdQual(isForPublicaAd: Boolean) = if (isForPublicaAd) "1" else "0"
/**
 * This is inverted from its neighbours: an ad request gets "0", anything else gets "1".
 */
fun getSsaiEnabled(isForPublicaAd: Boolean) = if (isForPublicaAd) "0" else "1"

/**
 * A null category or null value yields "".
 */
fun getPublicaContentType(gaCategory: GaCategory?) = gaCategory?.value?.lowercase() ?: ""

/**
 * Both nowcast categories map to the news genre and WEATHER maps to the weather genre. Any other
 * category, including null, formats genreName, so the default gives "".
 */
fun getPublicaVideoGenre(playlistItem: PlaylistItem?, gaCategory: GaCategory?, genreName: String = "") =
    when (gaCategory) {
        GaCategory.LIVENOWCAST, GaCategory.NOWCAST -> PUBLICA_NEWS_GENRE
        GaCategory.WEATHER -> PUBLICA_WEATHER_GENRE
        else -> formatStringForPublica(genreName)
    }

/**
 * Only LIVENOWCAST is fixed here; NOWCAST falls through and formats seriesName.
 */
fun getPublicaVideoSeries(playlistItem: PlaylistItem?, gaCategory: GaCategory?, seriesName: String = "") =
    when (gaCategory) {
        GaCategory.LIVENOWCAST -> PUBLICA_NEWS_SERIES
        else -> formatStringForPublica(seriesName)
    }

/**
 * isBlank also treats whitespace-only as missing, so "  " picks analyticsSeries.
 */
fun getSeriesName(frequencySeries: String, analyticsSeries: String): String =
    if (frequencySeries.isBlank()) analyticsSeries else frequencySeries

/**
 * The CSID is marketName plus one of four suffixes. A null isLive counts as not live, so it gets a
 * VOD suffix.
 */
fun getPublicaCSID(marketName: String, isLive: Boolean? = false, isForChromecast: Boolean = false): String {
    if (isLive == true) {
        if (isForChromecast) {
            return marketName + PUBLICA_CSID_CHROMECAST_LIVE
        }
        return marketName + PUBLICA_CSID_DEFAULT_LIVE
    } else {
        if (isForChromecast) {
            return marketName + PUBLICA_CSID_CHROMECAST_VOD
        }
        return marketName + PUBLICA_CSID_DEFAULT_VOD
    }
}

fun getUserAgent(isForChromecast: Boolean = false): String {
    if (isForChromecast) {
        // Chromecast gets a fixed TV user agent; the caller sends it under the "ua" key.
        return "Mozilla/5.0 (Linux; Android 14; AndroidTV) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/98.0.4758.87 Safari/537.36"
    } else {
        return try {
            // A missing property becomes "", and a thrown exception such as SecurityException is
            // logged and also yields "".
            System.getProperty("http.agent") ?: ""
        } catch (e: Exception) {
            Timber.tag("Publica").e("Error getting the user agent for analytics: $e")
            ""
        }
    }
}

/**
 * The analytics genre wins over the EPG genre, and when both are null or empty the news genre is
 * used.
 */
fun getGenre(analyticsInfo: AnalyticsInfo?, epgItem: EpgItem?) : String {
    val vidlyTVGenre = analyticsInfo?.genre.orEmpty()
    val openTVGenre = epgItem?.genre.orEmpty()

    return if (vidlyTVGenre.isNotEmpty()) {
        vidlyTVGenre
    } else if (openTVGenre.isNotEmpty()) {
        openTVGenre
    } else {
        PUBLICA_NEWS_GENRE
    }
}
