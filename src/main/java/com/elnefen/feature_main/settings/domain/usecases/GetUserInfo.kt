/*
 * Builds UserInfo from the analytics manager's Braze id, which is read again on every call.
 */
package com.elnefen.feature_main.settings.domain.usecases

import com.elnefen.analytics.sdks.braze.BrazeAnalyticsManager
import com.elnefen.feature_main.settings.domain.model.UserInfo

class GetUserInfo(private val brazeAnalyticsManager: BrazeAnalyticsManager) {
    fun execute(): UserInfo = UserInfo(
        brazeId = brazeAnalyticsManager.brazeId
    )
}
