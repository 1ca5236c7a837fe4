/*
 * Adds one route ID to the deselectable routes of a RoutingSessionInfo.Builder.
 */
package app.text.utf8;

import android.media.RoutingSessionInfo;

public final class DeselectableRouteHelper {

    public static void addBuilderDeselectableRoute(RoutingSessionInfo.Builder builder, String routeId) {
        builder.addDeselectableRoute(routeId);
    }
}
