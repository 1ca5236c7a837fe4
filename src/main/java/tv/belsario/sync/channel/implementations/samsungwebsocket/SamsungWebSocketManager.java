/*
 * Handles one AsyncWebSocket at a time for a channel. It builds the URI from the options, opens
 * and closes the socket, wraps outgoing JSON in an emit envelope sent to broadcast as a say event,
 * and unwraps the data of incoming say events for the IMessageReceiver. Socket events arrive
 * through the AsyncWebSocket.Listener methods and update the state flags and the pending reconnect
 * that connect, disconnect and send read. Closes the manager started itself are not reported to
 * the IStatusCallback, and a reconnect requested while a socket is open waits for that close
 * before opening a new one.
 */
package tv.belsario.sync.channel.implementations.samsungwebsocket;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import java.net.URI;

import org.json.JSONObject;

import tv.belsario.sync.logging.LogActionTag;
import tv.belsario.utils.Async.AsyncWebSocket;
import tv.belsario.utils.ICommandCallback;
import tv.belsario.utils.Logger;
import tv.belsario.utils.BelsarioError;

/**
 * SamsungWebSocketManager:
 * Manages web socket connection
 */
public class SamsungWebSocketManager implements AsyncWebSocket.Listener {

    private final static String LOG_TAG = "SamsungWebSocketManager";

    private final String KEY_METHOD = "method";
    private final String METHOD_EMIT = "ms.channel.emit";
    private final String KEY_EVENT = "event";
    private final String EVENT_SAY = "say";
    private final String KEY_DATA = "data";
    private final String KEY_TO = "to";
    private final String TO_BROADCAST = "broadcast";
    private final String KEY_PARAMS = "params";

    /**
     * May be null; onMessage checks it before each delivery.
     */
    private final IMessageReceiver messageReceiver;
    /**
     * Null when the options are invalid or the URL fails to parse; connect then reports failure
     * without creating a client.
     */
    private URI wsURI;
    private AsyncWebSocket client;
    private IStatusCallback statusCallback;
    /**
     * True only from onConnect until the next onDisconnect, onError or disconnect. send refuses to
     * write while it is false.
     */
    private boolean isConnectionOpen;
    /** Set while a socket is opening, until it connects, fails or closes. */
    private boolean isConnecting;
    /**
     * Set just before this manager closes a socket, so the close or error that follows is not
     * reported as a disconnection. It is cleared by that event, by onConnect and by doConnect.
     */
    private boolean isDisconnectInvokedExplicitly;
    /**
     * Set only while a reconnect waits for the old socket to close; it starts the new connection
     * from onError or onDisconnect.
     */
    private WebSocketDisconnectionCallback webSocketDisconnectionCallback;

    /**
     * A one-shot action that the close handlers run once and then clear.
     */
    public interface WebSocketDisconnectionCallback {
        void onWebSocketDisconnection();
    }

    public interface IStatusCallback {
        void onConnectionSuccess();
        void onConnectionFailure(BelsarioError belsarioError);
        void onDisconnection(BelsarioError belsarioError);
    }

    public interface IMessageReceiver {
        void onMessageReceived(@NonNull JSONObject message);
    }

    /**
     * URI.create throws on a malformed URL; the exception is caught and leaves wsURI null.
     */
    public SamsungWebSocketManager(SamsungWebSocketOptions options, IMessageReceiver messageReceiver) {
        this.messageReceiver = messageReceiver;

        if (areOptionsValid(options)) {
            try {
                wsURI = URI.create(options.getWsURL());
            } catch (Exception e) {
                Logger.e(LOG_TAG, "Exception while parsing wsUrl " + options.getWsURL(), e);
            }
        } else {
            Logger.e(LOG_TAG, "Invalid Options");
        }
    }

    /**
     * Null options, or a null or empty URL, count as invalid.
     */
    private boolean areOptionsValid(SamsungWebSocketOptions options) {
        if (options == null) {
            return false;
        }
        if (TextUtils.isEmpty(options.getWsURL())) {
            return false;
        }
        return true;
    }

    /**
     * Resets the flags so that an earlier explicit disconnect cannot silence the new socket's
     * events. Setting isConnecting before client.connect means a connect call made while the
     * socket opens does not start a second socket.
     */
    private void doConnect() {
        log(LogActionTag.ActionSocketConnect.toString(), getPrintableState(), Logger.TYPE.INFO);

        isConnectionOpen = false;
        isDisconnectInvokedExplicitly = false;
        webSocketDisconnectionCallback = null;

        client = new AsyncWebSocket(wsURI, this, null);
        isConnecting = true;
        client.connect();
    }

