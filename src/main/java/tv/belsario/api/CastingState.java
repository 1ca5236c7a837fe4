package tv.belsario.api;

/**
 * State of the cast icon: SDK off, no TV found, TVs found, connecting, connected.
 */
public enum CastingState {
    /**
     * Listed in order, from the SDK being off to a live connection.
     */
    DEACTIVATED, UNAVAILABLE, DISCONNECTED, CONNECTING, CONNECTED
}
