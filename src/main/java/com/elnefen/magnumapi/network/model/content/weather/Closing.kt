/*
 * Groups institutions under a single Char letter; it is Serializable, as Institution also is.
 */
package com.elnefen.magnumapi.network.model.content.weather

import java.io.Serializable

data class Closing(
        val letter: Char,
        val institutions: List<Institution>
) : Serializable
