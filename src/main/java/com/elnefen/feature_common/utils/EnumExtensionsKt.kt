package com.elnefen.feature_common.utils

/** Lookup of an enum entry by a value returned via a function defined in the receiver enum */
inline fun <reified E : Enum<E>, V> ((E) -> V).findBy(value: V): E? =
    enumValues<E>().firstOrNull { this(it) == value }
