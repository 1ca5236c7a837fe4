package tv.belsario.device.controller.base;

import tv.belsario.utils.ICommandCallback;

/**
 * Device-specific app launch/stop policies.
 */
public interface AppLaunchHandler {

    /**
     * Extract the target app id for a device.
     * @param appId
     * @return
     */
    String resolveAppId(String appId);

    /**
     * Stop the app on the device.
     * @param appId
     * @param callback
     */
    void stopApp(String appId, final ICommandCallback<Boolean> callback);
}
