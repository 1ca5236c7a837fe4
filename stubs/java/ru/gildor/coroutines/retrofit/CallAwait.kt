// Stand-in for kotlin-coroutines-retrofit (ru.gildor.coroutines.retrofit): the only version served,
// 0.9.0, is built on the pre-release coroutines and cannot run with today's. The called members
// only, handing on to Retrofit's own coroutine support.
package ru.gildor.coroutines.retrofit

import retrofit2.Call
import retrofit2.HttpException
import retrofit2.awaitResponse

/**
 * The body of a successful response; an error status throws [HttpException].
 */
suspend fun <T : Any> Call<T>.await(): T {
    val response = awaitResponse()
    return response.body()?.takeIf { response.isSuccessful } ?: throw HttpException(response)
}

/**
 * The outcome as a [Result]: the body, the error status, or the exception that stopped the call.
 */
suspend fun <T : Any> Call<T>.awaitResult(): Result<T> =
    try {
        val response = awaitResponse()
        val body = response.body()
        if (response.isSuccessful && body != null) Result.Ok(body) else Result.Error(HttpException(response))
    } catch (e: Throwable) {
        Result.Exception(e)
    }
