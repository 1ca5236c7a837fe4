/*
 * The two kinds of device the app tells apart: phone or tablet.
 */
package com.elnefen.feature_common.domain.model

enum class DeviceType {
    PHONE,
    TABLET
}
