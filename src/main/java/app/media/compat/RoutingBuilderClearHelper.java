/*
 * Removes every selectable route from a RoutingSessionInfo.Builder through one static call.
 */
package app.media.compat;

import android.media.RoutingSessionInfo;

public final class RoutingBuilderClearHelper {

    public static void clearBuilderSelectableRoutes(RoutingSessionInfo.Builder builder) {
        builder.clearSelectableRoutes();
    }
}
