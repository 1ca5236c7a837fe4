/*
 * Holds screen size in pixels, device name, OS and app versions, and a tablet flag.
 */
package com.elnefen.feature_common.domain.model

data class DeviceInfo(
    val screenWidthPx: Int,
    val screenHeightPx: Int,
    val deviceName: String,
    val operatingSystemVersion: String,
    val operatingSystemApiVersion: String,
    val appVersionName: String,
    val isTablet: Boolean
)
