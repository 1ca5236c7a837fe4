/*
 * Selectors 0 to 5 each pass the argument as a String to one static call. Any other selector
 * requires a MobileApplication and builds a coroutine context named "MobileApplication" from its
 * background dispatcher plus a new SupervisorJob.
 */
package app.deferred

import bo.app.e6_2
import bo.app.sd
import bo.app.z0
import com.braze.Braze
import com.braze.BrazeUser
import com.braze.support.WebContentUtils
import com.elnefen.android.tv.MobileApplication
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.SupervisorJob

class StringDeferredFactory(
    private val value: Any?,
    private val selector: Int,
) : () -> Any? {
    override fun invoke(): Any? = when (selector) {
        0 -> e6_2.a(value as String)
        1 -> sd.b(value as String)
        2 -> z0.n(value as String)
        3 -> Braze.G(value as String)
        4 -> BrazeUser.N(value as String)
        5 -> WebContentUtils.l(value as String)
        else -> ((value as MobileApplication).coroutineDispatcherProviderLazy.value.bg + SupervisorJob()) + CoroutineName("MobileApplication")
    }
}
