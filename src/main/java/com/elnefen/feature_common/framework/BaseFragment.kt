/*
 * Gives fragments a ui-dispatcher coroutine scope whose children are cancelled in onDestroy. It
 * also provides a screen-view hook that onResume calls only while isScreenViewEventSent is false,
 * so later resumes skip it.
 */
package com.elnefen.feature_common.framework

import androidx.fragment.app.Fragment
import com.elnefen.android.hub.CoroutineDispatcherProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import org.koin.android.ext.android.inject
import kotlin.coroutines.CoroutineContext

abstract class BaseFragment : Fragment(), CoroutineScope {

    val dispatchers: CoroutineDispatcherProvider by inject()

    var isScreenViewEventSent = false

    open fun sendAnalyticsScreenView() {}

    override fun onDestroy() {
        coroutineContext.cancelChildren()
        // Cleared so that the next onResume on this instance sends the screen view again.
        isScreenViewEventSent = false
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        if (!isScreenViewEventSent) {
            sendAnalyticsScreenView()
            isScreenViewEventSent = true
        }
    }

    // region [CoroutineScope]

    override val coroutineContext: CoroutineContext by lazy {
        dispatchers.ui + Job()
    }

    // endregion
}
