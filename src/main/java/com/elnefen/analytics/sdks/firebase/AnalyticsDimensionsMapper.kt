/*
 * Builds the default analytics dimensions that go with every event. The public method reads the
 * selected market, zip code, metro code and market timezone from the injected use cases and gets
 * the DMA name through a local cache. It returns four device and client dimensions, which are
 * always kept, followed by location and time dimensions, which are dropped when their value is
 * empty. On a cache miss, resolveDmaName writes to DMALocalStore, so later calls return the stored
 * name without consulting the market again.
 */
package com.elnefen.analytics.sdks.firebase

import com.elnefen.analytics.getCurrentUserFullDateFormatForAnalytics
import com.elnefen.analytics.getDMAName
import com.elnefen.analytics.getDeviceInfo
import com.elnefen.analytics.getOSInfo
import com.elnefen.analytics.data.DMALocalStore
import com.elnefen.feature_common.domain.market.GetMarketTimezone
import com.elnefen.feature_common.domain.market.GetSelectedMarket
import com.elnefen.feature_common.domain.market.GetSelectedMetroCode
import com.elnefen.feature_common.domain.market.GetSelectedZipCode
import com.elnefen.feature_common.domain.model.Market
import java.time.ZoneId

class AnalyticsDimensionsMapper(
    private val getSelectedZipCode: GetSelectedZipCode,
    private val getSelectedMetroCode: GetSelectedMetroCode,
    private val getSelectedTimezone: GetMarketTimezone,
    private val getSelectedMarket: GetSelectedMarket,
    private val dmaLocalStore: DMALocalStore
) {

    /**
     * Rebuilt from scratch on each call, with no memoisation, so each caller gets current market
     * and timestamp values.
     */
    suspend fun updateDefaultCustomDimensionsForFirebase(googleAnalyticsCID: String): List<FirebaseAnalyticsDimension> {
        val market = getSelectedMarket.execute()

        // A null or blank zip becomes "0", so the Zip dimension is never dropped by the
        // empty-value filter below.
        val zipCode = getSelectedZipCode.execute()?.takeIf { it.isNotBlank() } ?: "0"
        // With no selected market the channel name is empty, and the ChannelName dimension is
        // filtered out.
        val channelName = market?.name.orEmpty()
        val mktCode = getSelectedMetroCode.execute().toString()
        val tz = getSelectedTimezone.execute()
        // The viewer timezone is the device's default zone ID, for example "America/Chicago", and
        // is independent of the market's timezone.
        val userTz = ZoneId.systemDefault().id
        val dmaName = resolveDmaName(channelName, market)

        // These four entries skip the empty filter, so they are sent even when, for example, the
        // client ID is an empty string.
        val required = buildList {
            add(FirebaseAnalyticsDimension.Device())
            add(FirebaseAnalyticsDimension.ClientID(googleAnalyticsCID))
            add(FirebaseAnalyticsDimension.DeviceModelInfo(getDeviceInfo()))
            add(FirebaseAnalyticsDimension.DeviceOSVersion(getOSInfo()))
        }

        // The market timezone label is mapped to an IANA zone ID, for example "Central" to
        // "America/Chicago". Any other label gives "", so ChannelTimezone is removed by the filter
        // at the end.
        val optional = listOf(
            FirebaseAnalyticsDimension.AppName(),
            FirebaseAnalyticsDimension.ChannelName(channelName),
            FirebaseAnalyticsDimension.Zip(zipCode),
            FirebaseAnalyticsDimension.DMACode(mktCode),
            FirebaseAnalyticsDimension.DMAName(dmaName),
            FirebaseAnalyticsDimension.ChannelTimezone(
                when (tz) {
                    "Pacific" -> "America/Los_Angeles"
                    "Mountain" -> "America/Denver"
                    "Central" -> "America/Chicago"
                    "Eastern" -> "America/New_York"
                    else -> ""
                }
            ),
            FirebaseAnalyticsDimension.ViewerTimezone(userTz),
            FirebaseAnalyticsDimension.Timestamp(getCurrentUserFullDateFormatForAnalytics())
        ).filter { it.value.isNotEmpty() }

        // The required dimensions come first, so the order stays the same when this list is
        // flattened into a bundle.
        return required + optional
    }

    // Returns the cached DMA name, or derives it from the market and caches it.
    private suspend fun resolveDmaName(channelName: String, market: Market?): String {
        val cached = dmaLocalStore.getDMA()
        // Both null and empty cached values count as a miss, so an empty saved name is derived
        // again on the next call.
        if (!cached.isNullOrEmpty()) return cached
        val dmaName = getDMAName(channelName, market)
        dmaLocalStore.saveDMA(dmaName)
        return dmaName
    }
}
