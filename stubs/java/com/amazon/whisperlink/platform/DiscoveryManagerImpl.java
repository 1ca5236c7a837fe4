// Stand-in for the Amazon WhisperLink SDK's discovery manager (served by no registry): where the
// local discovery service listens, and the callback that discovery results go to.
package com.amazon.whisperlink.platform;

import com.amazon.whisperlink.service.Description;
import com.amazon.whisperlink.service.DeviceCallback;

public class DiscoveryManagerImpl {
    public static Description discoveryServiceDescription = new Description("amzn.reg");

    public final CallbackHolder callbackHolder = new CallbackHolder();

    public static class CallbackHolder {
        private DeviceCallback registeredCallback;

        public synchronized void setRegisteredCallback(DeviceCallback callback) {
            registeredCallback = callback;
        }

        public synchronized DeviceCallback getRegisteredCallback() {
            return registeredCallback;
        }
    }
}
