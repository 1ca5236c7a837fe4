/*
 * Maps the tablet flag to DeviceType: TABLET if true, otherwise PHONE.
 */
@file:JvmName("DeviceInfoKt")

package com.elnefen.feature_common.domain.model

val DeviceInfo.deviceType: DeviceType
    get() = if (isTablet) DeviceType.TABLET else DeviceType.PHONE
