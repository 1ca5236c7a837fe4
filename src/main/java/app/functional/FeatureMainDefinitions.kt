/*
 * Arity 0 is a fold step over coroutine context elements that counts ThreadContextElement entries;
 * any other arity is a Koin factory that builds GetStationResources from the scope's
 * MagnumRepository.
 */
package app.functional

import com.elnefen.feature_main.domain.GetStationResources
import com.elnefen.magnumwrapper.domain.MagnumRepository
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ThreadContextElement
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class FeatureMainDefinitions(@JvmField val arity: Int) : Function2<Any?, Any?, Any?> {
    override fun invoke(t: Any?, u: Any?): Any? = when (arity) {
        0 -> {
            val element = u as CoroutineContext.Element
            when (element) {
                is ThreadContextElement<*> -> {
                    // A missing count is treated as one; a zero count yields the element itself
                    val accumulated = t as? Int ?: 1
                    // Example: t = 3 gives 4, and a non-Int t counts as 1, giving 2.
                    if (accumulated == 0) element else accumulated + 1
                }
                else -> t
            }
        }
        else -> {
            val scope = t as Scope
            // The parameters are only type-checked; none is read.
            u as ParametersHolder
            GetStationResources(scope.get(MagnumRepository::class, null, null))
        }
    }
}
