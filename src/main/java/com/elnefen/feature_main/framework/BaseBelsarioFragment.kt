/*
 * Adds Belsario casting to the alert fragment. After the superclass has subscribed to alert
 * events, onViewCreated builds a BelsarioCastingManager from this fragment, acting as a
 * BelsarioPlayer, and the injected analytics manager. Subclasses implement sending the current
 * item, trying a cast at a given position and reacting to connect events.
 */
package com.elnefen.feature_main.framework

import android.os.Bundle
import android.view.View
import com.elnefen.analytics.sdks.firebase.FirebaseAnalyticsManager
import com.elnefen.android.hub.LOG_TAG
import com.elnefen.feature_common.domain.belsario.BelsarioAdapterObject
import com.elnefen.feature_common.domain.belsario.BelsarioConnectEvent
import com.elnefen.feature_video_player.ads.BelsarioCastingManager
import com.elnefen.feature_video_player.interfaces.BelsarioPlayer
import org.koin.android.ext.android.inject

abstract class BaseBelsarioFragment : BaseAlertFragment(), BelsarioPlayer {

    /**
     * Injected lazily; it is first resolved when onViewCreated builds the casting manager.
     */
    private val analyticsManagerLazy = inject<FirebaseAnalyticsManager>()
    lateinit var belsarioCastingManager: BelsarioCastingManager
    val belsarioActivityReference = BelsarioActivityReference()

    /**
     * Lets callers check before touching belsarioCastingManager, which throws if read before
     * onViewCreated.
     */
    val isBelsarioFWInitialized: Boolean
        get() = ::belsarioCastingManager.isInitialized

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        System.out.println(LOG_TAG + " D: onViewCreated belsario base")
        // A new manager is created on each view creation, replacing the one built for any earlier
        // view.
        belsarioCastingManager = BelsarioCastingManager(this, analyticsManagerLazy.value)
    }


    abstract suspend fun sendCurrentPlayingtoBelsario()
    abstract override fun tryBelsarioCast(
        belsarioAdapterObject: BelsarioAdapterObject, currentPosition: Long
    ): Boolean

    abstract fun handleBelsarioConnect(belsarioConnectEvent: BelsarioConnectEvent)

}
