package com.elnefen.feature_common.utils

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

/**
 * Observation is tied to this owner's lifecycle, so it stops when the owner is destroyed.
 */
internal fun <T> LifecycleOwner.doOnChange(liveData: LiveData<T>, onChange: (T?) -> Unit) =
    liveData.observe(this, Observer(onChange))
