/*
 * Arity 0 is a fold step that applies each ThreadContextElement in a coroutine context to the
 * current thread and records it in a ThreadContextState; other elements pass through unchanged.
 * Arity 1 and any other arity are Koin factory definitions that resolve their dependencies from
 * the scope and construct GetFrequencyLivestreamPlaybackData or SelectMetroZipCodeAndCity.
 */
package app.functional

import com.elnefen.android.hub.CoroutineDispatcherProvider
import com.elnefen.feature_common.domain.market.GetSelectedMarket
import com.elnefen.feature_common.domain.market.MarketRepository
import com.elnefen.feature_common.domain.market.SelectMetroZipCodeAndCity
import com.elnefen.feature_common.domain.usecases.GetAdsInfo
import com.elnefen.feature_main.domain.epg.GetFullEpg
import com.elnefen.feature_main.domain.frequency.publica.GetFrequencyLivestreamPlaybackData
import com.elnefen.feature_video_player.ads.publica.PublicaAdsURLBuilder
import com.elnefen.magnumwrapper.domain.MagnumRepository
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ThreadContextElement
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class SelectMetroZipCodeAndCityDefinition(@JvmField val arity: Int) : Function2<Any?, Any?, Any?> {
    override fun invoke(t: Any?, u: Any?): Any? = when (arity) {
        0 -> {
            val state = t as ThreadContextState
            val element = u as CoroutineContext.Element
            when (element) {
                is ThreadContextElement<*> -> {
                    // updateThreadContext switches the thread to this element's state for
                    // state.context and returns the previous state, which is stored in the slot
                    // paired with the element.
                    val old = element.updateThreadContext(state.context)
                    val index = state.index
                    state.values[index] = old
                    // The index advances only for ThreadContextElement entries; two such elements
                    // fill slots 0 and 1 and leave index at 2, so both arrays need a slot for
                    // every such element.
                    state.index = index + 1
                    state.elements[index] = element as ThreadContextElement<Any?>
                    state
                }
                else -> state
            }
        }

        1 -> {
            val scope = t as Scope
            u as ParametersHolder
            // Six dependencies are resolved in constructor order with no qualifier or parameters;
            // a missing definition makes scope.get throw.
            GetFrequencyLivestreamPlaybackData(
                scope.get(CoroutineDispatcherProvider::class, null, null),
                scope.get(MagnumRepository::class, null, null),
                scope.get(GetSelectedMarket::class, null, null),
                scope.get(GetFullEpg::class, null, null),
                scope.get(GetAdsInfo::class, null, null),
                scope.get(PublicaAdsURLBuilder::class, null, null)
            )
        }

        else -> {
            val scope = t as Scope
            u as ParametersHolder
            SelectMetroZipCodeAndCity(scope.get(MarketRepository::class, null, null))
        }
    }
}
