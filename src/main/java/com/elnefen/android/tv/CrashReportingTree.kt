/*
 * Routes Timber logs into Firebase Crashlytics. Each non-verbose message becomes a text entry
 * prefixed with a one-letter priority, and error-level logs that carry a throwable are also
 * recorded as non-fatal exceptions.
 */
package com.elnefen.android.tv

import android.util.Log
import com.google.firebase.crashlytics.FirebaseCrashlytics
import timber.log.Timber

class CrashReportingTree : Timber.DebugTree() {

    /**
     * Timber checks this before calling log, so verbose messages are dropped before any formatting
     * happens.
     */
    override fun isLoggable(tag: String?, priority: Int): Boolean =
        priority != Log.VERBOSE

    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {

        if (priority == Log.VERBOSE) {
            return
        }

        val priorityString = when (priority) {
            Log.VERBOSE -> "V"
            Log.DEBUG -> "D"
            Log.INFO -> "I"
            Log.WARN -> "W"
            Log.ERROR -> "E"
            Log.ASSERT -> "A"
            else -> ""
        }

        // For example, priority WARN, tag "Net" and message "timeout" give "W/Net: timeout".
        val composedLogMessage = "$priorityString/$tag: $message"
        FirebaseCrashlytics.getInstance().log(composedLogMessage)

        // Only ERROR records the throwable; for other priorities, ASSERT included, only the text
        // reaches Crashlytics.
        if (priority == Log.ERROR && t != null) {
            FirebaseCrashlytics.getInstance().recordException(t)
        }
    }
}
