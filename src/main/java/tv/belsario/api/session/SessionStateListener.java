package tv.belsario.api.session;

/**
 * Told when the session state changes: 1 no screen, 2 not connected, 3 connecting, 4 connected.
 */
public interface SessionStateListener {

    /**
     * newState is one of the four values listed above, from 1 to 4.
     */
    void onSessionStateChanged(int newState);
}
