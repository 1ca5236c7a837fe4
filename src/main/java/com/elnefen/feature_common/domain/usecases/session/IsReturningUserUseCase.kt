/*
 * Decides whether the user counts as returning, using the stored session count and the number of
 * watched videos. When either count reaches its threshold, the flag is saved in
 * UserSessionRegistry, and this code never clears it. The value returned is the flag read back
 * from the registry, not the result of the check here, so one qualifying call is enough for later
 * calls to keep returning true.
 */
package com.elnefen.feature_common.domain.usecases.session

import com.elnefen.android.hub.androidutils.miscellaneous.LOG_TAG
import com.elnefen.feature_common.data.session.UserSessionRegistry
import com.elnefen.feature_common.domain.video.progress.VideoProgressRepository

import timber.log.Timber

private const val MINIMUM_SESSIONS_FOR_RETURNING_USER = 5
private const val MINIMUM_VIDEOS_WATCHED_FOR_RETURNING_USER = 5

class IsReturningUserUseCase constructor(
    private val userSessionsRegistry: UserSessionRegistry,
    private val videoProgressRepository: VideoProgressRepository
) {

    suspend fun execute(): Boolean {
        val userSessionsCount = userSessionsRegistry.getUserSessionsCount()
        val watchedVideosCount = videoProgressRepository.getWatchedVideosCount()
        val isReturningUser = userSessionsRegistry.getIsReturningUser()

        Timber.tag(LOG_TAG).d("IsReturningUserUseCase : Session count: $userSessionsCount")
        Timber.tag(LOG_TAG).d("IsReturningUserUseCase : watched videos count: $watchedVideosCount")

        // For example, 5 sessions and 0 videos qualifies, but 4 sessions and 4 videos does not.
        // The write is skipped when the flag is already set.
        if ((userSessionsCount >= MINIMUM_SESSIONS_FOR_RETURNING_USER ||
                watchedVideosCount >= MINIMUM_VIDEOS_WATCHED_FOR_RETURNING_USER)
            && !isReturningUser
        ) {
            userSessionsRegistry.setIsReturningUser(isReturningUser = true)
        }

        return userSessionsRegistry.getIsReturningUser()
    }
}
