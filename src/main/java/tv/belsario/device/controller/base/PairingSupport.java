/*
 * Declares pairing queries: a paired flag, a numeric status, and the same two callback signatures
 * as PairingCallbacks.
 */
package tv.belsario.device.controller.base;

import tv.belsario.utils.ICommandCallback;

public interface PairingSupport {
    boolean isPaired();
    void confirmPairing(String code, final ICommandCallback<Boolean> callback);

    /**
     * Status of the device controller
     */
    int getStatus();
    void checkPairing(final ICommandCallback<Boolean> callback);
}
