/*
 * Defers one of eleven calls by selector and casts the argument for that branch only on invoke.
 * Any selector outside 0 to 9 treats the argument as StepData.
 */
package app.deferred

import android.app.Activity
import android.net.Uri
import bo.app.hd
import bo.app.l1_2
import bo.app.x8
import bo.app.z5_2
import com.braze.Braze
import com.braze.models.cards.Card
import com.braze.support.i_2
import com.braze.ui.BrazeWebViewClient
import com.braze.ui.actions.brazeactions.steps.StepData
import com.elnefen.android.tv.deeplink.BrazeIAMDeeplinkHandler
import com.elnefen.feature_main.ui.ondemand.OnDemandFragment
import com.elnefen.videodomain.playlist.analytics.ScreenName
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.SupervisorJob
import org.json.JSONObject
import org.koin.core.parameter.parametersOf
import java.io.File

class MixedDeferredFactory(
    private val value: Any?,
    private val selector: Int,
) : () -> Any? {
    override fun invoke(): Any? = when (selector) {
        0 -> hd.a(value as ArrayList<*>)
        1 -> l1_2.b(value as Activity)
        2 -> x8.a(value as x8)
        3 -> z5_2.a(value as MutableMap.MutableEntry<*, *>)
        // If the fragment has no arguments, or the "screen_name_arg" key is missing, the value
        // falls back to ScreenName.HOME. A stored value of another type makes the cast throw.
        4 -> parametersOf(((value as OnDemandFragment).arguments?.getSerializable("screen_name_arg") ?: ScreenName.HOME) as ScreenName)
        5 -> Braze.A(value as File)
        // Combines the handler's background dispatcher, a new SupervisorJob so one child's failure
        // does not cancel its siblings, and a fixed name. Each invoke creates a fresh job.
        6 -> ((value as BrazeIAMDeeplinkHandler).dispatchers.bg + SupervisorJob()) + CoroutineName("BrazeIAMDeeplinkHandler")
        7 -> Card.d(value as Card)
        8 -> i_2.c(value as JSONObject)
        9 -> BrazeWebViewClient.b(value as Uri)
        else -> StepData.a(value as StepData)
    }
}