    /**
     * Used only in log lines; isConnecting is not included.
     */
    private String getPrintableState() {
        return "State {" +
            "is client available = " + (client != null) +
            ", isConnectionOpen = " + isConnectionOpen +
            ", isDisconnectInvokedExplicitly = " + isDisconnectInvokedExplicitly +
            ", is webSocketDisconnectionCallback available = " + (webSocketDisconnectionCallback != null) +
            "}";
    }

    /**
     * The status callback is stored first, so every outcome from here on, including the failure
     * paths, reaches the newest caller.
     */
    public void connect(IStatusCallback statusCallback) {
        this.statusCallback = statusCallback;
        if (wsURI == null) {
            log(LogActionTag.ActionConnectFailure.toString(), "(wsUri is null)", Logger.TYPE.WARNING);
            if(statusCallback != null) {
                statusCallback.onConnectionFailure(BelsarioError.newError("WEB_SOCKET_ERROR", "wsUri is null"));
            }
            return;
        }
        // If a socket is already open it is closed first and the reconnect is deferred until the
        // close arrives through onError or onDisconnect; a socket still opening reports its
        // result to the new status callback.
        try {
            // Trace of a reconnect while open: the pending callback is stored, client.disconnect
            // runs, and onDisconnect sees the explicit flag and skips the report. It then clears
            // the flag and runs the pending doConnect, and the new socket's onConnect reports
            // success.
            if(client != null && isConnectionOpen) {
                log(LogActionTag.ActionSocketDisconnect.toString(), "safe disconnect before connecting, " + getPrintableState(), Logger.TYPE.INFO);
                webSocketDisconnectionCallback = new WebSocketDisconnectionCallback() {
                    @Override
                    public void onWebSocketDisconnection() {
                        doConnect();
                    }
                };
                // The flag is set before the call in case the close event arrives during it.
                isDisconnectInvokedExplicitly = true;
                client.disconnect();
            } else if (!isConnecting) {
                doConnect();
            }
        } catch (Exception e) {
            Logger.e(LOG_TAG, "Exception while creating and connecting to the client", e);
            if(statusCallback != null) {
                statusCallback.onConnectionFailure(BelsarioError.newError("WEB_SOCKET_ERROR", "Error in creating and connecting to client"));
            }
        }
    }

    /**
     * Drops the client and any pending reconnect, so a close event from the old socket starts no
     * new connection. Clearing isConnecting lets the next connect open a fresh socket.
     * isDisconnectInvokedExplicitly stays set until the old socket's close event clears it.
     */
    public void disconnect() {
        log(LogActionTag.ActionSocketDisconnect.toString(), "disconnect from the top, " + getPrintableState(), Logger.TYPE.INFO);
        if (client != null) {
            isDisconnectInvokedExplicitly = true;
            client.disconnect();
        }
        isConnectionOpen = false;
        isConnecting = false;
        client = null;
        webSocketDisconnectionCallback = null;
    }

    @VisibleForTesting
    public AsyncWebSocket getClient() {
        return client;
    }

    @VisibleForTesting
    public boolean isConnectionOpen() {
        return isConnectionOpen;
    }

    /**
     * A null message is logged as empty. The action is put in brackets and left-aligned in 11
     * characters, so action "abc" gives "[abc]" padded to 11, a space, then the message.
     */
    public void log(@NonNull String action, @Nullable String message, @NonNull Logger.TYPE logType) {
        if (message == null) {
            message = "";
        }
        Logger.log(LOG_TAG, String.format("%-11s %s", "[" + action + "]", message), logType, null);
    }

    /**
     * Clears any pending reconnect and the explicit flag, then reports success to the current
     * status callback.
     */
    @Override
    public void onConnect() {
        log(LogActionTag.ActionSocketOpen.toString(), getPrintableState(), Logger.TYPE.INFO);
        isConnectionOpen = true;
        isConnecting = false;
        isDisconnectInvokedExplicitly = false;
        webSocketDisconnectionCallback = null;
        if(statusCallback != null) {
            statusCallback.onConnectionSuccess();
        }
    }

    @Override
    public void onMessage(String message) {
        Logger.d(LOG_TAG, "onMessage with message = " + message);
        if (TextUtils.isEmpty(message)) {
            log(LogActionTag.ActionDropReceive.toString(), "(invalid message)", Logger.TYPE.WARNING);
            return;
        }

        try {
            JSONObject received = new JSONObject(message);
            if (!received.optString(KEY_EVENT).equalsIgnoreCase(EVENT_SAY)) {
                log(LogActionTag.ActionDropReceive.toString(), "(not a say event)", Logger.TYPE.WARNING);
                return;
            }

            JSONObject payload = received.optJSONObject(KEY_DATA);
            if (payload == null) {
                log(LogActionTag.ActionDropReceive.toString(), "(data not available)", Logger.TYPE.WARNING);
                return;
            } else {
                if (messageReceiver != null) {
                    messageReceiver.onMessageReceived(payload);
                }
            }
        } catch (Exception e) {
            Logger.e(LOG_TAG, "Exception while processing a received message", e);
        }
    }

