/*
 * Gathers feedback details on the background dispatcher. It reads the selected metro code first,
 * then maps the app config result into FeedbackInfo. The station name and feedback email from the
 * config are combined with user and device info, which are fetched inside that mapping.
 */
package com.elnefen.feature_main.settings.domain.usecases

import com.elnefen.android.hub.CoroutineDispatcherProvider
import com.elnefen.android.hub.Either
import com.elnefen.android.hub.map
import com.elnefen.feature_common.domain.market.GetSelectedMetroCode
import com.elnefen.feature_common.domain.usecases.GetDeviceInfo
import com.elnefen.feature_main.settings.domain.model.FeedbackInfo
import com.elnefen.magnumwrapper.domain.MagnumRepository
import kotlinx.coroutines.withContext

class GetFeedbackInfo(
    private val dispatchers: CoroutineDispatcherProvider,
    private val magnumRepository: MagnumRepository,
    private val getDeviceInfo: GetDeviceInfo,
    private val getUserInfo: GetUserInfo,
    private val getSelectedMetroCode: GetSelectedMetroCode
) {
    suspend fun execute(): Either<Throwable, FeedbackInfo> = withContext(dispatchers.bg) {
        // A null metro code is reported as dmaCode 0.
        val metroCode = getSelectedMetroCode.execute()
        magnumRepository.getAppConfig().map { appConfig ->
            FeedbackInfo(
                stationName = appConfig.name.orEmpty(),
                feedbackEmail = appConfig.ott_feedback_email.orEmpty(),
                userInfo = getUserInfo.execute(),
                deviceInfo = getDeviceInfo.execute(),
                dmaCode = metroCode ?: 0
            )
        }
    }
}
