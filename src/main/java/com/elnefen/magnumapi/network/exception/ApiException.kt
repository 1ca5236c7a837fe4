package com.elnefen.magnumapi.network.exception

/**
 * An API call failed; the message or the cause says why.
 */
open class ApiException : Exception {
    /**
     * Message only, as for a bad status code or a parse error.
     */
    constructor(message: String?) : super(message)
    constructor(cause: Throwable?) : super(cause)
    constructor(message: String?, cause: Throwable?) : super(message, cause)
}