    @Override
    public void onMessage(byte[] data) {

    }

    /**
     * A close clears both connection flags. The status callback hears of it only when this manager
     * did not start the close.
     */
    @Override
    public void onDisconnect(int code, String reason) {
        log(LogActionTag.ActionSocketClosed.toString(),
            "(onDisconnect with reason = " + reason + ", code = " + code + "), " + getPrintableState(), Logger.TYPE.INFO);
        isConnectionOpen = false;
        isConnecting = false;
        if(statusCallback != null && !isDisconnectInvokedExplicitly) {
            statusCallback.onDisconnection(BelsarioError.newError("WEB_SOCKET_ERROR", "onDisconnect from WebSocket with reason = " + reason + ", code = " + code));
        }
        // A self-initiated close is not reported, and any pending reconnect is started here.
        isDisconnectInvokedExplicitly = false;
        // The pending reconnect is copied and cleared before it runs, so it fires at most once per
        // close.
        if (webSocketDisconnectionCallback != null) {
            WebSocketDisconnectionCallback pending = webSocketDisconnectionCallback;
            webSocketDisconnectionCallback = null;
            pending.onWebSocketDisconnection();
        }
    }

    /**
     * An error is handled like a close: the same flags are cleared, the same reporting rule
     * applies, and any pending reconnect starts here.
     */
    @Override
    public void onError(BelsarioError error) {
        log(LogActionTag.ActionSocketClosed.toString(),
            "(onError with error = " + (error != null ? error.getError() + ":" + error.getMessage() : "unknown") + "), " + getPrintableState(), Logger.TYPE.INFO);

        isConnectionOpen = false;
        isConnecting = false;
        // An error that follows a disconnect invoked by this manager is not reported,
        // which is why the explicit disconnect invocation is tracked separately
        if(statusCallback != null && !isDisconnectInvokedExplicitly) {
            statusCallback.onDisconnection(BelsarioError.newError("WEB_SOCKET_ERROR", "onError from WebSocket with error = " + (error != null ? error.getError() + ":" + error.getMessage() : "unknown")));
        }
        isDisconnectInvokedExplicitly = false;
        if (webSocketDisconnectionCallback != null) {
            webSocketDisconnectionCallback.onWebSocketDisconnection();
            webSocketDisconnectionCallback = null;
        }
    }

    /**
     * Success means client.send returned without throwing, not that any peer received the message.
     * While the socket is still opening, or after disconnect, the callback gets WEB_SOCKET_ERROR
     * "No connection".
     */
    public void send(JSONObject message, final ICommandCallback<Boolean> callback) {
        if(client != null && isConnectionOpen){
            try {
                // Builds
                // {"method":"ms.channel.emit","params":{"event":"say","data":<message>,"to":"broadcast"}}.
                JSONObject observeObject = new JSONObject();
                observeObject.put(KEY_METHOD, METHOD_EMIT);
                JSONObject params = new JSONObject();
                params.put(KEY_EVENT, EVENT_SAY);
                params.put(KEY_DATA, message);
                params.put(KEY_TO, TO_BROADCAST);
                observeObject.put(KEY_PARAMS, params);
                client.send(observeObject.toString());
            } catch (Exception e) {
                Logger.e(LOG_TAG, "Exception while sending message", e);
                if (callback != null) {
                    callback.onFailure(BelsarioError.newError("WEB_SOCKET_ERROR", "Send Error"));
                }
                return;
            }
            if(callback != null) {
                callback.onSuccess(true);
            }
            return;
        } else {
            log(LogActionTag.ActionSendFail.toString(), "(Invalid client) client = " + client, Logger.TYPE.WARNING);
        }
        if(callback != null) {
            callback.onFailure(BelsarioError.newError("WEB_SOCKET_ERROR", "No connection"));
        }
    }

    /**
     * A test hook that skips doConnect; together with setConnectionOpen(true), it lets send write
     * to the given client.
     */
    @VisibleForTesting
    public void setClient(AsyncWebSocket client) {
        this.client = client;
    }

    @VisibleForTesting
    public void setConnectionOpen(boolean connectionOpen) {
        isConnectionOpen = connectionOpen;
    }

}
