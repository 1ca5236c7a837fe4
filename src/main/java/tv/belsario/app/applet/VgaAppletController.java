/*
 * Wraps another SyncDeviceController and forwards nearly every query, command, volume and pairing
 * call to it, while supplying its own channel name and version number. Launching goes through
 * launchAppWithCallback. It asks the delegate to launch and connect using the configured app id.
 * Unless only a check was requested, it then runs launchApplet, which calls the delegate's
 * stopApplet and relays that outcome to the caller's LaunchCallback. Both the launch app id and
 * the default channel config come from the ConfigManager singleton, so it must hold the intended
 * app id before a launch starts.
 */
package tv.belsario.app.applet;

import android.support.v4.media.MessageFormatter;

import androidx.datastore.preferences.protobuf.ConcatLog;

import java.util.HashMap;

import tv.belsario.config.api.ConfigManager;
import tv.belsario.config.api.SyncChannelConfig;
import tv.belsario.device.controller.RemoteKey;
import tv.belsario.device.controller.base.AppInstallActions;
import tv.belsario.device.controller.core.base.launch.LaunchCallback;
import tv.belsario.device.controller.base.PairingCallbacks;
import tv.belsario.device.controller.base.SyncDeviceController;
import tv.belsario.device.controller.base.VolumeListener;
import tv.belsario.utils.ICommandCallback;
import tv.belsario.utils.Logger;
import tv.belsario.utils.BelsarioError;

public class VgaAppletController extends SyncDeviceController implements AppInstallActions, PairingCallbacks {

    private static final String TAG = "a";

    /**
     * Target of all forwarding, assigned once in the constructor. Several methods check it for
     * null and then return false or do nothing, while the rest call it directly.
     */
    private SyncDeviceController delegate;

    /**
     * Reads delegate.device for the superclass, so the delegate passed in must not be null at
     * construction.
     */
    public VgaAppletController(SyncDeviceController delegate) {
        super(delegate.device);
        this.delegate = delegate;
    }

    @Override
    public boolean isAppletReceiver() {
        return delegate.isAppletReceiver();
    }

    @Override
    public String getChannelName() {
        // Builds a label around the device's friendly name, e.g. a device named Living Room gives
        // "AppletChannel [Living Room]".
        return MessageFormatter.concat("AppletChannel [", device.friendlyName, "]");
    }

    @Override
    public String getAppId() {
        return delegate.getAppId();
    }

    @Override
    public int getVersion() {
        return 2;
    }

    @Override
    public boolean isActive() {
        if (delegate != null) {
            return delegate.isActive();
        }
        return false;
    }

    @Override
    public boolean isReady() {
        if (delegate != null) {
            return delegate.isReady();
        }
        return false;
    }

    @Override
    public void launchApp(ICommandCallback<Boolean> callback) {
        delegate.launchApp(callback);
    }

    @Override
    public void reconnect(ICommandCallback<Boolean> callback) {
        delegate.reconnect(callback);
    }

    @Override
    public void launchAppStore(ICommandCallback<Boolean> callback) {
        // Like the other null-checked forwards, this never invokes the callback when delegate is
        // null, so a caller waiting on it gets no answer.
        if (delegate != null) {
            delegate.launchAppStore(callback);
        }
    }

    @Override
    public void confirmAppInstall(ICommandCallback<Boolean> callback) {
        if (delegate != null) {
            delegate.confirmAppInstall(callback);
        }
    }

    @Override
    public void cancelAppInstall(ICommandCallback<Boolean> callback) {
        if (delegate != null) {
            delegate.cancelAppInstall(callback);
        }
    }

    @Override
    public void unLaunchApp(String reason) {
        // Ending the app is done by disconnecting the delegate, passing false and the caller's
        // reason through unchanged.
        delegate.disconnect(false, reason);
    }

    @Override
    public void checkAppInstalled(final ICommandCallback<Boolean> callback) {
        Logger.v(TAG, "isAppInstalled");
        delegate.checkAppInstalled(callback);
    }

    @Override
    public void pollAppInstalled(ICommandCallback<Boolean> callback) {
        if (delegate != null) {
            delegate.pollAppInstalled(callback);
        }
    }

    @Override
    public boolean isSyncEnabled() {
        return delegate.isSyncEnabled();
    }

    @Override
    public boolean isConnected() {
        return delegate.isConnected();
    }

    @Override
    public boolean isConnectable() {
        return delegate.isConnectable();
    }

