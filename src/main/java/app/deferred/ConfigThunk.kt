/*
 * Captures a value and a case index at construction, and when invoked as a no-argument function it
 * passes the value to the call that the index selects. Each case casts the value first, so a value
 * of the wrong type throws ClassCastException at invoke time, not at construction.
 */
package app.deferred

import android.content.Intent
import android.net.Uri

import bo.app.ge
import bo.app.h8
import bo.app.l1_2
import bo.app.l3_2
import bo.app.z0

import com.braze.Braze
import com.braze.configuration.BrazeConfig
import com.braze.configuration.RuntimeAppConfigurationProvider
import com.braze.push.NotificationTrampolineActivity
import com.braze.support.c_2
import com.braze.ui.actions.UriAction

import kotlin.jvm.internal.Ref

import org.json.JSONObject

/** Runs one of several deferred calls, picked by [caseIndex], on the captured value. */
class ConfigThunk(
    @JvmField val value: Any?,
    @JvmField val caseIndex: Int,
) : () -> Any? {
    /**
     * Indexes 0 to 7 each pick their own call. Any other index, including a negative one, falls
     * through to the Uri branch.
     */
    override fun invoke(): Any? = when (caseIndex) {
        0 -> ge.c(value as h8)
        1 -> l1_2.a(value as l1_2)
        2 -> l3_2.c(value as JSONObject)
        3 -> z0.b(value as String)
        4 -> Braze.E(value as Ref.ObjectRef<*>)
        5 -> RuntimeAppConfigurationProvider.a(value as BrazeConfig)
        6 -> NotificationTrampolineActivity.d(value as Intent)
        // This is the only case without a cast, so a value of any type, null included, is passed
        // straight through.
        7 -> c_2.c(value)
        else -> UriAction.i(value as Uri)
    }
}
