/*
 * Keeps one websocket open and runs queued commands over it one at a time, driven by processEvent
 * as a small state machine. enqueueCommand adds to the queue and fires COMMAND_ADDED, which
 * connects when there is no connection or sends the head of the queue when the socket is idle.
 * Socket callbacks feed WS_CONNECTED, replies and disconnects back into the same method, and a
 * reply that settles the current command fires COMMAND_PROCESSING_COMPLETED, which sends the next
 * one. A failed connection is reported as a metric and retried once on the fallback URI. If that
 * retry is not possible, the current command is failed and the state returns to NOT_CONNECTED,
 * while queued commands stay queued.
 */
package tv.belsario.device.metrics.sink;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import debugging.DebugLog;
import logging.ConcatLog;

import java.net.URI;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.net.ssl.TrustManager;

import org.json.JSONException;
import org.json.JSONObject;

import tv.belsario.metrics.MetricsProperties;
import tv.belsario.utils.Async.AsyncWebSocket;
import tv.belsario.utils.Logger;
import tv.belsario.utils.BelsarioError;

/*
 * Opens a websocket and executes the queued commands over it, one at a time.
 */

public class WebSocketCommandClient {
    public static final String TAG = "b";

    private MetricsSink listener;

    /**
     * CONNECTED means the socket is open and idle, and PROCESSING_COMMAND means one command is
     * waiting for its reply. isConnected counts both as connected.
     */
    private ConnectionState state = ConnectionState.NOT_CONNECTED;
    private URI currentUri;
    private URI primaryUri;
    private URI fallbackUri;
    /**
     * Set true only in onConnect and false only when a disconnect or error gives up, so it blocks
     * connect() once a socket is up. A still-pending first attempt is instead caught by the
     * webSocket null check.
     */
    private boolean connecting = false;

    private AsyncWebSocket webSocket;
    private TrustManager[] trustManagers;

    /**
     * A copy-on-write list lets logQueue iterate a snapshot while other threads add commands.
     */
    private final List<WSCommand> commandQueue = new CopyOnWriteArrayList<WSCommand>();

    private WSCommand currentCommand;

    public enum CommandEvent {
        COMMAND_ADDED,
        WS_CONNECTED,
        WS_DISCONNECTED,
        COMMAND_PROCESSING_COMPLETED,
        NONE
    }

    public enum ConnectionState {
        CONNECTED,
        PROCESSING_COMMAND,
        NOT_CONNECTED
    }

    public void setListener(@NonNull MetricsSink listener) {
        this.listener = listener;
    }

    /**
     * True only for a "wss" scheme in any letter case; a null URI or a URI without a scheme gives
     * false.
     */
    private boolean isSecure() {
        final String scheme = (currentUri != null) ? currentUri.getScheme() : null;
        return scheme != null && scheme.equalsIgnoreCase("wss");
    }

    public WebSocketCommandClient(URI primaryUri, URI fallbackUri) {
        this.primaryUri = primaryUri;
        this.fallbackUri = fallbackUri;
        this.currentUri = primaryUri;
    }

    /**
     * Add a command to the queue of commands to be executed.
     */
    public void enqueueCommand(WSCommand command) {
        // The add and the COMMAND_ADDED dispatch run under one lock, so concurrent enqueues
        // dispatch one after another. processEvent itself is not synchronized, so callers from
        // socket callbacks do not take this lock.
        synchronized (this) {
            Logger.v(TAG, "Add command - " + command);
            commandQueue.add(command);
            processEvent(CommandEvent.COMMAND_ADDED);
        }
    }

    public boolean isConnected() {
        return state != ConnectionState.NOT_CONNECTED;
    }

    @VisibleForTesting
    public void processEvent(CommandEvent event) {
        Logger.v(TAG, "Process event = " + event + ", current state = " + state);
        logQueue();

        switch (event) {
            case COMMAND_ADDED: {
                // When not connected, the new command waits in the queue until WS_CONNECTED sends
                // it. In PROCESSING_COMMAND nothing happens here; the command waits for
                // COMMAND_PROCESSING_COMPLETED.
                if (state == ConnectionState.NOT_CONNECTED) {
                    connect();
                    break;
                } else if (state == ConnectionState.CONNECTED) {
                    processNextCommand();
                }
            }
            break;

            case WS_CONNECTED: {
                state = ConnectionState.CONNECTED;
                // This is a reference comparison. If the fallback connected, it becomes the
                // primary, so later reconnects start there. Clearing fallbackUri means no fallback
                // is tried after any connection has succeeded.
                if (currentUri == fallbackUri) {
                    primaryUri = fallbackUri;
                }
                fallbackUri = null; // No longer needed.
                // Drops any previous current command without calling its callback, then sends the
                // head of the queue.
                clearCurrentCommand();
                processNextCommand();
            }
            break;

            case COMMAND_PROCESSING_COMPLETED: {
                state = ConnectionState.CONNECTED;
                clearCurrentCommand();
                processNextCommand();
            }
            break;

            case WS_DISCONNECTED: {
                state = ConnectionState.NOT_CONNECTED;
                clearCurrentCommand();
                // The next connect starts from primaryUri, which may by now be the former
                // fallback. The socket is nulled because connect() only builds a socket when none
                // is set.
                currentUri = primaryUri; // Reset.
                webSocket = null; // No longer usable.
            }
            break;

            case NONE:
            default:
                break;
        }
    }

