/*
 * Removes every transferable route from a RoutingSessionInfo.Builder through one static call.
 */
package app.platform.routing;

import android.media.RoutingSessionInfo;

public final class RouteTransferHelper {

    public static void clearBuilderTransferableRoutes(RoutingSessionInfo.Builder builder) {
        builder.clearTransferableRoutes();
    }
}
