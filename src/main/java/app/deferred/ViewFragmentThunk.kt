/*
 * Defers one of ten calls on a captured value. Besides plain forwarding calls, some cases build a
 * named coroutine context with a fresh SupervisorJob, and others wrap an activity as Koin
 * injection parameters.
 */
package app.deferred

import android.widget.ImageView

import bo.app.d8
import bo.app.de
import bo.app.f4_2
import bo.app.i1_2
import bo.app.i7
import bo.app.p_2
import bo.app.x8
import bo.app.z9

import com.braze.support.BrazeImageUtils
import com.elnefen.analytics.sdks.comscore.ComscoreWrapper
import com.elnefen.feature_main.ui.ondemand.OnDemandFragment
import com.elnefen.feature_search.ui.SearchActivity

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.SupervisorJob

import org.koin.core.parameter.parametersOf

/** Runs one of several deferred calls, picked by [caseIndex], on the captured value. */
class ViewFragmentThunk(
    @JvmField val value: Any?,
    @JvmField val caseIndex: Int,
) : () -> Any? {
    override fun invoke(): Any? = when (caseIndex) {
        0 -> de.c(value as d8)
        1 -> f4_2.a(value as i7)
        2 -> i1_2.a(value as Ref.ObjectRef<*>)
        // Element types are erased, so only the List type itself is checked by this cast.
        3 -> p_2.b(value as List<*>)
        4 -> x8.b(value as x8)
        5 -> z9.b(value as z9)
        // A new SupervisorJob is made per invoke, so each returned context is independent. A
        // failing child does not cancel the others under the same job.
        6 -> (value as ComscoreWrapper).dispatchers.bg + SupervisorJob() +
            CoroutineName("ComscoreWrapper")
        // Case 7 resolves the fragment's activity, which throws if the fragment is detached. Case
        // 8 wraps the SearchActivity value directly.
        7 -> parametersOf((value as OnDemandFragment).requireActivity())
        8 -> parametersOf(value as SearchActivity)
        else -> BrazeImageUtils.l(value as ImageView)
    }
}
