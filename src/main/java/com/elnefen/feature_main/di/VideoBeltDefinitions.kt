/*
 * Maps an index to one of four Koin definitions: a nowcast-to-VOD playlist mapper, a
 * market-selection implementation, a selected-market lookup and a GlobalNavigator. Indices 1 and 2
 * both depend on MarketRepository resolved from the scope. Only the last branch reads the
 * parameter holder.
 */
package com.elnefen.feature_main.di

import com.elnefen.analytics.sdks.firebase.FirebaseAnalyticsManager
import com.elnefen.android.hub.CoroutineDispatcherProvider
import com.elnefen.android.tv.di.koinAppModule
import com.elnefen.android.tv.domain.usecases.SelectMarketImpl
import com.elnefen.feature_common.di.featureCommonModule
import com.elnefen.feature_common.domain.market.GetSelectedMarket
import com.elnefen.feature_common.domain.market.MarketRepository
import com.elnefen.feature_common.framework.BaseActivity
import com.elnefen.feature_main.domain.videoBelts.MapNowcastPlaylistItemIntoVODPlaylist
import com.elnefen.feature_navigation.di.featureNavigationModule
import com.elnefen.feature_navigation.ui.GlobalNavigator
import com.elnefen.feature_video_player.ads.publica.PublicaAdsURLBuilder
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class VideoBeltDefinitions(private val definitionIndex: Int) : (Scope, ParametersHolder) -> Any {
    override fun invoke(scope: Scope, holder: ParametersHolder): Any =
        when (definitionIndex) {
            // Needs the ads URL builder from the video player feature to be bound in the scope.
            0 -> featureMainModule.run {
                MapNowcastPlaylistItemIntoVODPlaylist(
                    scope.get<CoroutineDispatcherProvider>(),
                    scope.get<PublicaAdsURLBuilder>()
                )
            }
            1 -> koinAppModule.run {
                SelectMarketImpl(
                    scope.get<MarketRepository>(),
                    scope.get<FirebaseAnalyticsManager>()
                )
            }
            2 -> featureCommonModule.run {
                GetSelectedMarket(
                    scope.get<MarketRepository>()
                )
            }
            else -> featureNavigationModule.run {
                // Reached by every index outside 0 to 2. Resolution fails unless a BaseActivity is
                // passed as a parameter.
                GlobalNavigator(holder.get<BaseActivity>())
            }
        }
}
