/*
 * Static shims that query the SDK extension version for the value 1000000, clear the selected
 * routes of a RoutingSessionInfo.Builder, and call setSystemBarsAppearance with zero appearance
 * and zero mask.
 */
package app.media.compat;

import android.media.RoutingSessionInfo;
import android.os.ext.SdkExtensions;
import android.view.WindowInsetsController;

public final class SdkExtensionHelper {

    public static int getSdkExtensionVersion() {
        return SdkExtensions.getExtensionVersion(1000000);
    }

    public static void clearBuilderSelectedRoutes(RoutingSessionInfo.Builder builder) {
        builder.clearSelectedRoutes();
    }

    public static void resetSystemBarsAppearance(WindowInsetsController controller) {
        controller.setSystemBarsAppearance(0, 0);
    }
}
