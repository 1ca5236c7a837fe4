package tv.belsario.device.controller.base;

import tv.belsario.utils.ICommandCallback;

/**
 * An interface for showing connection state of a device.
 */

public interface DeviceConnectionState {
    /**
     * Is this device connected to the application?
     */
    boolean isConnected();
    /**
     * The result arrives through the callback, not as a return value.
     */
    void checkAppInstalled(final ICommandCallback<Boolean> callback);

}
