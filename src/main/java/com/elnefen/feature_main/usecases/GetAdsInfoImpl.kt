/*
 * Builds ads info on the background dispatcher from the app config, the selected market and the
 * user's IPv4 address.
 */
package com.elnefen.feature_main.usecases

import com.elnefen.android.hub.CoroutineDispatcherProvider
import com.elnefen.feature_common.data.ipdiscovery.domain.GetIPDiscoveryInfo
import com.elnefen.feature_common.domain.market.GetSelectedMarket
import com.elnefen.feature_common.domain.usecases.GetAdsInfo
import com.elnefen.magnumwrapper.domain.MagnumRepository
import com.elnefen.videodomain.playlist.AdsInfo
import com.elnefen.videodomain.playlist.FreewheelAdsInfo
import java.util.Locale
import kotlinx.coroutines.withContext

class GetAdsInfoImpl(
    val dispatchers: CoroutineDispatcherProvider,
    val magnumRepository: MagnumRepository,
    val getSelectedMarket: GetSelectedMarket,
    val getUserIP: GetIPDiscoveryInfo
) : GetAdsInfo {
    override suspend fun execute(): AdsInfo = withContext(dispatchers.bg) {
        // A failed config fetch gives null, leaving both Freewheel fields null.
        val config = magnumRepository.getAppConfig().rightOrNull()
        // Lowercased with Locale.US so device locale can't change it; no market gives an empty
        // string.
        val market = getSelectedMarket.execute()?.name?.lowercase(Locale.US) ?: ""
        // A failed lookup or missing IPv4 falls back to an empty string.
        val location = getUserIP.execute().rightOrNull()?.IPv4 ?: ""
        val freewheelAccount = FreewheelAdsInfo(config?.fw_ott, config?.fw_ott_bu)
        return@withContext AdsInfo(
            userIPForAds = location,
            freewheelAdsInfo = freewheelAccount,
            marketName = market
        )
    }
}
