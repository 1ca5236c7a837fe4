/*
 * Keeps a registry of event handlers keyed by event name and passes each dispatched event to every
 * handler registered under that name. Outgoing events go straight to the optional
 * SyncDeviceController. Registering and unregistering change the shared handler map, while
 * dispatch iterates over a copy of the set.
 */
package tv.belsario.api.session

import androidx.annotation.VisibleForTesting
import org.json.JSONObject
import tv.belsario.device.controller.base.SyncDeviceController
import tv.belsario.utils.Logger
import java.util.HashMap
import java.util.HashSet

internal class BelsarioEventManager(private val eventSender: SyncDeviceController?) {

    // Each event can have multiple handlers

    private val handlers = HashMap<String, MutableSet<BelsarioEventHandler>>()

    fun getHandlers() = handlers
    fun getEventSender() = eventSender

    fun dispatchEvent(event: BelsarioEvent) {
        Logger.d(TAG, "onEvent invoked with event = $event")

        // Copying with toSet lets a handler register or unregister during its own onEvent without
        // changing the set being iterated. A name with no entry yields null, and no handler runs.
        val handlersForEvent: Set<BelsarioEventHandler>? = handlers[event.name]?.toSet()
        handlersForEvent?.forEach {
            Logger.d(TAG, "onEvent - propagating onEvent to handler = $it")
            it.onEvent(event)
        }
    }

    fun registerForEvent(
        eventName: String,
        belsarioEventHandler: BelsarioEventHandler
    ) {
        Logger.d(TAG, "Register event handler = $belsarioEventHandler for event = $eventName")

        // Reuses the existing set so repeated registrations for one name accumulate. Adding the
        // same handler twice leaves a single entry in the HashSet.
        val handlersForEvent = if (handlers.containsKey(eventName)) {
            handlers[eventName]
        } else
            HashSet()
        handlersForEvent?.add(belsarioEventHandler)
        handlers[eventName] = handlersForEvent!!
    }

    fun sendEventWithName(name: String, data: JSONObject) {
        // When the sender is null, the event is dropped without notice.
        eventSender?.sendEvent(name, data)
    }

    fun unregisterForEvent(
        eventName: String,
        belsarioEventHandler: BelsarioEventHandler
    ) {
        Logger.d(TAG, "Unregister event handler = $belsarioEventHandler for event = $eventName")

        if (handlers.containsKey(eventName)) {
            handlers[eventName]?.remove(belsarioEventHandler)
        }
    }

    companion object {

        private const val TAG = "VZBSDK_EventManager"

        @JvmStatic
        @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
        fun resetForTesting() {
        }
    }
}
