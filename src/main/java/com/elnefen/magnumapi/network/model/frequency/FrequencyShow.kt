package com.elnefen.magnumapi.network.model.frequency

import java.io.Serializable

/**
 * A show as a belt of shows or posters lists it.
 */
data class FrequencyShow(
    val id: String? = null,
    val title: String? = null,
    val image_url: String? = null,
    val keywords: String? = null
) : Serializable
