/*
 * Decides on the background dispatcher whether the nowcast is live. It loads the app config and
 * the nowcast from the repository, then passes the nowcast mode name to nowcastIsLive.
 */
package com.elnefen.feature_vod.domain

import com.elnefen.android.hub.CoroutineDispatcherProvider
import com.elnefen.android.hub.Either
import com.elnefen.feature_common.utils.nowcastIsLive
import com.elnefen.magnumwrapper.domain.MagnumRepository
import kotlinx.coroutines.withContext

class CheckIfNowcastIsLive (
    private val dispatchers: CoroutineDispatcherProvider,
    private val magnumRepository: MagnumRepository
) {

    suspend fun execute(): Either<Throwable, Boolean> =
        withContext(dispatchers.bg) {
            // A failed config read returns Left at once, so the nowcast is never requested.
            val appConfig = magnumRepository.getAppConfig().rightOrNull()
                ?: return@withContext Either.Left(Exception("Unable to get AppConfig data, CheckIfNowcastIsLive failure."))
            val nowcast = magnumRepository.getNowcast().rightOrNull()
                ?: return@withContext Either.Left(Exception("Unable to get Nowcast data, CheckIfNowcastIsLive data failure."))

            // A null mode is passed to nowcastIsLive as null, and either outcome is wrapped in
            // Right.
            return@withContext if(nowcastIsLive(nowcast.mode?.name, appConfig)) {
                Either.Right(true)
            } else {
                Either.Right(false)
            }
        }

}
