package com.elnefen.analytics.sdks.firebase

/**
 * Upper length limit for a custom dimension value.
 */
const val MAXIMUM_CHARS_FOR_CUSTOM_DIMENSION = 100
