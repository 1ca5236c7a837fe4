package com.elnefen.magnumapi.network.exception

/**
 * The server did not answer in time.
 */
class ApiTimeoutException(cause: Throwable?) : ApiException(cause)
