/*
 * Arity 0 is a fold step that picks a ThreadContextElement out of a coroutine context. Arities 1
 * and 2 and any other value are Koin factory definitions that build PublicaAdsURLBuilder,
 * StationSelectionViewModel and GetSelectedZipCode from dependencies resolved in the given scope.
 */
package app.functional

import android.content.Context
import com.elnefen.analytics.sdks.braze.BrazeAnalyticsManager
import com.elnefen.android.hub.CoroutineDispatcherProvider
import com.elnefen.feature_common.domain.ipman.usecases.GetMarketList
import com.elnefen.feature_common.domain.market.GetSelectedMarket
import com.elnefen.feature_common.domain.market.GetSelectedZipCode
import com.elnefen.feature_common.domain.market.MarketRepository
import com.elnefen.feature_common.domain.market.SelectMarket
import com.elnefen.feature_station_selection.presentation.StationSelectionViewModel
import com.elnefen.feature_video_player.ads.publica.PublicaAdsURLBuilder
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ThreadContextElement
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class ViewModelBeanDefinition(@JvmField val arity: Int) : Function2<Any?, Any?, Any?> {
    override fun invoke(t: Any?, u: Any?): Any? {
        when (arity) {
            0 -> {
                val it = u as CoroutineContext.Element
                // Once a match is held it is kept. Folding A, T1, T2, where only T1 and T2 are
                // ThreadContextElement, gives null, then T1, then T1 again, so the first match
                // wins.
                return when (val result = t as ThreadContextElement<*>?) {
                    null -> it as? ThreadContextElement<*>
                    else -> result
                }
            }
            1 -> {
                val scope = t as Scope
                // The ParametersHolder cast only checks the argument type; no parameter is read.
                u as ParametersHolder
                return PublicaAdsURLBuilder(scope.get(Context::class, null, null), scope.get(CoroutineDispatcherProvider::class, null, null))
            }
            2 -> {
                val scope = t as Scope
                u as ParametersHolder
                // Six dependencies are fetched in constructor order with no qualifier; a missing
                // definition makes scope.get throw before the view model exists.
                return StationSelectionViewModel(scope.get(CoroutineDispatcherProvider::class, null, null), scope.get(SelectMarket::class, null, null), scope.get(GetMarketList::class, null, null), scope.get(GetSelectedMarket::class, null, null), scope.get(GetSelectedZipCode::class, null, null), scope.get(BrazeAnalyticsManager::class, null, null))
            }
            else -> {
                val scope = t as Scope
                u as ParametersHolder
                // This branch catches every arity above 2.
                return GetSelectedZipCode(scope.get(MarketRepository::class, null, null))
            }
        }
    }
}
