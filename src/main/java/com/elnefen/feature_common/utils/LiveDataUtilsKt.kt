package com.elnefen.feature_common.utils

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

/**
 * Observation is tied to this owner's lifecycle, so it stops when the owner is destroyed. Null
 * values (a SingleLiveEvent's call()) are not handed on.
 */
internal fun <T> LifecycleOwner.doOnChange(liveData: LiveData<T>, onChange: (T & Any) -> Unit) =
    liveData.observe(this, Observer { value -> value?.let(onChange) })

/**
 * Hands on every value, null included, so the events a SingleLiveEvent sends with call() reach
 * [onChange].
 */
@JvmName("doOnChangeOf")
internal fun <T> doOnChange(owner: LifecycleOwner, liveData: LiveData<T>, onChange: (T?) -> Any?) =
    liveData.observe(owner, Observer { value -> onChange(value) })
