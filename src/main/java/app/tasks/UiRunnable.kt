/*
 * Runs one of five actions chosen by type on a single source object: a volume manager update, ad
 * source teardown, Room invalidation registration, a plain function call or a search animation.
 */
package app.tasks

import android.animation.AnimatorSet
import android.os.RemoteException
import android.util.Log
import androidx.media3.exoplayer.StreamVolumeManager
import androidx.media3.exoplayer.ima.ImaServerSideAdInsertionMediaSource
import androidx.room.MultiInstanceInvalidationClient
import com.google.android.material.search.c_2
import com.google.android.material.search.g_2

class UiRunnable(val source: Any, val type: Int) : Runnable {

    override fun run() {
        val tmp = this.source
        when (this.type) {
            0 -> {
                (tmp as StreamVolumeManager).d()
            }

            // Removes listener D from timeline q first, then calls e with null.
            1 -> {
                val source = tmp as ImaServerSideAdInsertionMediaSource
                val timeline = source.q
                val supportedPeriodList = source.D
                timeline.removeListener(supportedPeriodList)
                source.e(null)
            }

            2 -> {
                val client = tmp as MultiInstanceInvalidationClient
                // Registers only when f is non-null, storing the value returned by
                // registerCallback in e before adding the observer to b. If a RemoteException is
                // thrown, it is logged and the observer is never added.
                try {
                    client.f?.let { service ->
                        client.e =
                            service.registerCallback(client.g, client.a)
                        client.b.addObserver(
                            client.getObserver(),
                        )
                    }
                } catch (e: RemoteException) {
                    Log.w("ROOM", "Cannot register multi-instance invalidation callback", e)
                }
            }

            3 -> {
                // Calls the function held as source and discards its result.
                val source = tmp as Function0<*>
                source.invoke()
            }

            else -> {
                // Builds the animator set from d(true), attaches a c_2 listener wrapping the same
                // object and then starts it. Adding the listener before start lets it receive the
                // start event.
                val search = tmp as g_2

                val register: AnimatorSet = search.d(true)
                register.addListener(c_2(search))
                register.start()
            }
        }
    }
}
