/*
 * Holds the fields of one news alert, each nullable, with its kind given as a ContentType.
 */
package com.elnefen.magnumapi.network.dewy

import com.elnefen.magnumapi.network.model.type.ContentType

data class NewsAlertResponse(
    val title: String?,
    val dest: String?,
    val count: Int?,
    val coid: Int?,
    val type: ContentType?,
    val text: String?
)
