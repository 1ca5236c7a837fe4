/*
 * Static shims that read bytes from a MediaParser.InputReader into a buffer, clear system-bar
 * appearance bit 16, and relay a newly created routing session with its request ID to a c_2
 * wrapper.
 */
package app.media.compat;

import android.media.MediaParser;
import android.media.RoutingSessionInfo;
import android.view.WindowInsetsController;

import androidx.mediarouter.media.c_2;

public final class MediaRouterHelper {

    public static int readBytes(MediaParser.InputReader reader, byte[] buffer, int offset, int length) {
        return reader.read(buffer, offset, length);
    }

    public static void clearLightSystemBars(WindowInsetsController controller) {
        // Appearance 0 under mask 16 turns only that bit off and leaves the other flags as they
        // were.
        controller.setSystemBarsAppearance(0, 16);
    }

    public static void notifyRouteSessionCreated(
            c_2 callbackImplWrapper,
            long requestId,
            RoutingSessionInfo session
    ) {
        callbackImplWrapper.notifySessionCreated(requestId, session);
    }
}
