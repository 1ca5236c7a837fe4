/*
 * Sync controller for a sender test mode with no device app to launch. launchAndConnect only
 * connects the sync channel through connectFromSync and maps its success, failure and
 * disconnection events onto the LaunchCallback. Both constructors install a new
 * SenderTestSyncChannel as the sync client. The app id comes from the stored ConfigManager, and
 * the channel name is fixed.
 */
package tv.belsario.app.control;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import java.util.HashMap;

import tv.belsario.config.api.ConfigManager;
import tv.belsario.config.api.SyncChannelConfig;
import tv.belsario.device.controller.base.SyncDeviceController;
import tv.belsario.device.controller.core.base.launch.LaunchCallback;
import tv.belsario.device.impl.channels.sync.sendertest.channel.SenderTestSyncChannel;
import tv.belsario.device.filter.DeviceInstance;
import tv.belsario.sync.IChannelProvider;
import tv.belsario.sync.channel.factory.SyncChannelConfigFactory;
import tv.belsario.utils.NetworkUtils;
import tv.belsario.utils.BelsarioError;

public class SenderTestController extends SyncDeviceController {

    private static final String SENDER_TEST_TAG = "SenderTestClient";

    /**
     * Source of getAppId: the global instance by default, an injected one in tests.
     */
    private final ConfigManager configManager2;

    /**
     * Set only by the test constructor; the default constructor leaves it null.
     */
    private NetworkUtils networkUtils;

    public SenderTestController() {
        super(DeviceInstance.getInstance());

        configManager2 = ConfigManager.getInstance();
        // syncClient is a field set on the superclass; here it is always a SenderTestSyncChannel.
        syncClient = new SenderTestSyncChannel();
    }

    @VisibleForTesting
    public SenderTestController(@NonNull NetworkUtils networkUtils, @NonNull ConfigManager configManager) {
        // Passes a null DeviceInstance to the superclass; the config manager and network utilities
        // are injected instead of looked up.
        super(null);

        this.networkUtils = networkUtils;
        this.configManager2 = configManager;
        syncClient = new SenderTestSyncChannel();
    }

    @Override
    public String getAppId() {
        return configManager2.getAppID();
    }

    @Override
    public String getChannelName() {
        return "SenderTestModeChannel";
    }

    @Override
    public String toString() {
        return SENDER_TEST_TAG;
    }

    @Override
    public SyncChannelConfig getFallbackChannelConfig() {
        // Fallback config from the factory's sender test builder, with the key string passed as
        // is.
        return SyncChannelConfigFactory.createSenderTestChannelConfig("ext_ip:int_ip");
    }

    @Override
    public void launchAndConnect(HashMap<String, String> hashMap, boolean b, LaunchCallback callback) {
        // In sender test mode there is nothing to launch; just connect the sync channel
        connectFromSync(getDefaultChannelConfig(), b, new IChannelProvider.IChannelStatusCallback() {
            @Override
            public void onConnectionSuccess() {
                if (callback != null) {
                    callback.onLaunchSuccess();
                }
            }

            @Override
            public void onConnectionFailure(BelsarioError error) {
                if (callback != null) {
                    callback.onLaunchFailure(error);
                }
            }

            @Override
            public void onDisconnection(BelsarioError error) {
                // Disconnections are forwarded too, so the callback can still hear about the
                // channel after a successful connect.
                if (callback != null) {
                    callback.onDisconnection(error);
                }
            }
        });
    }
}
