// Stand-in for the Amazon WhisperLink SDK's helpers (served by no registry): this device's record
// (one id for the process) and a printable callback address.
package com.amazon.whisperlink.util;

import com.amazon.whisperlink.service.Device;
import com.amazon.whisperlink.service.DeviceCallback;

import java.util.UUID;

public final class WhisperLinkUtil {
    private static final Device localDevice = new Device(UUID.randomUUID().toString(), "127.0.0.1");

    private WhisperLinkUtil() {
    }

    public static Device getLocalDevice(boolean withRoutes) {
        return localDevice;
    }

    public static String getFormattedDeviceCallback(DeviceCallback callback) {
        return callback.device.uuid + "@" + callback.device.host + ":" + callback.port;
    }
}