    private void handleMessage(String message) {
        processResponse(message);
    }

    @VisibleForTesting
    public void setState(ConnectionState state) {
        this.state = state;
    }

    @VisibleForTesting
    public void processResponse(String payload) {
        // A reply is matched to the current command only in PROCESSING_COMMAND; in any other state
        // it is just logged.
        Logger.v(TAG, "ProcessResponse [" + state + "]: " + payload);
        // Parse the payload into JSON
        if (state == ConnectionState.PROCESSING_COMMAND) {
            try {
                // Check if the command executed on the current socket was successful
                JSONObject json = new JSONObject(payload);

                WSCommand.CommandResult result = getCurrentCommand().handleResponse(json);
                // SUCCESS and FAILURE advance the queue, but the client does not call finish or
                // fail for them, so reporting to the command's callback has to happen inside
                // handleResponse. IGNORE leaves the state unchanged, and the command stays
                // current.
                if (result == WSCommand.CommandResult.SUCCESS || result == WSCommand.CommandResult.FAILURE) {
                    processEvent(CommandEvent.COMMAND_PROCESSING_COMPLETED);
                }
            } catch (JSONException e) {
                Logger.e(TAG, "ProcessResponse: Got JSONException = ", e);
                // A reply that is not JSON fails the command, then the queue advances to the next
                // command.
                failCurrentCommand(BelsarioError.newError("GENERIC_ERROR", e.getLocalizedMessage()));
                processEvent(CommandEvent.COMMAND_PROCESSING_COMPLETED);
            }
        } else {
            ConcatLog.log("Got a response when no command is processing - ", payload, TAG);
        }
    }

    @VisibleForTesting
    public void processNextCommand() {
        // With an empty queue nothing changes, so after a completion the state stays CONNECTED and
        // the socket stays idle.
        if (commandQueue.size() > 0) {
            // We have a new command, lets execute.
            WSCommand command = commandQueue.remove(0);
            setCurrentCommand(command);
            // The state is set before the send, so a reply that arrives quickly is already matched
            // to this command.
            state = ConnectionState.PROCESSING_COMMAND;
            // construct a json payload and send on web socket.
            String payload = getCurrentCommand().createPayload().toString();

            ConcatLog.log("Sending JSON request = ", payload, TAG);
            // When no socket is set, the payload is only logged, while the command still becomes
            // current and the state stays PROCESSING_COMMAND.
            if (webSocket != null) {
                // Send a message
                webSocket.send(payload);
            }
        }
    }

    @VisibleForTesting
    public synchronized void failCurrentCommand(BelsarioError error) {
        if (currentCommand != null) {
            Logger.v(TAG, "Calling command failure");
            currentCommand.fail(error);
        }
    }

    /**
     * Queued commands are dropped without any callback; the current command is not touched.
     */
    public void clearQueue() {
        commandQueue.clear();
    }

    @VisibleForTesting
    public boolean tryFallbackUri() {
        // Example: primary fails, so currentUri becomes the fallback and a new socket is opened.
        // If the fallback also fails, fallbackUri equals currentUri and this returns false, so the
        // caller fails the command and disconnects.
        if (fallbackUri != null && fallbackUri != currentUri) {
            Logger.v(TAG, "Retrying with fallback uri = " + fallbackUri);
            currentUri = fallbackUri;
            // Needed because connect() reuses any existing socket and would only log a
            // duplicate-open warning.
            webSocket = null; // Make sure we are not using the old one.
            connect();
            return true;
        }
        return false;
    }

    private void reportFailure(String reason) {
        // Reports only while NOT_CONNECTED, so only failed connection attempts are counted, not a
        // drop of an established session. isSecure reads currentUri before any fallback switch, so
        // the value names the URI that failed, for example WSS_CONNECTION_FAILURE for a wss
        // address.
        if (listener != null && state == ConnectionState.NOT_CONNECTED) { //must report prior to reset session state
            MetricsProperties props = new MetricsProperties();
            String value = isSecure() ? "WSS_CONNECTION_FAILURE" : "WS_CONNECTION_FAILURE";
            props.put(MetricsProperties.Key.FAILURE_VALUE, value);
            props.put(MetricsProperties.Key.FAILURE_REASON, reason);
            listener.report(props);
        }
    }

