package com.elnefen.magnumapi.network.model.content

import com.elnefen.magnumapi.network.model.type.ContentType
import java.io.Serializable

/**
 * An alert of the alert bar; dest says where a tap leads, count how many alerts it stands for.
 */
data class NewsAlert(
    val title: String,
    val dest: String?,
    val count: Int,
    val coid: Int = 0,
    val type: ContentType? = null,
    val text: String? = null
) : Serializable
