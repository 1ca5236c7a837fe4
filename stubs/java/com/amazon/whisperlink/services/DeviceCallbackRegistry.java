// Stand-in for the Amazon WhisperLink SDK's callback registry (served by no registry): the remote
// callbacks registered for each callback interface.
package com.amazon.whisperlink.services;

import com.amazon.whisperlink.service.DeviceCallback;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class DeviceCallbackRegistry {
    private final Map<Class<?>, Set<DeviceCallback>> callbacks = new HashMap<Class<?>, Set<DeviceCallback>>();

    public synchronized void addDeviceCallback(Class<?> callbackClass, DeviceCallback callback) {
        Set<DeviceCallback> set = callbacks.get(callbackClass);
        if (set == null) {
            set = new LinkedHashSet<DeviceCallback>();
            callbacks.put(callbackClass, set);
        }
        set.add(callback);
    }

    public synchronized void removeDeviceCallback(Class<?> callbackClass, DeviceCallback callback) {
        Set<DeviceCallback> set = callbacks.get(callbackClass);
        if (set != null) {
            set.remove(callback);
        }
    }

    public synchronized boolean hasDeviceCallback(Class<?> callbackClass, DeviceCallback callback) {
        Set<DeviceCallback> set = callbacks.get(callbackClass);
        return set != null && set.contains(callback);
    }

    /** A copy, so that callers may iterate while callbacks come and go. */
    public synchronized Set<DeviceCallback> getDeviceCallbacks(Class<?> callbackClass) {
        Set<DeviceCallback> set = callbacks.get(callbackClass);
        return set == null ? new LinkedHashSet<DeviceCallback>() : new LinkedHashSet<DeviceCallback>(set);
    }
}
