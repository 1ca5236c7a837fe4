package com.elnefen.magnumapi.network.exception

/**
 * A weather (Dewy) request failed; baseException carries the message of what went wrong.
 */
class DewyApiException(baseException: String?, exception: Throwable?) : ApiException(baseException, exception)
