/*
 * Keeps two per-device values in SharedPreferences, a returning-user flag and a running session
 * count. Every read and write is moved onto the IO dispatcher, so callers may suspend from any
 * thread. Reads fall back to false and 0 when nothing has been stored.
 */
package com.elnefen.feature_common.data.session

import android.content.SharedPreferences
import com.elnefen.android.hub.CoroutineDispatcherProvider
import kotlinx.coroutines.withContext
import timber.log.Timber

private const val IS_RETURNING_USER = "is_returning_user"
private const val SESSION_COUNT = "session_count"

class UserSessionRegistry(
    val dispatchers: CoroutineDispatcherProvider,
    private val sharedPreferences: SharedPreferences
) {

    suspend fun getIsReturningUser(): Boolean {
        return withContext(dispatchers.io) {
            sharedPreferences.getBoolean(IS_RETURNING_USER, false)
        }
    }

    suspend fun getUserSessionsCount(): Int {
        return withContext(dispatchers.io) {
            sharedPreferences.getInt(SESSION_COUNT, 0)
        }
    }

    suspend fun registerUserSession() {
        withContext(dispatchers.io) {
            // The stored count is read and incremented in one step: with nothing stored it becomes
            // 1, and after three sessions it becomes 4.
            val sessionCount =
                sharedPreferences.getInt(SESSION_COUNT, 0) + 1
            with(sharedPreferences.edit()) {
                putInt(SESSION_COUNT, sessionCount)
                // apply updates the in-memory preferences at once and writes to disk in the
                // background.
                apply()
            }
            Timber.tag("UserSessionRegistry")
            Timber.d("counting user session: $sessionCount")
        }
    }

    suspend fun setIsReturningUser(isReturningUser: Boolean) {
        withContext(dispatchers.io) {
            with(sharedPreferences.edit()) {
                putBoolean(IS_RETURNING_USER, isReturningUser)
                apply()
            }
        }
    }
}
