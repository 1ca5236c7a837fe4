package com.elnefen.magnumapi.network.model.content

/**
 * The parsed link object from the CMS
 */
data class Link(override val image: Image?) : DetailContent()
