package d5

import androidx.lifecycle.Observer
import com.elnefen.android.hub.androidutils.livedata.SingleLiveEvent

/**
 * Observer wrapper of [SingleLiveEvent]: a value reaches [observer] only while the event is
 * pending, and delivering it clears the flag, so each value is handled once.
 */
class SingleEventObserver<T>(
    private val event: SingleLiveEvent<T>,
    private val observer: Observer<in T?>
) : Observer<T?> {

    override fun onChanged(value: T?) {
        // Checking and clearing the flag is one atomic step, so a value pending once is delivered
        // once.
        if (event.pending.compareAndSet(true, false)) {
            observer.onChanged(value)
        }
    }
}
