/*
 * Guards the parent's DIAL-based launchApp and checkAppInstalled. When getScreenSyncConfig cannot
 * build a DIAL launcher, both report success with FALSE instead of calling into the parent, which
 * would use the launcher directly.
 */
package tv.belsario.app.control;

import androidx.annotation.VisibleForTesting;

import tv.belsario.config.api.ConfigManager;
import tv.belsario.dial.app.DialApp;
import tv.belsario.device.filter.DeviceInstance;
import tv.belsario.utils.ICommandCallback;

/**
 * Controller for Xbox One device, which supports a traditional App lifecycle
 *
 */
public class XboxOneDialAppController extends XboxOneAppController {
    public XboxOneDialAppController(DeviceInstance devInst) {
        super(devInst);
    }

    @VisibleForTesting
    public XboxOneDialAppController(DeviceInstance deviceInstance, ConfigManager configManager, DialApp dialApp) {
        super(deviceInstance, configManager, dialApp);
    }

    @Override
    public void launchApp(final ICommandCallback<Boolean> callback) {
        // getScreenSyncConfig retries the launcher build, so a DIAL service that appears later is
        // picked up on the next call.
        if (getScreenSyncConfig() == null) {
            callback.onSuccess(Boolean.FALSE);
        } else  {
            super.launchApp(callback);
        }
    }

    @Override
    public void checkAppInstalled(final ICommandCallback<Boolean> callback) {
        if (getScreenSyncConfig() == null) {
            callback.onSuccess(Boolean.FALSE);
        } else {
            super.checkAppInstalled(callback);
        }
    }
}
