/*
 * Declares a synchronous, non-suspending call that returns the current DeviceInfo.
 */
package com.elnefen.feature_common.domain.usecases

import com.elnefen.feature_common.domain.model.DeviceInfo

interface GetDeviceInfo {
    fun execute(): DeviceInfo
}
