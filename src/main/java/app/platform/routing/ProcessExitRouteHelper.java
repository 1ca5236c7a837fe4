/*
 * Fetches historical process exit reasons from an ActivityManager and clears the deselectable
 * routes of a RoutingSessionInfo.Builder.
 */
package app.platform.routing;

import android.app.ActivityManager;
import android.media.RoutingSessionInfo;

import java.util.List;

public final class ProcessExitRouteHelper {

    public static List getProcessExitReasons(ActivityManager activityManager) {
        // A null package means the caller's own package, pid 0 matches every process, and maxNum 0
        // asks for all stored records.
        return activityManager.getHistoricalProcessExitReasons(null, 0, 0);
    }

    public static void clearBuilderDeselectableRoutes(RoutingSessionInfo.Builder builder) {
        builder.clearDeselectableRoutes();
    }
}
