/*
 * Base controller for screens reached over a sync channel. It picks the channel configuration and
 * app id for a device, forwards connect and disconnect to the inherited sync client, and names the
 * channel. Channel config comes from the screen's entry in the config manager when that entry is
 * valid, otherwise from a fixed fallback, and is then enriched with device data. The sync client
 * must be assigned before connect or disconnect is called.
 */
package tv.belsario.device.controller.base;

import androidx.annotation.NonNull;

import java.util.HashMap;

import tv.belsario.config.api.ConfigHelper;
import tv.belsario.config.api.ConfigManager;
import tv.belsario.config.api.ScreenDeviceConfig;
import tv.belsario.config.api.SyncChannelConfig;
import tv.belsario.device.controller.core.base.launch.LaunchCallback;
import tv.belsario.device.filter.DeviceInstance;
import tv.belsario.sync.IChannelProvider;
import tv.belsario.sync.channel.factory.SyncChannelConfigFactory;
import tv.belsario.utils.ICommandCallback;
import tv.belsario.utils.Logger;
import tv.belsario.utils.BelsarioError;

/**
 * A controller that provides sync channel first capability
 */
public class SyncDeviceController extends DeviceController {

    /**
     * Runtime simple class name, so log lines from a subclass carry the subclass's name rather
     * than this class's.
     */
    private final String tag = getClass().getSimpleName();
    protected final ConfigManager configManager;

    public SyncDeviceController(DeviceInstance deviceInstance) {
        super(deviceInstance);

        // Uses the shared ConfigManager instance; the other constructor takes one from the caller.
        this.configManager = ConfigManager.getInstance();
    }

    public SyncDeviceController(DeviceInstance deviceInstance, ConfigManager configManager) {
        super(deviceInstance);

        this.configManager = configManager;
    }

    // ////////////////////////////////////////////////////////////////
    //
    //                         App Action
    //
    // ////////////////////////////////////////////////////////////////
    public void unLaunchApp(String appID) {
        Logger.v(tag, "unLaunchApp()");
        // Nothing much to do in the base implementation
    }

    @Override
    public void launchApp(ICommandCallback<Boolean> callback) {
        // Reports failure with only the error code and never succeeds; subclasses that can launch
        // must override it.
        callback.onFailure(BelsarioError.newError("ABSTRACT_METHOD_NOT_IMPLEMENTED"));
    }

    @Override
    public void reconnect(final ICommandCallback<Boolean> callback) {
        // In this class launchApp always fails, so reconnect fails unless a subclass overrides
        // launchApp.
        launchApp(callback);
    }

    // ////////////////////////////////////////////////////////////////
    //                              SYNC
    // ////////////////////////////////////////////////////////////////

    public void connectFromSync(SyncChannelConfig syncChannelConfig, boolean force, IChannelProvider.IChannelStatusCallback connectCallback) {
        Logger.v(tag, "connectFromSync() " + syncChannelConfig);
        // The channel name is recomputed on every connect from the current app id and friendly
        // name, and force is passed through unchanged.
        syncClient.connect(syncChannelConfig, getChannelName(),force, connectCallback);
    }

    public void disconnectFromSync() {
        Logger.v(tag, "disconnectFromSync()");
        syncClient.disconnect();
    }


    /**
     * Overridable: Sub-classes have the ability to change this completely.
     */
    public boolean launchAppWithCallback(HashMap<String, String> extOptions, boolean shouldConnect, LaunchCallback launchCallback) {
        Logger.v(tag, "launchApp()");

        // With shouldConnect false, the method returns false without invoking launchCallback at
        // all, so callers must act on the return value.
        if (shouldConnect) {
            launchCallback.onLaunchSuccess();
            return true;
        }
        return false;
    }

    public SyncChannelConfig getChannelConfigForApp(String appId) {
        SyncChannelConfig screenConfig = getScreenSyncConfig();

        final SyncChannelConfig config;

        // fall back to the default channel config
        if (screenConfig != null && screenConfig.isValid()) {
            config = screenConfig;
        } else {
            config = getFallbackChannelConfig();
        }

        SyncChannelConfigFactory syncChannelConfigFactory = new SyncChannelConfigFactory();

        // The provider builds the enrichment map only when the factory calls getData, using the
        // appId captured from this call.
        SyncChannelConfig channelConfig =
                syncChannelConfigFactory.getEnrichedSyncChannelConfig(config, new SyncChannelConfigFactory.ChannelConfigDataProvider() {
                    @NonNull
                    @Override
                    public HashMap<String, String> getData() {
                        return buildEnrichmentData(appId);
                    }
                });

        return channelConfig;
    }

