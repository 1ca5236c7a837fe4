/*
 * With arity 0 it builds a Throwable from the no-argument constructor in target and sets the input
 * throwable as its cause; other arities pass target and input to j1_2.a.
 */
package app.functional

import bo.app.j1_2
import com.braze.models.IBrazeLocation
import java.lang.reflect.Constructor

class BrazeLocationErrorHandler(@JvmField val target: Any?, @JvmField val arity: Int) : Function1<Any?, Any?> {
    override fun invoke(t: Any?): Any? = when (arity) {
        0 -> {
            val error = t as Throwable
            (target as Constructor<*>).newInstance()
                .apply { (this as Throwable).initCause(error) } as Throwable
        }

        else -> j1_2.a(target as j1_2, t as IBrazeLocation)
    }
}
