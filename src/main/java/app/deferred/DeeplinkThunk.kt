/*
 * Defers one of nine calls on a single captured value. Some cases forward the value to a library
 * call. Others build an object from it: Koin injection parameters or a coroutine context. An index
 * from 8 up, or a negative one, reaches the StepData call.
 */
package app.deferred

import bo.app.d8
import bo.app.de
import bo.app.l1_2
import bo.app.z9

import com.braze.Braze
import com.braze.BrazeUser
import com.braze.enums.NotificationSubscriptionType
import com.braze.models.cards.Card
import com.braze.ui.actions.brazeactions.steps.StepData
import com.elnefen.android.tv.deeplink.BrazePushDeeplinkHandler
import com.elnefen.feature_main.ui.ondemand.OnDemandFragment

import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.SupervisorJob

import org.koin.core.parameter.parametersOf

/** Runs one of several deferred calls, picked by [caseIndex], on the captured value. */
class DeeplinkThunk(
    @JvmField val value: Any?,
    @JvmField val caseIndex: Int,
) : () -> Any? {
    override fun invoke(): Any? = when (caseIndex) {
        0 -> de.b(value as d8)
        1 -> l1_2.b(value as l1_2)
        2 -> z9.a(value as z9)
        // requireActivity throws IllegalStateException when the fragment is not attached. The
        // activity is wrapped as Koin parameters for a later injection.
        3 -> parametersOf((value as OnDemandFragment).requireActivity())
        4 -> Braze.W(value as Braze)
        5 -> BrazeUser.L(value as NotificationSubscriptionType)
        // Combines the handler's background dispatcher, a named context and a new SupervisorJob. A
        // fresh SupervisorJob is created on every invoke, and under it a failing child coroutine
        // does not cancel its siblings.
        6 -> (value as BrazePushDeeplinkHandler).dispatchers.bg + SupervisorJob() +
            CoroutineName("BrazePushDeeplinkHandler")
        7 -> Card.f(value as Card)
        else -> StepData.d(value as StepData)
    }
}
