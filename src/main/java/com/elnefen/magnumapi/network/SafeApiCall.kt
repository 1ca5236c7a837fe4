package com.elnefen.magnumapi.network

import com.elnefen.android.hub.Either
import retrofit2.HttpException
import retrofit2.Response

/**
 * Runs a Retrofit call and gives its body as Right; an error status, an empty body or a thrown
 * exception gives Left.
 */
suspend fun <T> safeApiCall(call: suspend () -> Response<T>): Either<Throwable, T> =
    try {
        val response = call()
        val body = response.body()
        // A 2xx answer with no body, e.g. 204, also ends as Left, wrapped in an HttpException.
        if (response.isSuccessful && body != null) Either.Right(body)
        else Either.Left(HttpException(response))
    } catch (e: Exception) {
        Either.Left(e)
    }
