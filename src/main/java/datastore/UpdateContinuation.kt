/*
 * Holds the suspended state of an update on a SingleProcessDataStore. When it is resumed, it saves
 * the resumed value, sets the sign bit of resultFlags and re-enters the store's handleUpdate,
 * passing itself and a null first argument.
 */
package datastore

import androidx.datastore.core.SingleProcessDataStore
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlinx.coroutines.CompletableDeferred

internal class UpdateContinuation(
    val store: SingleProcessDataStore<Any?>,
    continuation: Continuation<UpdateContinuation>?,
) : ContinuationImpl(continuation as Continuation<Any?>?) {

    var update: Any? = null
    var storeRef: SingleProcessDataStore<*>? = null
    var completion: CompletableDeferred<*>? = null

    var result: Any? = null
    /**
     * Each resume through invokeSuspend sets the sign bit; no other bits are changed here.
     */
    var resultFlags = 0

    override fun invokeSuspend(value: Any?): Any? {
        this.result = value
        // Flags the continuation as resumed before re-entering the update.
        this.resultFlags = this.resultFlags or Integer.MIN_VALUE
        return store.handleUpdate(null, this)
    }
}
