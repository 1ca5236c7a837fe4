/*
 * Supplies local reachability checks with a device IP: the base address of the connected device if
 * one is set, otherwise that of the first cached device.
 */
package tv.belsario.device.filter;

import androidx.annotation.Nullable;

import java.util.ArrayList;

import tv.belsario.devicecache.DeviceCache;
import tv.belsario.d.cache.lastused.DeviceStateManagerProvider;
import tv.belsario.environment.net.handler.implementations.reachability.LocalReachabilityIpProvider;

public class DeviceIpProvider implements LocalReachabilityIpProvider {

    @Nullable
    @Override
    public String getInternalIp() {
        ArrayList<DeviceInstance> deviceList = DeviceCache.getInstance().getDeviceList();
        // An empty cache returns null even when a connected device is set, because the connected
        // device is checked only after this.
        if (deviceList.size() == 0) {
            return null;
        } else {
            // Next DeviceInstance to use is the current connected device if any
            DeviceInstance currentDevice = DeviceStateManagerProvider.getInstance().getConnectedDevice();
            if (currentDevice != null) {
                return currentDevice.getBaseIpAddress();
            } else {
                // Otherwise use the first device in the list
                DeviceInstance deviceInstance = deviceList.iterator().next();
                if (deviceInstance != null) {
                    return deviceInstance.getBaseIpAddress();
                } else {
                    return null;
                }
            }
        }
    }
}
