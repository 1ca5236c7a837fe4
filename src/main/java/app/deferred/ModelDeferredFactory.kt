/*
 * Casts the argument on invoke for the call its selector picks. Selector 4, or any unlisted
 * number, calls BrazeFileUtils.b.
 */
package app.deferred

import bo.app.q_2
import com.braze.managers.BrazeGeofenceManager
import com.braze.models.BrazeGeofence
import com.braze.support.BrazeFileUtils
import com.elnefen.feature_common.framework.BaseViewModel
import com.elnefen.feature_onboarding.ui.OnboardingZipActivity
import java.io.File
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.SupervisorJob
import org.koin.core.parameter.parametersOf

class ModelDeferredFactory(private val value: Any?, private val selector: Int) : () -> Any? {
    override fun invoke(): Any? = when (selector) {
        0 -> q_2.a(value as q_2)
        1 -> parametersOf(value as OnboardingZipActivity)
        2 -> BrazeGeofenceManager.o(value as BrazeGeofence)
        // The context is named after the runtime subclass's full class name, not BaseViewModel. A
        // new SupervisorJob is created on every invoke.
        3 -> ((value as BaseViewModel).dispatchers.bg + SupervisorJob()) + CoroutineName(value::class.java.name)
        else -> BrazeFileUtils.b(value as File)
    }
}
