/*
 * Defers a two-argument call chosen by selector. Selector 2, or any unlisted number, calls
 * ReflectionUtils.e.
 */
package app.deferred

import bo.app.a9
import com.braze.Braze
import com.braze.support.ReflectionUtils
import kotlin.jvm.internal.Ref
import kotlin.reflect.KProperty

class PairDeferredFactory(
    private val selector: Int,
    private val value: Any?,
    private val extra: Any?,
) : () -> Any? {
    override fun invoke(): Any? = when (selector) {
        // value is passed without a cast, so any object or null is accepted; only extra must be a
        // KProperty.
        0 -> a9.a(value, extra as KProperty<*>)
        1 -> Braze.g0(value as Braze, extra as String)
        else -> ReflectionUtils.e(value as String, extra as Ref.ObjectRef<*>)
    }
}
