/*
 * Creates one shared DeviceStateManager lazily, built as a DeviceCacheReconnector. The second null
 * check inside the lock stops two first callers from both constructing it. setInstance lets tests
 * replace it.
 */
package tv.belsario.d.cache.lastused;

import androidx.annotation.VisibleForTesting;

/**
 * Acts as a provider for a singleton instance of DeviceStateManager
 */

public class DeviceStateManagerProvider {
    private static DeviceStateManager
            instance = null;

    private static Object
            lock = new Object();

    public static DeviceStateManager getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new DeviceCacheReconnector();
                }
            }
        }
        return instance;
    }

    @VisibleForTesting
    public static void setInstance(DeviceStateManager instance) {
        DeviceStateManagerProvider.instance = instance;
    }
}