    /**
     * Opens at most one socket per attempt. With a null currentUri it only warns, so queued
     * commands wait until something else triggers a connect.
     */
    private void connect() {
        // The same socket will be reused by multiple commands.
        // A socket gets closed only if the protocol fails, or
        // if the client explicitly disconnects.
        if (connecting) return;

        if (currentUri == null) {
            Logger.w(TAG, "currentUri is null, cannot connect to WebSocket");
            return;
        } else {
            Logger.v(TAG, "Connecting to WebSocket address = " + currentUri + " mAsyncWebSocket = " + webSocket);
        }

        if (webSocket == null) {
            webSocket = new AsyncWebSocket(currentUri, new AsyncWebSocket.Listener() {
                @Override
                public void onConnect() {
                    Logger.v(TAG, "Websocket connection success to " + currentUri);
                    // Marks the socket as open before dispatching WS_CONNECTED, so the
                    // COMMAND_ADDED events that follow no longer call connect().
                    connecting = true;
                    processEvent(CommandEvent.WS_CONNECTED);
                }

                @Override
                public void onMessage(String data) {
                    ConcatLog.log("Websocket got message ", data, TAG);
                    handleMessage(data);
                }

                @Override
                public void onMessage(byte[] data) {
                    //ignore
                }

                @Override
                public void onDisconnect(int code, String reason) {
                    DebugLog.appendAndLog(new StringBuilder("Websocket disconnection ").append(currentUri).append(" code=")
                            .append(code).append(" reason="), reason, TAG);
                    String s = (reason == null) ? "unknown disconnection" : reason;
                    reportFailure(s);

                    // When a fallback attempt starts, the current command is not failed and the
                    // state is unchanged; the fallback socket's own callbacks settle the outcome.
                    if (tryFallbackUri()) return;

                    // The current command is failed before WS_DISCONNECTED clears it; in the other
                    // order it would be dropped without a callback.
                    connecting = false;
                    // If we have a current command we are currently processing, we must notify.
                    failCurrentCommand(BelsarioError.newError("GENERIC_ERROR", "Websocket disconnected"));
                    processEvent(CommandEvent.WS_DISCONNECTED);
                }

                @Override
                public void onError(BelsarioError error) {
                    Logger.v(TAG, "Websocket connection error = " + error.toString());
                    String s = error.getLocalizedMessage();
                    reportFailure(s);

                    if (tryFallbackUri()) return;

                    // The error object itself is passed to the command, so its callback sees the
                    // socket's own error rather than a generic one.
                    connecting = false;
                    // If we have a current command we are currently processing, we must notify.
                    failCurrentCommand(error);
                    processEvent(CommandEvent.WS_DISCONNECTED);
                }
            }, null);

            // Trust managers are applied only to a wss socket at creation time, so
            // setTrustManagers must be called before the connect that builds the socket.
            if (isSecure()) {
                webSocket.setTrustManagers(trustManagers);
            }

            webSocket.connect();
        } else {
            Logger.w(TAG, "Ignoring duplicate call to open websocket!");
        }
    }

    private synchronized WSCommand getCurrentCommand() {
        return currentCommand;
    }


    @VisibleForTesting
    public synchronized void setCurrentCommand(WSCommand command) {
        currentCommand = command;
    }

    private synchronized void clearCurrentCommand() {
        currentCommand = null;
    }

    private void logQueue() {
        StringBuilder sb = new StringBuilder();
        for (WSCommand entry : commandQueue) {
            // Null entries are skipped; each command is shown by its class's simple name only.
            if (entry != null) {
                sb.append(entry.getClass().getSimpleName());
                sb.append("  ");
            }
        }
        Logger.v(TAG, "CommandQueue = [" + sb.toString() + "]");
    }

    @VisibleForTesting
    public List<WSCommand> getCommandQueue() {
        // Returns the live queue, so changes made through it affect what is sent next.
        return commandQueue;
    }

    @VisibleForTesting
    public ConnectionState getState() {
        return state;
    }

    @VisibleForTesting
    public URI getCurrentUriValue() {
        return currentUri;
    }

    @VisibleForTesting
    public URI getPrimaryUri() {
        return primaryUri;
    }

    @VisibleForTesting
    public URI getFallbackUri() {
        return fallbackUri;
    }

    @VisibleForTesting
    public AsyncWebSocket getWebSocket() {
        return webSocket;
    }

    @VisibleForTesting
    public void setWebSocket(AsyncWebSocket webSocket) {
        this.webSocket = webSocket;
    }

    public void setTrustManagers(TrustManager[] trustManagers) {
        this.trustManagers = trustManagers;
    }
}
