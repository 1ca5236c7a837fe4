/*
 * Reads screen size, model, OS release and SDK level on each call and packs them into a
 * DeviceInfo.
 */
package com.elnefen.android.tv.domain.usecases

import android.content.Context
import android.os.Build

import com.elnefen.feature_common.domain.model.DeviceInfo
import com.elnefen.feature_common.domain.usecases.GetDeviceInfo

class GetDeviceInfoImpl(
    private val appContext: Context,
) : GetDeviceInfo {
    override fun execute(): DeviceInfo {
        val metrics = appContext.resources.displayMetrics
        val height = metrics.heightPixels
        val width = metrics.widthPixels
        val model = Build.MODEL
        val osVersion = Build.VERSION.RELEASE
        val oem = Build.VERSION.SDK_INT.toString()
        // Width in dp: 1920 px at density 2.0 gives 960 dp, above 600, so the device counts as a
        // tablet.
        val isTablet = metrics.widthPixels / metrics.density > 600f
        val appVersion = "8.0.57"

        return DeviceInfo(width, height, model, osVersion, oem, appVersion, isTablet)
    }
}
