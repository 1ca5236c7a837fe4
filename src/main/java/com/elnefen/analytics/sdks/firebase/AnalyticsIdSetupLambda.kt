/*
 * Makes sure the local store holds both analytics identifiers. A missing or empty Google Analytics
 * client ID is filled from the Firebase app instance ID, which is awaited and then saved in a
 * coroutine on the caller's scope. An empty analytics UUID is replaced with a newly generated one.
 */
package com.elnefen.analytics.sdks.firebase

import com.elnefen.analytics.generateRandomUUID
import com.elnefen.android.hub.LOG_TAG
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await

/*
initialize both the analytics UUID and the GoogleAnalyticsCID
 */
internal suspend fun FirebaseAnalyticsManager.setupAnalyticsIds(
    cs: CoroutineScope,
) {

    val analyticsUUID = selectedAnalyticsIdLocalStore.getAnalyticsUUID()
    val currentGoogleAnalyticsCID = selectedAnalyticsIdLocalStore.getGoogleAnalyticsCID()
    if (currentGoogleAnalyticsCID.isNullOrEmpty()) {
        val taskGoogleAnalyticsCID = firebaseAnalytics.appInstanceId.await()
        if (taskGoogleAnalyticsCID.isNullOrEmpty()) {
            println(cs.LOG_TAG + " W: new GoogleAnalyticsCID " + " is null or empty")
        } else {
            println(cs.LOG_TAG + " D: " + "saving new GoogleAnalyticsCID $taskGoogleAnalyticsCID")
            // The save is not awaited, so this function can return before it finishes.
            cs.launch{
                selectedAnalyticsIdLocalStore.saveGoogleAnalyticsCID(taskGoogleAnalyticsCID)
            }
        }
    }

    if (analyticsUUID.isEmpty()) {
        selectedAnalyticsIdLocalStore.saveAnalyticsUUID(generateRandomUUID())
    }
    println(cs.LOG_TAG + " D: " + "Existing GoogleAnalyticsCID $currentGoogleAnalyticsCID")
    // This logs the UUID read before any save, so a first run prints it empty.
    println(cs.LOG_TAG + " D: " + "Generated AnalyticsCID $analyticsUUID")
}
