package app.deferred

import bo.app.d7
import bo.app.d8
import bo.app.de
import bo.app.f6_2
import bo.app.rd

import com.braze.Braze
import com.braze.models.IBrazeLocation

import kotlin.jvm.internal.Ref

/** Runs one of several deferred calls, picked by [caseIndex], on the two captured values. */
class MixedPairThunk(
    @JvmField val caseIndex: Int,
    @JvmField val first: Any?,
    @JvmField val second: Any?,
) : () -> Any? {
    /**
     * Every index from 3 upward runs the location branch, with first as the location and second as
     * the Braze instance.
     */
    override fun invoke(): Any? = when (caseIndex) {
        0 -> de.a(first as d8, second as Ref.ObjectRef<*>)
        1 -> f6_2.a(first as f6_2, second as d7)
        // Both values must be Strings, and the order of the two is kept as given.
        2 -> rd.b(first as String, second as String)
        else -> Braze.A0(first as IBrazeLocation, second as Braze)
    }
}
