/*
 * Defers one of five calls by selector: static helpers, Koin parameters holding a fragment's
 * activity, or a named coroutine context. Selector 4, or any unlisted number, builds the context.
 */
package app.deferred

import bo.app.d7
import bo.app.l1_2
import bo.app.mc
import bo.app.o1_2
import bo.app.rc
import com.elnefen.feature_common.domain.market.MarketRepository
import com.elnefen.feature_main.ui.news.NewsFragment
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.SupervisorJob
import org.koin.core.parameter.parametersOf

class RepositoryDeferredFactory(
        private val value: Any?,
        private val selector: Int,
) : () -> Any? {
    override fun invoke(): Any? = when (selector) {
        0 -> l1_2.d(value as d7)
        1 -> o1_2.a(value as List<*>)
        2 -> rc.b(value as mc)
        // requireActivity throws if the fragment is not attached to an activity when invoke runs.
        3 -> parametersOf((value as NewsFragment).requireActivity())
        else -> ((value as MarketRepository).dispatchers.bg + SupervisorJob()) + CoroutineName("MarketRepository")
    }
}
