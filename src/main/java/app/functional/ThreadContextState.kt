package app.functional

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ThreadContextElement

/**
 * The fold state while a context's thread-context elements are applied: each element is kept at
 * the same index as the thread value it replaced, so that both can be restored in order.
 */
class ThreadContextState(@JvmField val context: CoroutineContext, size: Int) {
    @JvmField val values = arrayOfNulls<Any?>(size)
    @JvmField val elements = arrayOfNulls<ThreadContextElement<Any?>>(size)
    /**
     * Next free slot, shared by both arrays so each element stays beside the value it replaced.
     */
    @JvmField var index = 0
}
