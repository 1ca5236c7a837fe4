/*
 * Defers one of five calls by selector and casts the argument only on invoke. Selector 4, or any
 * unlisted number, treats the argument as an Intent.
 */
package app.deferred

import android.content.Intent
import bo.app.j6_2
import bo.app.q5_2
import com.braze.Braze
import com.braze.push.BrazePushReceiver
import com.braze.ui.inappmessage.BrazeInAppMessageManager
import kotlin.jvm.internal.Ref

class ReceiverDeferredFactory(
    private val value: Any?,
    private val selector: Int,
) : () -> Any? {
    override fun invoke(): Any? = when (selector) {
        0 -> j6_2.a(value as j6_2)
        1 -> q5_2.a(value as Ref.ObjectRef<*>)
        // Unboxes value as an Int, so a null or non-Int argument throws on invoke.
        2 -> BrazeInAppMessageManager.g0(value as Int)
        3 -> Braze.h2(value as Braze)
        else -> BrazePushReceiver.u(value as Intent)
    }
}
