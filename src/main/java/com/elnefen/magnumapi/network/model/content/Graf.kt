package com.elnefen.magnumapi.network.model.content

/**
 * The parsed text paragraph object from the CMS.
 */
data class Graf(var text: String? = "") : Content()
