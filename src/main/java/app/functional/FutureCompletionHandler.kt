/*
 * With arity 0 it builds a Throwable through target's constructor, passing the input as its only
 * argument; other arities complete target's future, normally when the input is null and
 * exceptionally otherwise.
 */
package app.functional

import java.lang.reflect.Constructor
import java.util.concurrent.CompletableFuture

class FutureCompletionHandler(@JvmField val target: Any?, @JvmField val arity: Int) : Function1<Any?, Any?> {
    override fun invoke(t: Any?): Any? = when (arity) {
        0 -> (target as Constructor<*>).newInstance(t as Throwable?) as Throwable
        else -> {
            @Suppress("UNCHECKED_CAST")
            val future = (target as CompletableFuture<Unit>)
            when (val throwable = t as Throwable?) {
                null -> future.complete(Unit)
                else -> future.completeExceptionally(throwable)
            }
            // Unit is returned whatever complete or completeExceptionally reported.
            Unit
        }
    }
}
