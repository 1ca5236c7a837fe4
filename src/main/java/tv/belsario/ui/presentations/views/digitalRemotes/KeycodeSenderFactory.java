package tv.belsario.ui.presentations.views.digitalRemotes;

import tv.belsario.device.filter.DeviceInstance;

/**
 * Returns null for a null session; for Roku sessions the plain sender is wrapped
 * so that backspace and post-SELECT keys get extra UP presses.
 */
public class KeycodeSenderFactory {
    public static KeycodeSender create(DeviceInstance session) {
        if (session == null) {
            return null;
        }
        KeycodeSender retVal= new KeycodeSender();
        retVal.session = session;

        switch (session.getType()) {
            case ROKU:
                BackspaceKeycodeSender backspaceKeycodeSender = new BackspaceKeycodeSender();
                // The wrapper's own session stays null; it only sends through this delegate.
                backspaceKeycodeSender.delegate = retVal;
                return backspaceKeycodeSender;

            default:
                return retVal;
        }
    }
}
