package tv.belsario.environment.net.manager;

import android.app.Application;
import android.os.Build;

import androidx.annotation.NonNull;

import tv.belsario.environment.EnvironmentOptions;

/**
 * Picks the network manager for the platform: network callbacks from API 24, the connectivity
 * broadcast before.
 */
public class NetworkManagerFactory {

    @NonNull
    public static INetworkManager create(@NonNull Application application, @NonNull EnvironmentOptions environmentOptions) {
        // VERSION_CODES.N is API 24. Older devices take the legacy manager, and both get the same
        // arguments.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return new NewNetworkManager(application, environmentOptions);
        }
        return new LegacyNetworkManager(application, environmentOptions);
    }
}
