/*
 * Defers one of eight calls on a captured value. Each case casts the value to the type its call
 * expects, so a mismatch throws ClassCastException when invoked.
 */
package app.deferred

import bo.app.d7
import bo.app.de
import bo.app.fe
import bo.app.h8
import bo.app.j7
import bo.app.l9
import bo.app.p1_2
import bo.app.q5_2
import bo.app.s5_2
import bo.app.w1
import bo.app.y4_2

import com.braze.push.BrazeHuaweiPushHandler

import kotlin.jvm.internal.Ref

import org.json.JSONObject

/** Runs one of several deferred calls, picked by [caseIndex], on the captured value. */
class PushMapThunk(
    @JvmField val value: Any?,
    @JvmField val caseIndex: Int,
) : () -> Any? {
    /**
     * Index 7, or any index outside 0 to 6, casts the value to Map<*, *>. Only the map type is
     * checked, not its key or value types.
     */
    override fun invoke(): Any? = when (caseIndex) {
        0 -> de.g(value as h8)
        1 -> fe.a(value as JSONObject)
        2 -> p1_2.b(value as p1_2)
        3 -> q5_2.b(value as Ref.ObjectRef<*>)
        4 -> s5_2.a(value as j7)
        5 -> w1.c(value as l9)
        6 -> y4_2.a(value as d7)
        else -> BrazeHuaweiPushHandler.c(value as Map<*, *>)
    }
}
