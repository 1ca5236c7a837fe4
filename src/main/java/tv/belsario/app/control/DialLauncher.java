/*
 * Drives app launch and install checks on a DIAL device by forwarding each request to a DialApp.
 * The DialApp is built from the device's DIAL service entry and its configured DIAL name.
 * launchAppWithCallback adds the device id and the configured app id to the launch parameters. It
 * then either only checks that the app is running or asks DialApp to launch it, and maps each
 * DialApp result onto the LaunchCallback. The device id sent to the device is the discovered id
 * with DIAL URN pieces removed, and the same value goes into the enrichment data.
 */
package tv.belsario.app.control;

import java.util.HashMap;

import logging.DebugLog;
import tv.belsario.config.api.ConfigManager;
import tv.belsario.config.api.SyncChannelConfig;
import tv.belsario.dial.app.DialApp;
import tv.belsario.device.controller.base.SyncDeviceController;
import tv.belsario.device.controller.core.base.launch.LaunchCallback;
import tv.belsario.device.filter.DeviceInstance;
import tv.belsario.discovery.instance.ServiceType;
import tv.belsario.discovery.instance.SsdpServiceInstance;
import tv.belsario.sync.channel.factory.SyncChannelConfigFactory;
import tv.belsario.utils.ICommandCallback;
import tv.belsario.utils.Logger;
import tv.belsario.utils.BelsarioError;

/**
 * DialLauncher is a screen sync controller for
 * DIAL supported devices
 */
public class DialLauncher extends SyncDeviceController {

    private static final String TAG = "p";

    private DialApp dialClient;

    public DialLauncher(DeviceInstance deviceInstance) {
        super(deviceInstance);

        String dialName = deviceInstance.getType().getDeviceConfig().mDialName;
        // The service entry stored under ServiceType.DIAL is cast to SsdpServiceInstance and
        // handed to DialApp as it is.
        SsdpServiceInstance ssdpInstance = (SsdpServiceInstance) deviceInstance.services.get(ServiceType.DIAL);
        dialClient = new DialApp(dialName, ssdpInstance);
    }

    @Override
    public int getVersion() { return 3; }

    @Override
    public SyncChannelConfig getFallbackChannelConfig() {
        return SyncChannelConfigFactory.createPubnubChannelConfig("device_id");
    }

    /**
     * Both branches return true at once; the launch outcome reaches the caller only through
     * launchCallback, from inside the DialApp callbacks.
     */
    @Override
    public boolean launchAppWithCallback(HashMap<String, String> params, boolean alreadyRunning, final LaunchCallback launchCallback) {

        if (params == null) {
            Logger.v(TAG, "LaunchApp called with null params!");
            params = new HashMap<>();
        }

        // The caller's map is changed in place: deviceid and appid are added or overwritten before
        // either branch runs, even though the alreadyRunning branch never passes params to
        // DialApp.
        params.put("deviceid", getDeviceId());

        // appid is always the full Belsario app id from the config
        params.put("appid", ConfigManager.getInstance().getAppID());

        // With alreadyRunning set nothing is launched: a true answer from isAppRunning counts as
        // launched, false becomes a GENERIC_ERROR failure, and a failed query passes its own error
        // through.
        if (alreadyRunning) {
            dialClient.isAppRunning(new ICommandCallback<Boolean>() {
                @Override
                public void onSuccess(Boolean c) {
                    if (c) {
                        launchCallback.onLaunched();
                    } else {
                        BelsarioError failureReason = BelsarioError.newError("GENERIC_ERROR", "App is not running");
                        launchCallback.onLaunchFailed(failureReason);
                    }
                }

                @Override
                public void onFailure(BelsarioError belsarioError) {
                    launchCallback.onLaunchFailed(belsarioError);
                }
            });
            return true;
        }

        DebugLog.appendAndLog(new StringBuilder("LaunchApp called with params: appid="), params.get("appid"), TAG);

        // Any onSuccess is taken as launched whatever Boolean DialApp reports; only onFailure
        // becomes a failed launch.
        dialClient.launchApp(params, new ICommandCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean c) {
                Logger.v(TAG, "App launched, waiting for hello rsp");
                launchCallback.onLaunched();
            }

            @Override
            public void onFailure(BelsarioError belsarioError) {
                Logger.w(TAG, "Could not launch app!");
                launchCallback.onLaunchFailed(belsarioError);
            }
        });

        return true;
    }

    @Override
    public void checkAppInstalled(ICommandCallback<Boolean> callback) {
        dialClient.isAppAvailable(callback);
    }

    @Override
    public void launchAppStore(ICommandCallback<Boolean> callback) {
        dialClient.launchAppStore(callback);
    }

    @Override
    public void confirmAppInstall(ICommandCallback<Boolean> callback) {

    }

    @Override
    public void cancelAppInstall(ICommandCallback<Boolean> callback) {

    }

    /**
     * Only asks DialApp whether the app is running; no launch request is sent from here.
     */
    @Override
    public void launchApp(ICommandCallback<Boolean> callback) {
        dialClient.isAppRunning(callback);
    }

    @Override
    public void pollAppInstalled(ICommandCallback<Boolean> callback) {
        dialClient.pollAppInstalled(callback);
    }

    /**
     * Strips the DIAL URN parts out of id. replaceAll takes regex patterns, but these
     * strings contain no special characters. A null id would throw.
     */
    private String getDeviceId() {
        // Worked example: "urn:dial-multiscreen-org:service:dial:1" loses "dial-multiscreen-org"
        // to give "urn::service:dial:1", then "urn:" to give ":service:dial:1", then
        // "service:dial" to give "::1", so the separators between the removed pieces stay in the
        // result.
        String unqid = device.id;
        unqid = unqid.replaceAll("dial-multiscreen-org", "");
        unqid = unqid.replaceAll("urn:", "");
        unqid = unqid.replaceAll("service:dial", "");
        return unqid;
    }

    /**
     * Adds the DIAL device id to the enrichment data built by the base class.
     */
    @Override
    public HashMap<String, String> buildEnrichmentData(String fromDeviceId) {
        // put replaces any device_id entry the base class map already holds.
        HashMap<String, String> data = super.buildEnrichmentData(fromDeviceId);
        data.put("device_id", getDeviceId());
        return data;
    }
}
