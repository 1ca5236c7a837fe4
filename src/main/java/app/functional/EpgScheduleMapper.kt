/*
 * With arity 0 it recreates the input exception from target's one-argument constructor using the
 * original message, then chains the original as cause; other arities take the response's EpgData
 * and return the schedule passed through the data source's mapper.
 */
package app.functional

import com.elnefen.feature_main.data.epg.EpgData
import com.elnefen.feature_main.data.epg.EpgRemoteDataSource
import com.elnefen.magnumapi.network.HTVServerResponse
import java.lang.reflect.Constructor

class EpgScheduleMapper(@JvmField val target: Any?, @JvmField val arity: Int) : Function1<Any?, Any?> {
    override fun invoke(t: Any?): Any? = when (arity) {
        0 ->
            (t as Throwable).let { original ->
                (target as Constructor<*>).newInstance(original.message)
                    .apply { (this as Throwable).initCause(original) } as Throwable
            }

        else -> ((t as HTVServerResponse<*>).data as EpgData).schedule.let {
            ((target as EpgRemoteDataSource).mapper.map(it)) }
    }
}
