/*
 * Acts as one Koin definition per index. The integer given at construction picks whether invoke
 * builds a VOD playlist mapper, a Comscore wrapper, a market repository or a GlobalNavigator.
 * Every branch but the last takes its dependencies from the scope, while the last takes its
 * activity from the call-time parameters.
 */
package com.elnefen.feature_main.di

import com.elnefen.feature_common.di.featureCommonModule
import com.elnefen.android.tv.di.koinAppModule
import com.elnefen.analytics.sdks.comscore.ComscoreWrapper
import com.elnefen.android.hub.CoroutineDispatcherProvider
import com.elnefen.feature_common.data.ccpa.domain.CCPARepository
import com.elnefen.feature_common.domain.market.MarketRepository
import com.elnefen.feature_common.domain.market.SelectedMarketLocalStore
import com.elnefen.feature_common.domain.market.SelectedMetroCodeZipCodeAndCityLocalStore
import com.elnefen.feature_common.domain.market.SelectedOptOutInfoLocalStore
import com.elnefen.feature_common.framework.BaseActivity
import com.elnefen.feature_main.domain.shows.MapEpisodesIntoVODPlaylist
import com.elnefen.feature_navigation.di.featureNavigationModule
import com.elnefen.feature_navigation.ui.GlobalNavigator
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Returns Any, so the caller decides the bound type. The index is fixed per instance, which makes
 * each instance a separate definition.
 */
class FeatureMainDefinitions(private val definitionIndex: Int) : (Scope, ParametersHolder) -> Any {
    override fun invoke(scope: Scope, holder: ParametersHolder): Any =
        when (definitionIndex) {
            0 -> featureMainModule.run { MapEpisodesIntoVODPlaylist() }
            1 -> koinAppModule.run {
                ComscoreWrapper(
                    scope.get<CoroutineDispatcherProvider>(),
                    scope.get<CCPARepository>(),
                )
            }
            2 -> featureCommonModule.run {
                MarketRepository(
                    scope.get<CoroutineDispatcherProvider>(),
                    scope.get<SelectedMarketLocalStore>(),
                    scope.get<SelectedMetroCodeZipCodeAndCityLocalStore>(),
                    scope.get<SelectedOptOutInfoLocalStore>(),
                )
            }
            else -> featureNavigationModule.run {
                // Any index other than 0, 1 or 2 lands here, negative ones included. A
                // BaseActivity must be passed as a parameter when resolving, or the lookup fails.
                GlobalNavigator(holder.get<BaseActivity>())
            }
        }
}
