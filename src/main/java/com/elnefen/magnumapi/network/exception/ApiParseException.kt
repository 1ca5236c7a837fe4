package com.elnefen.magnumapi.network.exception

/**
 * The response could not be read into the model.
 */
class ApiParseException(message: String?) : ApiException(message)
