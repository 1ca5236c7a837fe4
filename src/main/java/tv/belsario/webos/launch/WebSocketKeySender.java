/*
 * Presses one remote button by opening a websocket to the TV's pointer socket and writing a short
 * text payload once the connection is up. sendKey records the key and callback, then connect tries
 * the primary address. On a disconnect or error it reports a metric, switches once to the fallback
 * address, and otherwise fails the callback. SendState guards the callback: success and failure
 * both reset it to NONE, so later socket events do not call it again.
 */
package tv.belsario.webos.launch;

import androidx.annotation.NonNull;

import java.net.URI;

import javax.net.ssl.TrustManager;

import tv.belsario.device.metrics.sink.MetricsSink;
import tv.belsario.metrics.MetricsProperties;
import tv.belsario.utils.Async.AsyncWebSocket;
import tv.belsario.utils.ICommandCallback;
import tv.belsario.utils.Logger;
import tv.belsario.utils.BelsarioError;

/**
 * Interface to the secondary webSocket which allows to press buttons using webOS mouse api.
 */

public class WebSocketKeySender {


    /**
     * SEND_KEY means a key and callback are waiting for the connection; NONE means there is
     * nothing to deliver.
     */
    public enum SendState {
        SEND_KEY,
        NONE
    }

    private AsyncWebSocket socket;
    private MetricsSink metricsListener;

    public static final String TAG = "b";

    private static final String KEY_ENTER = "ENTER";
    static final String DASH_APP_NAME = "DASH";


    /**
     * Held until the connection is up, then written by completeSendKey.
     */
    private String pendingKey;

    private SendState state;

    private ICommandCallback<Boolean> successCallback;

    private TrustManager[] trustManagers;

    /**
     * Once a connection succeeds this becomes true: later connect calls complete right away
     * through the existing socket, and failure metrics are skipped until a disconnect or error
     * clears it.
     */
    private boolean mockMode = false;
    /**
     * The URIs are compared by reference; a fallback that connects becomes the primary, and the
     * fallback is then cleared.
     */
    private URI primaryUri, fallbackUri, currentUri;

    public WebSocketKeySender(URI primaryUri, URI fallbackUri) {
        this.primaryUri = primaryUri;
        this.fallbackUri = fallbackUri;
        this.currentUri = primaryUri;
    }

    public void setTrustManagers(TrustManager[] trustManagers) {
        this.trustManagers = trustManagers;
    }

    public void setMetricsListener(@NonNull MetricsSink metricsListener) {
        this.metricsListener = metricsListener;
    }

    /**
     * Only a wss scheme, matched ignoring case, counts as secure, and only then are trust managers
     * applied to the socket.
     */
    private boolean isSecure() {
        String scheme = currentUri != null? currentUri.getScheme() : null;
        return  (scheme != null && scheme.equalsIgnoreCase("wss"));
    }

    /**
     * Switches at most once per send: it refuses when the fallback is null or is already the
     * current address, and otherwise drops the old socket and reconnects.
     */
    private boolean retryWithFallback() {
        if (fallbackUri != null && fallbackUri != currentUri) {
            Logger.v(TAG,"Retrying with fallback uri = " + fallbackUri);
            currentUri = fallbackUri;
            socket = null;
            connect();
            return true;
        }
        return false;
    }

    private void reset() {
        state = SendState.NONE;
        successCallback = null;
    }

    /**
     * A pending callback is overwritten, with only a warning logged, so the earlier caller never
     * hears back.
     */
    public void sendKey(String key, ICommandCallback<Boolean> success) {
        if (successCallback != null) {
            Logger.w(TAG,"Rewriting an existing command callback --- should not happen!");
        }
        state = SendState.SEND_KEY;
        successCallback = success;

        pendingKey = key;


        // now connect
        connect();
    }

