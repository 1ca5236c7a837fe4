/*
 * Pairs a ResponseHeader with a payload; the Any bound keeps T non-nullable.
 */
package com.elnefen.magnumapi.network

import com.elnefen.magnumapi.network.model.data.ResponseHeader

@Deprecated("Use the version in the api-utils module.")
data class HTVServerResponse<T: Any>(val head: ResponseHeader, val data: T)
