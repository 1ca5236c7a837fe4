package com.elnefen.magnumapi.network.model.content

/**
 * The parsed htmlcontent object from the CMS
 */
data class HtmlContent(val code: String? = null, val title: String? = null) : Content()
