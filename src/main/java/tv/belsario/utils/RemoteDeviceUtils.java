/*
 * Picks a display name for this phone, preferring the device name from global settings and falling
 * back to manufacturer and model.
 */
package tv.belsario.utils;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

/**
 * Name of this phone (the remote of the TV) as the user sees it.
 */
public class RemoteDeviceUtils {

    public static String getRemoteDeviceName() {
        Context context = UtilsManager.getContext();
        if (context != null) {
            String name = Settings.Global.getString(context.getContentResolver(), Settings.Global.DEVICE_NAME);
            if (name != null && !name.isEmpty()) {
                return name;
            }
        }
        String manufacturer = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER;
        String model = Build.MODEL == null ? "" : Build.MODEL;
        // Avoids repeating the maker: maker "ab" with model "ab 9" gives "ab 9", with model "9"
        // gives "ab 9"; an empty maker matches any model, which is then returned alone.
        return model.startsWith(manufacturer) ? model : (manufacturer + " " + model).trim();
    }
}
