package com.elnefen.magnumapi.network.mappers

/**
 * Turns a response model into the app's model.
 */
interface BaseMapper<S, T> {
    /**
     * A mapper may throw, e.g. ContentMapper's ApiParseException when the item is missing.
     */
    fun map(source: S): T
}
