/*
 * Feedback details for settings: station, contact email, user, device and metro code.
 */
package com.elnefen.feature_main.settings.domain.model

import com.elnefen.feature_common.domain.model.DeviceInfo

data class FeedbackInfo(
    val stationName: String,
    val feedbackEmail: String,
    val userInfo: UserInfo,
    val deviceInfo: DeviceInfo,
    val dmaCode: Int,
)
