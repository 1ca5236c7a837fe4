/*
 * Wraps an OkHttp websocket. connect builds a client, applies optional custom trust managers and
 * headers, and opens the socket. The socket's callbacks arrive on OkHttp threads and are posted to
 * the UI thread through AsyncManager before they reach the Listener. The connected flag is set on
 * open and cleared on close or failure; it is volatile so any thread reads the latest value. send
 * and disconnect do nothing until connect has created the socket, and trust managers must be set
 * before connect because only connect reads them.
 */
package tv.belsario.utils.Async;

import java.net.URI;
import java.security.SecureRandom;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okio.ByteString;
import tv.belsario.utils.BelsarioError;
import tv.belsario.utils.Logger;

/**
 * A websocket client (on OkHttp) that reports its events on the UI thread.
 */
public class AsyncWebSocket {

    private static final String LOG_TAG = "AsyncWebSocket";

    public interface Listener {
        void onConnect();

        void onMessage(String message);

        void onMessage(byte[] data);

        void onDisconnect(int code, String reason);

        void onError(BelsarioError error);
    }

    private final URI uri;
    private final Listener listener;
    private final Map<String, String> headers;
    /**
     * Only the first entry is used as the X509 manager for the socket factory; the whole array
     * goes to the SSLContext.
     */
    private TrustManager[] trustManagers;
    /**
     * Assigned by connect; each call to connect replaces it.
     */
    private WebSocket socket;
    private volatile boolean connected;

    public AsyncWebSocket(URI uri, Listener listener, Map<String, String> headers) {
        this.uri = uri;
        this.listener = listener;
        this.headers = headers;
    }

    public void setTrustManagers(TrustManager[] trustManagers) {
        this.trustManagers = trustManagers;
    }

    public boolean isConnected() {
        return connected;
    }

    public void connect() {
        // A read timeout of 0 turns it off, so a quiet connection is not dropped for lack of
        // incoming data.
        OkHttpClient.Builder builder = new OkHttpClient.Builder().readTimeout(0, TimeUnit.MILLISECONDS);
        // Custom TLS is used only when the first manager is an X509TrustManager; otherwise the
        // client's default TLS setup stays.
        if (trustManagers != null && trustManagers.length > 0 && trustManagers[0] instanceof X509TrustManager) {
            try {
                SSLContext sslContext = SSLContext.getInstance("TLS");
                sslContext.init(null, trustManagers, new SecureRandom());
                builder.sslSocketFactory(sslContext.getSocketFactory(), (X509TrustManager) trustManagers[0]);
            } catch (Exception e) {
                // On failure only a warning is logged, and connect goes on with default TLS.
                Logger.w(LOG_TAG, "Could not set trust managers: " + e.getLocalizedMessage());
            }
        }
        // OkHttp only takes http(s) URLs; ws(s) maps onto them
        String url = uri.toString().replaceFirst("^ws:", "http:").replaceFirst("^wss:", "https:");
        // After the scheme rewrite, a wss address reaches the request as https and a ws address as
        // http.
        Request.Builder request = new Request.Builder().url(url);
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                // header() replaces any earlier value for the same name, so each map key becomes a
                // single header.
                request.header(header.getKey(), header.getValue());
            }
        }
        socket = builder.build().newWebSocket(request.build(), new WebSocketListener() {
            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                // Set on the OkHttp thread before the UI post, so isConnected can return true
                // before onConnect runs.
                connected = true;
                AsyncManager.runOnUI(listener::onConnect);
            }

            @Override
            public void onMessage(WebSocket webSocket, String text) {
                AsyncManager.runOnUI(() -> listener.onMessage(text));
            }

            @Override
            public void onMessage(WebSocket webSocket, ByteString bytes) {
                // The bytes are copied into an array on the socket thread before the UI post.
                byte[] data = bytes.toByteArray();
                AsyncManager.runOnUI(() -> listener.onMessage(data));
            }

            @Override
            public void onClosing(WebSocket webSocket, int code, String reason) {
                // Closes with the peer's own code and reason to finish the closing handshake;
                // onClosed follows.
                webSocket.close(code, reason);
            }

            @Override
            public void onClosed(WebSocket webSocket, int code, String reason) {
                connected = false;
                // The listener hears the code and reason that closed the socket.
                AsyncManager.runOnUI(() -> listener.onDisconnect(code, reason));
            }

            @Override
            public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                connected = false;
                // String.valueOf turns a null message into the text null instead of failing.
                BelsarioError error = BelsarioError.newError("WEB_SOCKET_ERROR", String.valueOf(t.getLocalizedMessage()));
                // A failure reports only onError and never onDisconnect.
                AsyncManager.runOnUI(() -> listener.onError(error));
            }
        });
    }

    public void send(String message) {
        // Does nothing before connect, and send's queued or not-queued result is ignored.
        if (socket != null) {
            socket.send(message);
        }
    }

    public void send(byte[] data) {
        if (socket != null) {
            socket.send(ByteString.of(data));
        }
    }

    public void disconnect() {
        if (socket != null) {
            // 1000 is the normal closure code; the listener's onDisconnect comes when onClosed
            // arrives.
            socket.close(1000, "disconnect");
        }
    }
}
