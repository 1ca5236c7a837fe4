package tv.belsario.sync.channel.implementations.samsungwebsocket;

/**
 * Where the TV's websocket sync channel is.
 */
public class SamsungWebSocketOptions {

    private final String wsURL;

    /**
     * The URL is kept exactly as passed and cannot change afterwards.
     */
    public SamsungWebSocketOptions(String wsURL) {
        this.wsURL = wsURL;
    }

    public String getWsURL() {
        return wsURL;
    }
}
