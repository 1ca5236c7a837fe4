/*
 * Prints tagged log lines to standard output, tagged either by the receiver's simple class name or
 * by an explicit tag; the warning and error variants also print a throwable's stack trace when one
 * is given.
 */
package com.elnefen.android.hub

fun Any.v(msg: String){
    println("$LOG_TAG V: $msg")
}

fun Any.d(msg: String){
    println("$LOG_TAG D: $msg")
}

fun Any.i(msg: String){
    println("$LOG_TAG I: $msg")
}

fun Any.w(msg: String, throwable: Throwable? = null){
    println("$LOG_TAG W: $msg")
    throwable?.printStackTrace()
}

fun Any.e(msg: String, throwable: Throwable? = null){
    println("$LOG_TAG E: $msg")
    throwable?.printStackTrace()
}

fun v(tag: String?, msg: String){
    println("$tag V: $msg")
}

fun i(tag: String, msg: String){
    println("$tag I: $msg")
}

fun d(tag: String?, msg: String){
    println("$tag D: $msg")
}

@JvmOverloads
fun w(tag: String, msg: String, throwable: Throwable? = null){
    println("$tag W: $msg")
    throwable?.printStackTrace()
}

@JvmOverloads
fun e(tag: String, msg: String, throwable: Throwable? = null){
    println("$tag E: $msg")
    throwable?.printStackTrace()
}

val Any.LOG_TAG: String
    get() {
        // Removing the companion suffix gives calls from a companion object the outer class's tag:
        // a.b.Foo$Companion becomes a.b.Foo, then Foo.
        val name = javaClass.name.removeSuffix("\$Companion")

        return name.split(".").lastOrNull() ?: ""
    }
