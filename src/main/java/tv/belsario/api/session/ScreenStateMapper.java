/*
 * Reduces a device ConnectionState to the session codes the session manager uses: 3 for the six
 * in-progress steps, 4 for connected, 2 for any other value.
 */
package tv.belsario.api.session;

import tv.belsario.d.cache.lastused.DeviceStateManager.ConnectionState;

/**
 * Maps {@link ConnectionState} values to session state values
 */
class ScreenStateMapper {
    public ScreenStateMapper() {}

    public static int toSessionState(ConnectionState connectionState) {
        // A null state throws NullPointerException here.
        switch (connectionState) {
            case SCREEN_SELECTED:
            case SCREEN_PAIRING_STARTED:
            case SCREEN_CONNECTION_STARTED:
            case SCREEN_APP_LAUNCH_STARTED:
            case SCREEN_INSTALL_STARTED:
            case SCREEN_POWER_ON_STARTED:
                return 3; // connecting

            case SCREEN_CONNECTED:
                return 4; // connected

            default:
                return 2; // not connected
        }
    }
}
