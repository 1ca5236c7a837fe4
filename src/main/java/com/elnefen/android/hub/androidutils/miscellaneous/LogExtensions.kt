/*
 * Routes log messages to Timber at five levels, tagging each with either a name derived from the
 * receiver object's class or a tag the caller passes in.
 */
package com.elnefen.android.hub.androidutils.miscellaneous

import timber.log.Timber

/**
 * For a companion class named a.b.Foo$Companion, the suffix is removed and the last dot-separated
 * part, Foo, becomes the tag.
 */
val Any.LOG_TAG: String
    get() = javaClass.name.removeSuffix("\$Companion").split(".").lastOrNull() ?: ""

fun Any.i(msg: String) {
    Timber.tag(LOG_TAG).i(msg)
}

fun Any.d(msg: String) {
    Timber.tag(LOG_TAG).d(msg)
}

fun Any.e(msg: String, throwable: Throwable? = null) {
    Timber.tag(LOG_TAG).e(throwable, msg)
}


fun Any.w(msg: String, throwable: Throwable? = null) {
    Timber.tag(LOG_TAG).w(throwable, msg)
}

/**
 * Builds the message only when called.
 */
inline fun Any.logW(msg: () -> String) {
    w(msg())
}


fun Any.v(msg: String) {
    Timber.tag(LOG_TAG).v(msg)
}


fun i(tag: String, msg: String) {
    Timber.tag(tag).i(msg)
}

/**
 * A null tag is logged under an empty tag.
 */
fun d(tag: String?, msg: String) {
    Timber.tag(tag.orEmpty()).d(msg)
}

@JvmOverloads
fun e(tag: String, msg: String, throwable: Throwable? = null) {
    Timber.tag(tag).e(throwable, msg)
}

@JvmOverloads
fun w(tag: String, msg: String, throwable: Throwable? = null) {
    Timber.tag(tag).w(throwable, msg)
}

fun v(tag: String?, msg: String) {
    Timber.tag(tag.orEmpty()).v(msg)
}
