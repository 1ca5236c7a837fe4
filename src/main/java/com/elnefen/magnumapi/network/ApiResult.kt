/*
 * Represents call outcomes as Success or Failure and converts them to and from the hub Either,
 * mapping Right to Success and Left to Failure. mapContents transforms successful data and passes
 * failures through unchanged.
 */
package com.elnefen.magnumapi.network

import com.elnefen.android.hub.Either
import com.elnefen.android.hub.error
import com.elnefen.android.hub.value
import com.elnefen.magnumapi.network.exception.ApiException

/**
 * The outcome of an API call: the parsed data or the error that stopped it.
 */
sealed class ApiResult<out T>

data class Success<out T>(val data: T) : ApiResult<T>()

data class Failure(val error: Throwable) : ApiResult<Nothing>()

/**
 * Left errors are wrapped in ApiException, so a Failure built here never holds the raw throwable.
 */
fun <T> Either<Throwable, T>.convertToApiResult(): ApiResult<T> {
    return when (this) {
        is Either.Right -> Success(value)
        is Either.Left -> Failure(ApiException(error))
    }
}

fun <T> ApiResult<T>.getOrNull(): T? {
    return when (this) {
        is Success -> data
        is Failure -> null
    }
}

inline fun <A, B> ApiResult<A>.mapContents(crossinline transform: (A) -> B?): ApiResult<B> = when (this) {
    is Success -> try {
        // A null result becomes a Failure, and an ApiException thrown by transform also becomes a
        // Failure, while other exceptions reach the caller.
        transform(data)?.let { Success(it) }
            ?: Failure(ApiException("Couldn't apply transformation "))
    } catch (exception: ApiException) {
        Failure(exception)
    }
    is Failure -> this
}

/**
 * Unlike convertToApiResult, this adds no wrapping: the stored error goes into Left unchanged, so
 * a round trip keeps the ApiException layer.
 */
fun <T> ApiResult<T>.convertToHubResult(): Either<Throwable, T> {
    return when (this) {
        is Success -> Either.Right(data)
        is Failure -> Either.Left(error)
    }
}