    private void connect() {
        if (mockMode) {
            completeSendKey();
            return;
        }

        if (currentUri == null) {
            Logger.w(TAG,"currentUri is null, cannot connect to WebSocket");
            return;
        }

        Logger.v(TAG, "Connecting to WebSocket address = " + currentUri);

        socket = new AsyncWebSocket(currentUri, new AsyncWebSocket.Listener() {
            @Override
            public void onMessage(final String message) {
                Logger.v(TAG, "Websocket got message " + message);
                logWsMessage(message);

            }

            @Override
            public void onMessage(final byte[] message) {

            }

            @Override
            public void onConnect() {
                Logger.v(TAG,"Websocket connection success to " + currentUri);
                // A success through the fallback makes it the primary for later sends; clearing
                // the fallback stops any later switch.
                mockMode = true;
                if (currentUri == fallbackUri) {
                    primaryUri = fallbackUri;
                    // next time we'll try this on first
                }
                fallbackUri = null;

                completeSendKey();
            }

            @Override
            public void onDisconnect(int code, String reason) {
                Logger.v(TAG,"Websocket disconnection " + currentUri + " code=" + code + " reason=" + reason);
                String msg  = (reason != null) ? reason : "unknown disconnection";
                reportFailure(msg);

                if (!retryWithFallback()) {
                    mockMode = false;
                    currentUri = primaryUri; // retry what you know next time
                    notifyFailure(BelsarioError.newError("GENERIC_ERROR", "Websocket disconnected: " + msg));
                }
            }

            @Override
            public void onError(BelsarioError error) {
                Logger.v(TAG,"Websocket connection error = " + error.toString());
                String msg = error.getLocalizedMessage();
                reportFailure(msg);

                if (!retryWithFallback()) {
                    mockMode = false;
                    currentUri = primaryUri; // retry what you know next time
                    notifyFailure(error);
                }
            }
        }, null);

        if (isSecure()) {
            socket.setTrustManagers(trustManagers);
        }
        socket.connect();
    }

    /**
     * Skipped while no metrics sink is set or a connection has already succeeded; the failure
     * value says whether the wss or ws attempt failed.
     */
    private void reportFailure(String reason) {
        if (metricsListener == null || mockMode)
            return;

        MetricsProperties properties = new MetricsProperties();
        String value = isSecure() ? "WSS_CONNECTION_FAILURE" : "WS_CONNECTION_FAILURE";
        properties.put(MetricsProperties.Key.FAILURE_VALUE, value);
        properties.put(MetricsProperties.Key.FAILURE_REASON, reason);
        metricsListener.report(properties);
    }

    private void logWsMessage(String message) {
        Logger.v(TAG, "onWSMessage : " + message);
    }

    /**
     * Does nothing once the state is NONE, so a callback already completed or failed is not called
     * twice.
     */
    private void notifyFailure(final BelsarioError failure) {
        if (state == SendState.NONE) {
            return;
        }

        if (successCallback != null) {
            successCallback.onFailure(failure);
        }

        reset();
    }

    /**
     * Writes the pending key and reports true right away; success means the payload was handed to
     * the socket, not that the TV acted on it.
     */
    private void completeSendKey() {
        if (state == SendState.NONE ) {
            return;
        }

        if (state == SendState.SEND_KEY) {
            sendButton(pendingKey);

            if(successCallback != null){
                Logger.v(TAG,"Calling success callback");

                successCallback.onSuccess(true);
            }

            reset();
        }
    }


    /**
     * The payload is line-based, e.g. "type:button\nname:ENTER\n\n"; with no socket nothing is
     * sent, but the message is still logged.
     */
    public void sendButton(String key) {
        String payload = "type:button\nname:" + key + "\n\n";
        if (socket != null)
            socket.send(payload);
        Logger.v(TAG, "Sent message = " + payload);
    }

    public void sendEnter(ICommandCallback<Boolean> success) {
        sendKey(KEY_ENTER, success);
    }


}