    @Override
    public void sendKey(final RemoteKey key, final ICommandCallback<Boolean> callback) {
        delegate.sendKey(key, callback);
    }

    /**
     * Always returns true at once; the real outcome arrives later through launchCallback, which
     * must be non-null because every path calls it without a check.
     */
    @Override
    public boolean launchAppWithCallback(HashMap<String, String> extraParams,
            final boolean checkOnly, final LaunchCallback launchCallback) {
        // The launch parameters hold a single appid entry read from ConfigManager, the same value
        // that is logged below.
        HashMap<String, String> params = new HashMap<String, String>(){
            {
                put("appid", ConfigManager.getInstance().getAppID());
            }
        };
        Logger.v(TAG, "VGA [A] Launching VGA App with params: appid=" + ConfigManager.getInstance().getAppID());
        // The delegate's results are mapped onto launchCallback. Success leads to onLaunched,
        // directly when checkOnly is true and otherwise after launchApplet. Failure leads to
        // onError, and disconnection leads to onDisconnected.
        delegate.launchAndConnect(params, checkOnly, new LaunchCallback() {

            @Override
            public void onSuccess() {
                Logger.w(TAG, "VGA [A] LaunchAndConnect SUCCEEDED for real device!");
                // With checkOnly, a successful launch and connect is taken as enough, and
                // launchApplet is skipped.
                if (checkOnly) {
                    launchCallback.onLaunched();
                    return;
                }
                launchApplet(new ICommandCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean resultData) {
                        launchCallback.onLaunched();
                    }

                    @Override
                    public void onFailure(BelsarioError error) {
                        launchCallback.onError(error);
                    }
                });
            }

            @Override
            public void onFailure(BelsarioError error) {
                Logger.w(TAG, "VGA [A] LaunchAndConnect FAILED for real device!");
                launchCallback.onError(error);
            }

            @Override
            public void onDisconnection(BelsarioError error) {
                Logger.w(TAG, "VGA [A] LaunchAndConnect DISCONNECTED for real device!");
                launchCallback.onDisconnected(error);
            }

            @Override
            public void onProgress(int currentRetryAttemptCount, String failureReason, int retryCountOnFailure) {
                // Retry progress is reported through onConnected, with the attempt count, failure
                // reason and retry count passed in the same order.
                launchCallback.onConnected(currentRetryAttemptCount,failureReason, retryCountOnFailure);
            }
        });

        return true;
    }

    /**
     * Runs after a successful launchAndConnect. It issues the delegate's stopApplet for the
     * configured app id and passes the Boolean result or the error straight to callback.
     */
    private void launchApplet(final ICommandCallback<Boolean> callback) {
        String appletId = ConfigManager.getInstance().getAppID();

        ConcatLog.log("VGA [B] Starting LaunchApplet for applet = ", appletId, TAG);

        delegate.stopApplet(appletId, new ICommandCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean resultData) {
                Logger.d(TAG, "VGA [B] LaunchApplet for applet succeeded");
                callback.onSuccess(resultData);
            }

            @Override
            public void onFailure(BelsarioError error) {
                Logger.d(TAG, "VGA [B] LaunchApplet for applet failed");
                callback.onFailure(error);
            }
        });
    }

    @Override
    public boolean isVolumeSupported() {
        return delegate.isVolumeSupported();
    }

    @Override
    public void setMuted(boolean mute) {
        delegate.setMuted(mute);
    }

    @Override
    public void setVolume(float volume) {

        delegate.setVolume(volume);
    }

    @Override
    public float getVolume() {
        return delegate.getVolume();
    }

    @Override
    public void addListener(VolumeListener listener) {
        delegate.addListener(listener);
    }

    @Override
    public void removeListener(VolumeListener listener) {
        delegate.removeListener(listener);
    }

    @Override
    public int getStatus() {
        return delegate.getStatus();
    }

    @Override
    public SyncChannelConfig getDefaultChannelConfig() {
        // Looks up the delegate's channel config for the configured app id rather than any value
        // held here, so changing the app id in ConfigManager changes the result.
        return delegate.getChannelConfigForApp(ConfigManager.getInstance().getAppID());
    }

    @Override
    public void confirmPairing(String pin, ICommandCallback<Boolean> callback) {
        if (delegate != null) {
            delegate.confirmPairing(pin, callback);
        }
    }

    @Override
    public void checkPairing(ICommandCallback<Boolean> callback) {
        if (delegate != null) {
            delegate.checkPairing(callback);
        }
    }

    @Override
    public boolean isPaired() {
        return delegate.isPaired();
    }
}
