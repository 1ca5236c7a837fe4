package com.elnefen.magnumapi.network.model.content

/**
 * The parsed related-content object from the CMS.
 */
class Related : Content()
