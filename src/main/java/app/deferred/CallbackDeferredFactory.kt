/*
 * Packs one argument and a selector into a zero-argument function; invoke casts the argument for
 * the selected static call and returns that call's result.
 */
package app.deferred

import android.app.Activity
import bo.app.eb
import bo.app.md
import bo.app.p9
import com.braze.BrazeActivityLifecycleCallbackListener
import com.braze.BrazeUser
import com.braze.enums.NotificationSubscriptionType
import com.braze.models.inappmessage.IInAppMessage
import com.braze.support.WebContentUtils
import com.braze.ui.inappmessage.BrazeInAppMessageManager
import kotlin.jvm.internal.Ref

class CallbackDeferredFactory(
        private val value: Any?,
        private val selector: Int,
) : () -> Any? {
    /**
     * The casts run only here, so a selector paired with the wrong value throws at invoke time.
     * Any unlisted selector, such as 5 or -1, reaches WebContentUtils.i.
     */
    override fun invoke(): Any? = when (selector) {
        0 -> eb.a(value as p9)
        1 -> md.a(value as md)
        2 -> BrazeInAppMessageManager.L(value as IInAppMessage)
        3 -> BrazeActivityLifecycleCallbackListener.c(value as Activity)
        4 -> BrazeUser.J(value as NotificationSubscriptionType)
        else -> WebContentUtils.i(value as Ref.ObjectRef<*>)
    }
}
