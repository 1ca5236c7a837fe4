/*
 * On invoke, casts both captured arguments for the static call chosen by selector and returns its
 * result. Selector 2, or any unlisted number, calls Braze.I1, where value may be null.
 */
package app.deferred

import bo.app.bd
import bo.app.l3_2
import com.braze.Braze
import kotlin.jvm.internal.Ref

class ListDeferredFactory(
    private val selector: Int,
    private val value: Any?,
    private val extra: Any?,
) : () -> Any? {
    override fun invoke(): Any? = when (selector) {
        0 -> bd.a(value as Ref.ObjectRef<*>, extra as String)
        1 -> l3_2.a(value as Ref.ObjectRef<*>?, extra as l3_2?)
        else -> Braze.I1(value as List<*>?, extra as Braze)
    }
}
