package e5

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.braze.Braze
import com.elnefen.android.tv.MobileApplication
import kotlinx.coroutines.launch

/**
 * Process lifecycle observer of the app: each time the app comes to the foreground it counts a
 * user session, refreshes the user's CCPA opt-out status for the Braze device, and then stores the
 * matching GPP privacy string. A start while the previous run is still going does not start
 * another.
 */
class AppLifecycleObserver(private val app: MobileApplication) : DefaultLifecycleObserver {

    override fun onStart(owner: LifecycleOwner) {
        // A run still going from an earlier start is left alone; a finished or absent job is
        // replaced.
        if (app.job?.isActive == true) return
        app.job = app.launch {
            app.userSessionRegistryLazy.value.registerUserSession()
            app.ccpaRepositoryLazy.value.updateUserOptOutStatus(Braze.getInstance(app).deviceId)
            // Called in the same coroutine, after the opt-out update returns.
            app.onUserOptOutOfSaleStatusDoneUpdating()
        }
    }
}
