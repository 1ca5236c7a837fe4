/*
 * With arity 0 it wraps the input in a new Throwable built from target's two-argument constructor,
 * passing message and cause; any other arity writes two debug lines under LOG_TAG and returns
 * Unit.
 */
package app.functional

import com.elnefen.android.hub.androidutils.miscellaneous.LOG_TAG
import com.elnefen.feature_main.data.convivaOptOut.ConvivaOptOutRemoteDataSource
import java.lang.reflect.Constructor
import timber.log.Timber

class ConvivaOptOutErrorHandler(@JvmField val target: Any?, @JvmField val arity: Int) : Function1<Any?, Any?> {
    override fun invoke(t: Any?): Any? {
        // The cast runs before the branch, so both arities need a Throwable input.
        val throwable = t as Throwable
        return when (arity) {
            0 -> (target as Constructor<*>).newInstance(throwable.message, throwable) as Throwable
            else -> {
                (target as ConvivaOptOutRemoteDataSource).run {
                    Timber.tag(LOG_TAG).d("--------- ConvivaOptOut Function ---------")
                    Timber.tag(LOG_TAG).d("ConvivaOptOut exception: $throwable")
                }
                Unit
            }
        }
    }
}
