// Stand-in for kotlin-coroutines-retrofit's Result (see CallAwait.kt).
package ru.gildor.coroutines.retrofit

import retrofit2.HttpException

/**
 * The outcome of a call: a body, an error status or an exception.
 */
sealed class Result<out T : Any> {
    class Ok<out T : Any>(val value: T) : Result<T>()
    class Error(val exception: HttpException) : Result<Nothing>()
    class Exception(val exception: Throwable) : Result<Nothing>()
}
