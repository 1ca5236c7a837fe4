/*
 * Opens a URL in whatever app handles a view intent and reports success as a Boolean instead of
 * throwing.
 */
package com.elnefen.feature_common.utils

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.elnefen.android.hub.LOG_TAG

fun Context.browse(
    url: String,
    newTask: Boolean = false
): Boolean {
    return try {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse(url)
        if (newTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        startActivity(intent)
        true
    } catch (e: ActivityNotFoundException) {
        println("$LOG_TAG W: Could not open the link")
        e.printStackTrace()
        false
    }
}
