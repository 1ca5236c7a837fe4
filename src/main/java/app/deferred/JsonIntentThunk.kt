/*
 * Defers one of five calls on a captured value, selecting it by index and casting the value to
 * that call's expected type.
 */
package app.deferred

import android.content.Intent

import bo.app.ge
import bo.app.h8
import bo.app.l3_2

import com.braze.Braze
import com.braze.BrazeBootReceiver
import com.braze.ui.actions.UriAction

import kotlin.jvm.internal.Ref

import org.json.JSONObject

/** Runs one of several deferred calls, picked by [caseIndex], on the captured value. */
class JsonIntentThunk(
    @JvmField val value: Any?,
    @JvmField val caseIndex: Int,
) : () -> Any? {
    /**
     * Every index from 4 up, and any negative index, ends at UriAction.c.
     */
    override fun invoke(): Any? = when (caseIndex) {
        0 -> ge.b(value as h8)
        1 -> l3_2.b(value as JSONObject)
        2 -> Braze.X0(value as Ref.ObjectRef<*>)
        3 -> BrazeBootReceiver.c(value as Intent)
        else -> UriAction.c(value as UriAction)
    }
}
