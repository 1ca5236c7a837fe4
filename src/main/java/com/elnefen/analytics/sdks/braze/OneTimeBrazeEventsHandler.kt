package com.elnefen.analytics.sdks.braze

import android.content.SharedPreferences
import com.elnefen.android.hub.CoroutineDispatcherProvider
import kotlinx.coroutines.withContext

/** Handles the checking and saving of events that we should only send to Braze once. */
class OneTimeBrazeEventsHandler(
    val dispatchers: CoroutineDispatcherProvider,
    private val sharedPreferences: SharedPreferences)
{

    /** Returns true if we hadn't sent the first app homepage event before */
    suspend fun shouldSendFirstAppHomePageEvent(): Boolean = withContext(dispatchers.io) {
        // A missing key reads as false, so on a fresh install the first call returns true.
        val haveSentBefore = sharedPreferences.getBoolean(CACHE_KEY_FIRST_APP_HOMEPAGE, false)
        return@withContext if (haveSentBefore) {
            false
        } else {
            // The flag is set before returning true, so the event is reported as due at most once
            // per stored preferences, even if sending later fails.
            val editor = sharedPreferences.edit()
            editor.putBoolean(CACHE_KEY_FIRST_APP_HOMEPAGE, true)
            // apply() writes asynchronously, and the read and write are not atomic, so two
            // concurrent callers can both get true.
            editor.apply()
            true
        }
    }

    /** Returns true if we hadn't sent the first app video start event before */
    suspend fun shouldSendFirstAppVideoStartEvent(): Boolean = withContext(dispatchers.io) {
        val haveSentBefore = sharedPreferences.getBoolean(CACHE_KEY_FIRST_APP_VIDEO_START, false)
        return@withContext if (haveSentBefore) {
            false
        } else {
            val editor = sharedPreferences.edit()
            editor.putBoolean(CACHE_KEY_FIRST_APP_VIDEO_START, true)
            editor.apply()
            true
        }
    }

    /** Returns true if we hadn't sent the first app belsario event before */
    suspend fun shouldSendFirstAppBelsarioEvent(): Boolean = withContext(dispatchers.io) {
        val haveSentBefore = sharedPreferences.getBoolean(CACHE_KEY_FIRST_APP_BELSARIO, false)
        return@withContext if (haveSentBefore) {
            false
        } else {
            val editor = sharedPreferences.edit()
            editor.putBoolean(CACHE_KEY_FIRST_APP_BELSARIO, true)
            editor.apply()
            true
        }
    }

    private companion object {
        /**
         * Changing a key name resets the flag, and the event will be sent once more.
         */
        const val CACHE_KEY_FIRST_APP_HOMEPAGE = "have_sent_first_app_homepage_braze_event"
        const val CACHE_KEY_FIRST_APP_VIDEO_START = "have_sent_first_app_video_start_braze_event"
        const val CACHE_KEY_FIRST_APP_BELSARIO = "have_sent_first_app_belsario_braze_event"
    }
}
