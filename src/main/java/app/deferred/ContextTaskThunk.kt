/*
 * Uses the same deferred dispatch over five cases. Each case casts the value to the type its index
 * expects, and every index from 4 up lands on the UriAction call.
 */
package app.deferred

import android.content.Context

import androidx.navigation.fragment.NavHostFragment

import bo.app.ib
import bo.app.n4_2
import bo.app.r1_2
import bo.app.w6_2

import com.braze.ui.actions.UriAction
import com.google.android.gms.tasks.Task
import com.elnefen.feature_main.R
import com.elnefen.feature_main.ui.MainActivity

/** Runs one of several deferred calls, picked by [caseIndex], on the captured value. */
class ContextTaskThunk(
    @JvmField val value: Any?,
    @JvmField val caseIndex: Int,
) : () -> Any? {
    override fun invoke(): Any? = when (caseIndex) {
        0 -> n4_2.a(value as Context)
        1 -> r1_2.a(value as ib)
        2 -> w6_2.a(value as Task<*>)
        // Looks up the navigation host by id in the activity's fragment manager. If no fragment
        // has that id, the null result fails the non-null cast with an exception rather than being
        // returned.
        3 -> (value as MainActivity).supportFragmentManager
            .findFragmentById(R.id.nav_host_fragment_activity_main) as NavHostFragment
        else -> UriAction.e(value as UriAction)
    }
}
