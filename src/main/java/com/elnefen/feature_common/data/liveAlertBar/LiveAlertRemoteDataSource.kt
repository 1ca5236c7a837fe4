/*
 * Builds the alert URL from the environment's base URL and the market name, calls the API through
 * safeApiCall, and maps the response to domain alerts together with the ads and analytics values
 * passed in. The result comes back as an Either, and an exception thrown by the mapper becomes a
 * Left through mapCatching instead of escaping.
 */
package com.elnefen.feature_common.data.liveAlertBar

import com.elnefen.android.hub.Either
import com.elnefen.android.hub.mapCatching
import com.elnefen.feature_common.data.LIVE_ALERT_BAR_PROD_URL
import com.elnefen.feature_common.data.LIVE_ALERT_BAR_QA_URL
import com.elnefen.feature_common.data.LIVE_ALERT_BAR_STAGE_URL
import com.elnefen.feature_common.domain.liveAlert.LiveAlertInfo
import com.elnefen.magnumapi.network.safeApiCall
import com.elnefen.videodomain.playlist.AdsInfo
import com.elnefen.videodomain.playlist.analytics.GaCategory
import com.elnefen.videodomain.playlist.analytics.GaContentDiscovery

/**
 * Fetches the live alerts of the market named in the ads info from the alert service of the
 * given environment.
 */
class LiveAlertRemoteDataSource(
    private val environment: Environment,
    private val api: LiveAlertApi,
    private val mapper: LiveAlertInfoMapper
) {

    /**
     * Each environment carries the base URL that the market name is appended to.
     */
    enum class Environment(val url: String) {
        PROD(LIVE_ALERT_BAR_PROD_URL),
        STAGE(LIVE_ALERT_BAR_STAGE_URL),
        QA(LIVE_ALERT_BAR_QA_URL)
    }

    suspend fun getLiveAlertsInfo(
        adsInfo: AdsInfo,
        gaCategory: GaCategory,
        gaContentDiscovery: GaContentDiscovery
    ): Either<Throwable, List<LiveAlertInfo>> {
        // The market name is lowercased and appended with no separator, so "Chicago" becomes base
        // + "chicago"; a null name gives the bare base URL.
        val url = environment.url + adsInfo.marketName.orEmpty().lowercase()
        return safeApiCall { api.getLiveAlertInfo(url) }
            .mapCatching { mapper.mapToDomain(it, adsInfo, gaCategory, gaContentDiscovery) }
    }
}
