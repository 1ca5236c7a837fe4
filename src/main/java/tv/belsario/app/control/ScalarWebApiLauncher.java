/*
 * Simulates a controller for a device reached through the Scalar Web API, answering every launch,
 * pairing and install query from a LaunchConfig. Most answers are posted through
 * AsyncManager.runOnUIDelayed after the delay the config names for that query. launchApp,
 * cancelAppInstall and reconnect succeed at once. The config comes from a TestSsdpInstance among
 * the device's services or from setConfig, and the base sync client is swapped for a stub.
 */
package tv.belsario.app.control;

import java.util.HashMap;

import tv.belsario.sync.client.base.BaseSyncClient;
import tv.belsario.install.polling.AppCommandListener;
import tv.belsario.device.controller.base.AppInstallActions;
import tv.belsario.device.controller.base.PairingCallbacks;
import tv.belsario.device.controller.base.SyncDeviceController;
import tv.belsario.device.controller.core.base.launch.LaunchCallback;
import tv.belsario.device.filter.DeviceInstance;
import tv.belsario.discovery.instance.SsdpInstance;
import tv.belsario.discovery.instance.TestSsdpInstance;
import tv.belsario.fetch.AppVideo;
import tv.belsario.sync.channel.base.BaseChannel;
import tv.belsario.sync.message.SyncMessage;
import tv.belsario.utils.Async.AsyncManager;
import tv.belsario.utils.ICommandCallback;
import tv.belsario.utils.BelsarioError;

public class ScalarWebApiLauncher extends SyncDeviceController
        implements AppInstallActions, PairingCallbacks, AppCommandListener {

    private LaunchConfig config;

    public ScalarWebApiLauncher(DeviceInstance deviceInstance) {
        super(deviceInstance);

        // The sync client is replaced by a stub whose send only passes through to BaseChannel, with an
        // empty name.
        syncClient = new BaseSyncClient() {
            @Override
            public BaseChannel getChannel() {
                // getChannel builds a new BaseChannel on each call, so nothing set on one returned
                // channel is seen through the next.
                return new BaseChannel("") {
                    @Override
                    public void send(SyncMessage syncMessage, ICommandCallback<Boolean> callback) {
                        super.send(syncMessage, callback);
                    }
                };
            }
        };

        // take the config from a test service instance, if there is one
        for(SsdpInstance ssdpInstance : deviceInstance.services.values()) {
            if (ssdpInstance instanceof TestSsdpInstance) {
                LaunchConfig details = ((TestSsdpInstance) ssdpInstance).getDetails();

                if (details != null) {
                    config = details;
                }
            }
        }
    }

    @Override
    public boolean isActive() {
        // Tied to syncCheckEnabled, which defaults to true.
        return config.isSyncCheckEnabled();
    }

    @Override
    public boolean isVideoPlaying() {
        return false;
    }

    public void onVideoUrlChanged(AppVideo video, String prevUrl) {

    }

    public void onVideoPositionChanged(AppVideo video, long prevPosition) {

    }

    public void onVideoSeeked(AppVideo video, long prevPosition) {

    }

    public void onVideoStarted(AppVideo video) {

    }

    public void onVideoStopped(AppVideo video) {

    }

    @Override
    public String getAppId() {
        return super.getAppId();
    }

    @Override
    public void launchApp(ICommandCallback<Boolean> callback) {
        callback.onSuccess(true);
    }

    @Override
    public void launchAppStore(final ICommandCallback<Boolean> callback) {
        // Reports visible after visibilityDelayMs; with the defaults that is true after 1000 ms.
        AsyncManager.runOnUIDelayed(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(config.isVisible());
            }
        }, config.getVisibilityDelayMs());
    }

    public void queryIdle(final ICommandCallback<Boolean> callback) {
        AsyncManager.runOnUIDelayed(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(config.isLaunchable());
            }

        }, config.getRsvpDelayMs());
    }

    @Override
    public void launchAndConnect(final HashMap<String, String> params, final boolean alreadyRunning, final LaunchCallback launchCallback) {
        // params and alreadyRunning are not read; after pinDelayMs the responding flag chooses
        // between the three-argument onLaunched followed later by the plain one, or a single
        // failure.
        AsyncManager.runOnUIDelayed(new Runnable() {
            @Override
            public void run() {
                if (config.isResponding()) {
                    launchCallback.onLaunched(1,"launched", 2);
                    notifyLaunched(launchCallback);
                } else {
                    launchCallback.onLaunchFailed(BelsarioError.newError(""));
                }
            }
        }, config.getPinDelayMs());
    }

    /**
     * Schedules the second, no-argument onLaunched one more pinDelayMs after the first.
     */
    private void notifyLaunched(final LaunchCallback launchCallback) {
        AsyncManager.runOnUIDelayed(new Runnable() {
            @Override
            public void run() {
                launchCallback.onLaunched();
            }
        }, config.getPinDelayMs());
    }

    @Override
    public void confirmAppInstall(final ICommandCallback<Boolean> callback) {
        AsyncManager.runOnUIDelayed(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(config.isRunning());
            }
        }, config.getHelloDelayMs());
    }

    @Override
    public void cancelAppInstall(final ICommandCallback<Boolean> callback) {
        callback.onSuccess(true);
    }

    @Override
    public void reconnect(final ICommandCallback<Boolean> callback) {
        callback.onSuccess(true);
    }

    @Override
    public void checkPairing(final ICommandCallback<Boolean> callback) {
        AsyncManager.runOnUIDelayed(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(config.isSyncEnabled());
            }
        }, config.getLaunchCheckDelayMs());
    }

    @Override
    public void confirmPairing(final String pin, final ICommandCallback<Boolean> callback) {
        AsyncManager.runOnUIDelayed(new Runnable() {
            @Override
            public void run() {
                // Only the PINs "123" and "12345678" count as correct; a null pin gives false,
                // since equals is called on the literals.
                boolean pin123 = "123".equals(pin) || "12345678".equals(pin);
                callback.onSuccess(pin123);
            }
        }, config.getAppStatusDelayMs());
    }

    @Override
    public void checkAppInstalled(final ICommandCallback<Boolean> callback) {
        // busy and rsvpDelayMs are read when the request is made, but ready is read when the
        // delayed task runs, so a setConfig in between changes only the ready answer.
        Runnable r = null;
        if (config.isBusy()) {
            r = new Runnable() {
                @Override
                public void run() {
                    callback.onFailure(BelsarioError.newError("GENERIC_ERROR", "Failed to fetch AppStatus"));
                }
            };
        } else {
            r = new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess(config.isReady());
                }
            };
        }
        AsyncManager.runOnUIDelayed(r,config.getRsvpDelayMs());
    }

    @Override
    public void pollAppInstalled(final ICommandCallback<Boolean> callback) {
        AsyncManager.runOnUIDelayed(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(config.isLaunchEnabled());
            }
        }, config.getLaunchTimeoutMs());
    }

    @Override
    public boolean isReady() {
        // With the defaults recovering is false, so readiness comes from the base class.
        if (config.isRecovering()) {
            return config.isResumeAllowed();
        } else {
            return super.isReady();
        }
    }

    /**
     * Replaces the config read by every later query and by delayed tasks that have not yet run;
     * returns its argument.
     */
    public LaunchConfig setConfig(LaunchConfig config) {
        this.config = config;
        return config;
    }

    public LaunchConfig getConfig() {
        return config;
    }
}
