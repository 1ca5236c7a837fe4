/*
 * Adds one route ID to the selectable routes of a RoutingSessionInfo.Builder.
 */
package app.platform.routing;

import android.media.RoutingSessionInfo;

public final class SelectableRouteHelper {

    public static void addBuilderSelectableRoute(RoutingSessionInfo.Builder builder, String routeId) {
        builder.addSelectableRoute(routeId);
    }
}
