/*
 * Strips null elements from nullable lists and arrays; a null receiver yields an empty result.
 */
package com.elnefen.android.hub

inline fun <reified T> Iterable<T?>?.makeSafe(): List<T>{
    return this?.filterNotNull() ?: listOf()
}

inline fun <reified T> Array<T?>?.makeSafe(): Array<T>{
    return this?.filterNotNull()?.toTypedArray() ?: arrayOf()
}
