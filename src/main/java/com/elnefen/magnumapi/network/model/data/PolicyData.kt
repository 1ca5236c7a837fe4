package com.elnefen.magnumapi.network.model.data

import java.io.Serializable

/**
 * One legal policy: its title and where it is published.
 */
data class PolicyData(
    val title: String? = null,
    val url: String? = null
) : Serializable
