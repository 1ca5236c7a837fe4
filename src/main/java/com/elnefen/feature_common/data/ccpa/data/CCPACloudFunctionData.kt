/*
 * Serializable payload that carries the single integer dp returned by the CCPA endpoint.
 */
package com.elnefen.feature_common.data.ccpa.data

import java.io.Serializable

data class CCPACloudFunctionData (
    val dp: Int
): Serializable
