/*
 * Gives view models a coroutine scope on a ui dispatcher supplied by the subclass, and onCleared
 * cancels the children of that scope's Job.
 */
package com.elnefen.feature_common.framework

import androidx.lifecycle.ViewModel
import com.elnefen.android.hub.CoroutineDispatcherProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.channels.ReceiveChannel
import kotlin.coroutines.CoroutineContext

abstract class BaseViewModel : ViewModel(), CoroutineScope {

    abstract val dispatchers: CoroutineDispatcherProvider

    // region [CoroutineScope]

    override val coroutineContext: CoroutineContext by lazy {
        // Built lazily so the abstract dispatchers, which the subclass sets after this constructor
        // runs, is read only on first use.
        dispatchers.ui + Job()
    }

    // endregion

    private val channels = mutableListOf<ReceiveChannel<*>>()

    override fun onCleared() {
        coroutineContext.cancelChildren()
        channels
            .filterNot { it.isClosedForReceive }
            .forEach { it.cancel() }
        super.onCleared()
    }
}