    public SyncChannelConfig getDefaultChannelConfig() {
        // getAppId yields an empty string when its lookup throws, so the enrichment then carries
        // an empty app_id.
        return getChannelConfigForApp(this.getAppId());
    }

    public HashMap<String, String> buildEnrichmentData(String appId) {
        HashMap<String, String> enrichmentData = new HashMap<String, String>();

        // Entries are added in order, so an exception skips the rest: if device.getType() throws,
        // device_type and ext_ip are missing while the earlier keys stay, and the partial map is
        // still returned.
        try {
            enrichmentData.put("int_ip", device.getBaseIpAddress());
            enrichmentData.put("serial_number", this.device.serialNumber);
            enrichmentData.put("friendly_name", this.device.friendlyName);
            enrichmentData.put("device_id", this.device.id);
            enrichmentData.put("app_id", appId);
            enrichmentData.put("<ws_base_url>", this.device.serviceName);
            enrichmentData.put("device_type", this.device.getType().toString());
            enrichmentData.put("ext_ip", ConfigManager.getInstance().getExternalIPV4Address());
        } catch (Exception ex) {
            Logger.e(tag, "Failed to provide enrichment data, " + ex.getMessage());
        }
        return enrichmentData;
    }

    /**
     * gets the screen config.
     */
    private SyncChannelConfig getScreenSyncConfig() {
        SyncChannelConfig screenConfig = null;

        try {
            ConfigManager coreConfig = configManager;
            // A null screen config from the manager makes the next line throw, and the catch turns
            // that into a null result and a log entry.
            ScreenDeviceConfig screenDeviceConfig = coreConfig.getScreenDeviceConfig(this.device.getType().typeName);
            screenConfig = screenDeviceConfig.getSyncChannelConfig();
        } catch (Exception ex) {
            Logger.e(tag, "Failed to enrich the channel id" + ex.getMessage());
        }

        return screenConfig;
    }

    /*
    Returns the default Pubnub channel config
     */
    public SyncChannelConfig getFallbackChannelConfig() {
        // Fixed pattern used whenever the screen has no valid sync config of its own.
        return SyncChannelConfigFactory.createPubnubChannelConfig("ext_ip:int_ip");
    }

    public String getAppId() {
        String targetAppId = "";
        try {
            ScreenDeviceConfig screenDeviceConfig = configManager.getScreenDeviceConfig(device.getType().typeName);
            // A screen-specific target app id wins only when it is non-empty; an mTargetAppId of
            // "" falls back to the manager's global app id.
            if (screenDeviceConfig != null && screenDeviceConfig.mTargetAppId != null && !screenDeviceConfig.mTargetAppId.isEmpty()) {
                targetAppId = screenDeviceConfig.mTargetAppId;
            } else {
                targetAppId = configManager.getAppID();
            }
        } catch (Exception e) {
            Logger.e(tag,"Error getting AppId: " + e.getLocalizedMessage());
        }
		return targetAppId;
	}

    public String getChannelName() {
        String channelName;
        if(ConfigHelper.Companion.isTargetAppReceiverWithApplets(device.getType().typeName)) {
            String targetAppId = getAppId();
            // For receivers with applets, the prefix depends on the app id: the literal
            // "vzb0000000" gives "VGA" and any other id gives "RECEIVER_WITH_APPLETS", so a
            // friendly name of Living Room yields "VGA Channel [Living Room]".
            channelName = targetAppId.equals("vzb0000000") ? "VGA" : "RECEIVER_WITH_APPLETS";
            channelName = channelName + " Channel [%s]";
            channelName = String.format(channelName, device.friendlyName);
        } else {
            // Other screens get the plain form, for example "APP Channel [Living Room]".
            channelName = "APP Channel [" + device.friendlyName + "]";
        }

        return channelName;
    }
}
