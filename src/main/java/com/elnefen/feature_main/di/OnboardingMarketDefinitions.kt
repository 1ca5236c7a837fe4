/*
 * Builds, per variant, a live alert mapper, the market selection view model or a video progress
 * repository. Variant 0 needs no scope; the others read their dependencies from the Koin Scope
 * passed first. The view model branch resolves eleven dependencies into typed locals before one
 * constructor call, and the second argument is unused throughout.
 */
package com.elnefen.feature_main.di

import com.elnefen.analytics.data.DMALocalStore
import com.elnefen.analytics.sdks.AnalyticsGlobalManager
import com.elnefen.android.hub.CoroutineDispatcherProvider
import com.elnefen.feature_common.data.liveAlertBar.LiveAlertInfoMapper
import com.elnefen.feature_common.domain.ipman.usecases.GetMarketInfo
import com.elnefen.feature_common.domain.ipman.usecases.GetMarketList
import com.elnefen.feature_common.domain.market.LoadMarketResources
import com.elnefen.feature_common.domain.market.SelectMarket
import com.elnefen.feature_common.domain.market.SelectMetroZipCodeAndCity
import com.elnefen.feature_common.domain.video.progress.VideoProgressRepositoryImpl
import com.elnefen.feature_onboarding.presentation.OnboardingSelectMarketsViewModel
import com.elnefen.feature_onboarding.usecases.GetMatchingMarketForGeoPoint
import com.elnefen.feature_onboarding.usecases.GetMatchingMarketForZip
import com.elnefen.feature_onboarding.usecases.GetZipFromPoint
import org.koin.core.scope.Scope

/** Definition bodies selected by [variant]. */
class OnboardingMarketDefinitions(@JvmField val variant: Int) : (Any?, Any?) -> Any? {

    override fun invoke(first: Any?, second: Any?): Any? {
        when (variant) {
            // No cast happens here, so the first argument may be anything, even null.
            0 -> return LiveAlertInfoMapper()
            1 -> {
                val scope = first as Scope
                // Each explicit local type tells the reified get which definition to look up;
                // resolution runs in declaration order, and Koin throws on the first type with no
                // definition, skipping the rest.
                val dispatcherProvider: CoroutineDispatcherProvider = scope.get()
                val getMatchingMarketForGeoPoint: GetMatchingMarketForGeoPoint = scope.get()
                val getMatchingMarketForZip: GetMatchingMarketForZip = scope.get()
                val getMarketInfo: GetMarketInfo = scope.get()
                val getMarketList: GetMarketList = scope.get()
                val selectMarket: SelectMarket = scope.get()
                val loadMarketResources: LoadMarketResources = scope.get()
                // Resolved before selectMetroZipCodeAndCity but passed after it, since the
                // positional arguments follow the constructor's parameter order, not this one.
                val getZipFromPoint: GetZipFromPoint = scope.get()
                val selectMetroZipCodeAndCity: SelectMetroZipCodeAndCity = scope.get()
                val analyticsGlobalManager: AnalyticsGlobalManager = scope.get()
                val dmaLocalStore: DMALocalStore = scope.get()
                // The parameter after the analytics manager keeps its default value.
                return OnboardingSelectMarketsViewModel(
                    dispatcherProvider,
                    getMatchingMarketForGeoPoint,
                    getMatchingMarketForZip,
                    getMarketInfo,
                    getMarketList,
                    selectMarket,
                    loadMarketResources,
                    selectMetroZipCodeAndCity,
                    getZipFromPoint,
                    analyticsGlobalManager,
                    dmaLocalStore = dmaLocalStore,
                )
            }
            else -> {
                // Reached by any variant other than 0 or 1, and casts the first argument just as
                // variant 1 does.
                val scope = first as Scope
                return VideoProgressRepositoryImpl(scope.get())
            }
        }
    }
}
