/*
 * Device orientation: portrait, landscape, or UNKNOWN.
 */
package com.elnefen.feature_common.utils

enum class DeviceOrientation {
    UNKNOWN,
    PORTRAIT,
    LANDSCAPE
}
