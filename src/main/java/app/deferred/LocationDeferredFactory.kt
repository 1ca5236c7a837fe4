/*
 * Defers one of seven calls chosen by selector. The argument is cast to that call's type only when
 * invoked, and the call's result is returned. Selector 6, or any unlisted number, goes to
 * WebContentUtils.b.
 */
package app.deferred

import android.app.Activity
import android.os.Bundle
import bo.app.ja
import bo.app.ka
import bo.app.m_2
import bo.app.md
import bo.app.q_2
import com.braze.BrazeActivityLifecycleCallbackListener
import com.braze.push.BrazePushReceiver
import com.braze.support.WebContentUtils
import com.elnefen.feature_common.framework.location.GetLocationViaFusedProvider
import com.elnefen.feature_common.framework.location.LocationSettingsChecker
import kotlin.jvm.internal.Ref
import org.json.JSONObject

class LocationDeferredFactory(
        private val value: Any?,
        private val selector: Int,
) : () -> Any? {
    override fun invoke(): Any? = when (selector) {
        0 -> ka.a(value as ja)
        1 -> md.a(value as JSONObject)
        2 -> q_2.a(value as m_2)
        3 -> BrazeActivityLifecycleCallbackListener.f(value as Activity)
        4 -> BrazePushReceiver.r(value as Bundle)
        // Builds a new LocationSettingsChecker from the provider's appContext on every invoke, so
        // repeated calls return distinct instances.
        5 -> LocationSettingsChecker((value as GetLocationViaFusedProvider).appContext)
        else -> WebContentUtils.b(value as Ref.ObjectRef<*>)
    }
}
