package com.elnefen.android.hub.androidutils.livedata

import android.util.Log
import androidx.annotation.MainThread
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import d5.SingleEventObserver
import java.util.concurrent.atomic.AtomicBoolean

/**
 * A [MutableLiveData] whose values are meant to be delivered to a single observer.
 * Every new value marks [pending] before being dispatched.
 */
class SingleLiveEvent<T> : MutableLiveData<T?>() {

    @JvmField
    val pending = AtomicBoolean(false)

    @MainThread
    override fun observe(
        owner: LifecycleOwner,
        observer: Observer<in T?>
    ) {
        // Only logs; a second observer is still registered.
        if (hasActiveObservers())
            Log.d(
                "SingleLiveEvent",
                "Multiple observers registered but only one will be notified of changes."
            )
        // The observer is wrapped with this event, so delivery can consult pending;
        // SingleEventObserver's code decides how.
        super.observe(owner, SingleEventObserver(this, observer))
    }

    @MainThread
    override fun setValue(t: T?) {
        // Set before dispatching so the wrapped observer sees the flag during this delivery.
        pending.set(true)
        super.setValue(t)
    }

    @MainThread
    fun call() = setValue(null)

    fun dispatch() {
        // postValue goes through the main thread, so pending is set there via setValue, not on the
        // calling thread.
        postValue(null)
    }
}
