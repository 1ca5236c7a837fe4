package com.elnefen.magnumapi.network.model.content

/**
 * The parsed mrec (in-content ad slot) object from the CMS.
 */
class Mrec : Content()
