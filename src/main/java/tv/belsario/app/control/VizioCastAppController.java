/*
 * Controls a screen device that has no app lifecycle of its own and is driven through a
 * PairingManager, built from the device type's screen config and the device's SSDP service.
 * Pairing calls and real launches both go to that manager. launchApp, reconnect and
 * checkAppInstalled answer at once with fixed results.
 */
package tv.belsario.app.control;

import java.util.HashMap;

import tv.belsario.config.api.ScreenDeviceConfig;
import tv.belsario.device.controller.core.base.launch.LaunchCallback;
import tv.belsario.device.controller.base.SyncDeviceController;
import tv.belsario.d.a.b.pairing.PairingManager;
import tv.belsario.discovery.instance.ServiceType;
import tv.belsario.discovery.instance.SsdpInstance;
import tv.belsario.device.filter.DeviceInstance;
import tv.belsario.utils.ICommandCallback;
import tv.belsario.utils.JSONReader;
import tv.belsario.utils.Logger;
import tv.belsario.utils.BelsarioError;

/**
 * Vizio Cast have no app lifecycle
 * Vizio Cast requires pairing
 *
 */
public class VizioCastAppController extends SyncDeviceController {
    private static final String TAG = "q";

    private ScreenDeviceConfig screenDeviceConfig;

    private PairingManager launcher;

    public VizioCastAppController(DeviceInstance device) {
        super(device);

        // The config and the SSDP entry are handed to PairingManager as they are; isPaired copes
        // with a missing config.
        screenDeviceConfig = device.getType().getScreenDeviceConfig();
        SsdpInstance ssdpDevice = device.services.get(ServiceType.VIZIOCAST);

        launcher = new PairingManager(screenDeviceConfig,
                ssdpDevice);
    }

    @Override
    public void confirmPairing(String challengePin, final ICommandCallback<Boolean> callback) {
        launcher.sendPairingCode(challengePin, callback);
    }

    @Override
    public int getStatus() {
        return 4;
    }

    @Override
    public int getVersion() {
        return 0;
    }

    @Override
    public void checkPairing(final ICommandCallback<Boolean> callback) {
        launcher.checkAndStartPairing(callback);
    }

    @Override
    public boolean isPaired() {
        // Without a screen config the device is treated as paired. Otherwise the result is the
        // controllerInfo.requiresPairing flag from the config JSON, which defaults to true when
        // the key is absent.
        if (screenDeviceConfig == null) {
            return true;
        }
        return JSONReader.getBoolean(screenDeviceConfig.mJson, "controllerInfo.requiresPairing", true);
    }

    @Override
    public void launchApp(final ICommandCallback<Boolean>callback) {
        // There is no app to start, so this reports success with false, as reconnect does, while
        // checkAppInstalled always reports true.
        callback.onSuccess(false);
    }

    @Override
    public void reconnect(final ICommandCallback<Boolean> callback) {
        callback.onSuccess(false);
    }

    @Override
    public void checkAppInstalled(final ICommandCallback<Boolean> callback) {
        callback.onSuccess(true);
    }

    @Override
    public boolean launchAppWithCallback(HashMap<String, String> metadata, boolean checkAppOnly, final LaunchCallback launchCallback) {
        // A check-only request is answered with onLaunched right away, since there is no app state
        // to inspect.
        if (checkAppOnly) {
            if (launchCallback != null) {
                launchCallback.onLaunched();
            }
            return true;
        }

        boolean paired = isPaired();
        // The paired state is read once before the call and passed to the manager. A true result
        // means launched, false becomes a COMMAND_FAILED error, and an error is forwarded.
        // launchCallback may be null on every path.
        launcher.launchApp(metadata, paired, new ICommandCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean resultData) {
                if (resultData) {
                    Logger.i(TAG, "App launched, waiting for hello rsp");
                    if (launchCallback != null) {
                        launchCallback.onLaunched();
                    }
                } else {
                    Logger.e(TAG, "App launch failed");
                    if (launchCallback != null) {
                        launchCallback.onError(BelsarioError.newError(
                                "COMMAND_FAILED", "App launch failed"));
                    }
                }
            }

            @Override
            public void onFailure(BelsarioError error) {
                Logger.e(TAG, "Could not launch app!");
                if (launchCallback != null) {
                    launchCallback.onError(error);
                }
            }
        }
        );
        return true;
    }
}
