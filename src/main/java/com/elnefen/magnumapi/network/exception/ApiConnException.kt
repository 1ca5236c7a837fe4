package com.elnefen.magnumapi.network.exception

/**
 * The server could not be reached.
 */
class ApiConnException(cause: Throwable?) : ApiException(cause)
