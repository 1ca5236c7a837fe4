/*
 * Declares the two callback-based pairing steps: confirming with a code and checking pairing.
 */
package tv.belsario.device.controller.base;

import tv.belsario.utils.ICommandCallback;

public interface PairingCallbacks {

    void confirmPairing(String code, final ICommandCallback<Boolean> callback);
    void checkPairing(final ICommandCallback<Boolean> callback);


}
