/*
 * Defers one of eleven calls on a captured value, chosen by the index. Most cases cast the value
 * and pass it to a library call. Case 6 instead builds a coroutine context from the analytics
 * manager's dispatcher.
 */
package app.deferred

import android.net.Uri
import android.widget.ImageView

import bo.app.d8
import bo.app.de
import bo.app.gb
import bo.app.he
import bo.app.m_2
import bo.app.p_2
import bo.app.rd
import bo.app.v5_2
import bo.app.x8
import bo.app.z9

import com.braze.Braze
import com.braze.events.InAppMessageEvent
import com.braze.push.BrazeFirebaseMessagingService
import com.braze.support.BrazeImageUtils
import com.braze.ui.BrazeWebViewClient
import com.google.firebase.messaging.RemoteMessage
import com.elnefen.analytics.sdks.firebase.FirebaseAnalyticsManager

import java.io.File

import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.SupervisorJob

import org.json.JSONObject

/** Runs one of several deferred calls, picked by [caseIndex], on the captured value. */
class FirebaseThunk(
    @JvmField val value: Any?,
    @JvmField val caseIndex: Int,
) : () -> Any? {
    /**
     * Indexes 0 to 9 map one-to-one to the cases below. Any other index ends at the
     * BrazeWebViewClient call with a Uri cast.
     */
    override fun invoke(): Any? = when (caseIndex) {
        0 -> de.a(value as he)
        1 -> p_2.c(value as m_2)
        2 -> rd.c(value as File)
        3 -> v5_2.a(value as gb)
        4 -> x8.c(value as d8)
        // The argument here is a JSONObject, so a different overload is chosen than the z9.a call
        // that takes a z9 value elsewhere.
        5 -> z9.a(value as JSONObject)
        // Each invoke returns a new context with its own SupervisorJob, so calling it twice does
        // not share a job. The name labels the coroutines in debugging.
        6 -> (value as FirebaseAnalyticsManager).dispatchers.bg + SupervisorJob() +
            CoroutineName("FirebaseAnalyticsManager")
        7 -> Braze.C0(value as InAppMessageEvent)
        // Calls through Companion, so no service instance is needed. Only the RemoteMessage is
        // passed.
        8 -> BrazeFirebaseMessagingService.Companion.g(value as RemoteMessage)
        9 -> BrazeImageUtils.q(value as ImageView)
        else -> BrazeWebViewClient.g(value as Uri)
    }
}
