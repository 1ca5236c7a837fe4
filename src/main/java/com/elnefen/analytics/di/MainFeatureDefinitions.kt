/*
 * Builds one of four objects from a Koin scope, picked by the index fixed at construction: an
 * analytics dimensions mapper, the main screen's view model, a video search mapper, or an IP
 * discovery use case. Each call resolves every constructor dependency from the scope at that
 * moment, so each instance gets whatever definitions the scope holds when the definition runs.
 */
package com.elnefen.analytics.di

import com.elnefen.analytics.data.DMALocalStore
import com.elnefen.analytics.sdks.AnalyticsGlobalManager
import com.elnefen.analytics.sdks.firebase.AnalyticsDimensionsMapper
import com.elnefen.android.hub.CoroutineDispatcherProvider
import com.elnefen.feature_common.data.ipdiscovery.domain.GetIPDiscoveryInfo
import com.elnefen.feature_common.data.ipdiscovery.domain.IPDiscoveryConfigRepository
import com.elnefen.feature_common.domain.market.GetMarketTimezone
import com.elnefen.feature_common.domain.market.GetSelectedMarket
import com.elnefen.feature_common.domain.market.GetSelectedMetroCode
import com.elnefen.feature_common.domain.market.GetSelectedZipCode
import com.elnefen.feature_main.domain.GetDisabledViews
import com.elnefen.feature_main.domain.GetStationResources
import com.elnefen.feature_main.domain.video.GetOnLiveScreenVideoData
import com.elnefen.feature_main.presentation.MainViewModel
import com.elnefen.feature_search.data.VideoSearchMapper
import org.koin.core.scope.Scope

/**
 * Koin definition bodies; [definitionIndex] selects which instance is built.
 */
class MainFeatureDefinitions(val definitionIndex: Int) : (Any?, Any?) -> Any? {

    override fun invoke(scopeArg: Any?, parametersArg: Any?): Any? {
        // The first argument must be a Koin Scope; anything else, null included, makes this cast
        // throw before any branch runs.
        val scope = scopeArg as Scope
        // Index 2 needs nothing from the scope, and every index outside 0 to 2, negatives
        // included, falls through to the IP discovery branch.
        return when (definitionIndex) {
            0 -> AnalyticsDimensionsMapper(
                scope.get<GetSelectedZipCode>(),
                scope.get<GetSelectedMetroCode>(),
                scope.get<GetMarketTimezone>(),
                scope.get<GetSelectedMarket>(),
                scope.get<DMALocalStore>()
            )

            1 -> MainViewModel(
                scope.get<CoroutineDispatcherProvider>(),
                scope.get<GetStationResources>(),
                scope.get<GetDisabledViews>(),
                scope.get<GetSelectedMarket>(),
                scope.get<GetOnLiveScreenVideoData>(),
                scope.get<AnalyticsGlobalManager>()
            )

            2 -> VideoSearchMapper()

            else -> GetIPDiscoveryInfo(scope.get<IPDiscoveryConfigRepository>())
        }
    }
}
