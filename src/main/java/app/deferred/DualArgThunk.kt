/*
 * Holds two values instead of one, and the index comes first in the constructor. Each case casts
 * both values before its call, and any index outside 0 to 3 takes the Uri and String branch.
 */
package app.deferred

import android.net.Uri

import bo.app.f6_2
import bo.app.rd

import com.braze.Braze
import com.braze.events.InAppMessageEvent
import com.braze.ui.actions.brazeactions.steps.StepData
import com.braze.ui.banners.listeners.DefaultBannerWebViewClientListener

import kotlin.jvm.internal.Ref
import kotlin.ranges.IntRange

/** Runs one of several deferred calls, picked by [caseIndex], on the two captured values. */
class DualArgThunk(
    @JvmField val caseIndex: Int,
    @JvmField val first: Any?,
    @JvmField val second: Any?,
) : () -> Any? {
    override fun invoke(): Any? = when (caseIndex) {
        // The Set<*> cast, like the Ref.ObjectRef<*> cast below it, checks only the outer type.
        // Element types are erased and are not verified at this point.
        0 -> f6_2.a(first as f6_2, second as Set<*>)
        1 -> rd.a(first as Ref.ObjectRef<*>, second as String)
        2 -> Braze.a1(first as Braze, second as InAppMessageEvent)
        3 -> StepData.e(first as IntRange, second as StepData)
        else -> DefaultBannerWebViewClientListener.e(first as Uri, second as String)
    }
}
