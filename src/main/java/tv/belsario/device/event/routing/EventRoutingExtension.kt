/*
 * Intercepts messages received by a sync client. Event messages are logged and rebuilt as a
 * BelsarioEvent for the current session's event manager, and every message, event or not, is then
 * passed on to the superclass handler.
 */
package tv.belsario.device.event.routing

import tv.belsario.api.BelsarioContext
import tv.belsario.api.session.BelsarioEvent
import tv.belsario.sync.client.base.BaseSyncClient
import tv.belsario.sync.client.extension.SyncClientExtension
import tv.belsario.sync.message.SyncMessage
import tv.belsario.sync.message.SyncMessageEvent
import tv.belsario.utils.Logger

/**
 * This class routes a received event message to the {@link BelsarioEventManager}
 * of the current session, then passes the message on.
 */
class EventRoutingExtension(delegate: BaseSyncClient?) : SyncClientExtension(delegate) {

    companion object {
        private const val LOG_TAG = "VZBSDK_EventRoutingExtension"
    }

    override fun onReceive(message: SyncMessage) {
        if (message is SyncMessageEvent) {
            Logger.d(LOG_TAG, "Received event message = $message " +
                    "when current session is ${BelsarioContext.getInstance().sessionManager?.currentSession}")
            val event = BelsarioEvent(message.eventName, message.eventData)
            // Each safe call stops quietly when there is no session manager, no current session or
            // no event manager, and the event is then dropped.
            BelsarioContext.getInstance().sessionManager?.currentSession?.belsarioEventManager?.dispatchEvent(event)
        }
        // This sits outside the if, so non-event messages reach the superclass handler too.
        super.onReceive(message)
    }
}
