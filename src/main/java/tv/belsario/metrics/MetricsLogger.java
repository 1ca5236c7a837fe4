/*
 * Collects analytics events about videos, screen devices, discovery and stage timing, and passes
 * each one to an IMetrics sink. Each public log method builds a property set with the nested
 * PropertiesBuilder and then calls sendEvent, which drops the event unless a sink exists and
 * logging is enabled. The builder reads the application context, device cache, selection state and
 * video state through static getters, so a MetricsLogger must be constructed before any builder is
 * created. Two paths send later rather than at once: new mobile views wait for a metadata fetch,
 * and discovered connected devices wait for an app-install check.
 */
package tv.belsario.metrics;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.annotation.VisibleForTesting;
import androidx.core.content.ContextCompat;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;

import org.json.JSONArray;

import tv.belsario.api.VideoMetadata;
import tv.belsario.config.api.ConfigManager;
import tv.belsario.config.controller.IDUtils;
import tv.belsario.device.controller.base.DeviceController;
import tv.belsario.device.controller.base.SyncDeviceController;
import tv.belsario.devicecache.DeviceCache;
import tv.belsario.device.filter.DeviceInstance;
import tv.belsario.device.filter.DeviceType;
import tv.belsario.d.cache.lastused.DeviceStateManager;
import tv.belsario.d.cache.video.VideoStateManager;
import tv.belsario.environment.Environment;
import tv.belsario.net.ssl.ViewUtil;
import tv.belsario.ui.flow.cast.CastActionHandler;
import tv.belsario.utils.ICommandCallback;
import tv.belsario.utils.Logger;
import tv.belsario.utils.BelsarioError;
import tv.belsario.fetch.AppVideo;

public class MetricsLogger {

    /**
     * Tag for every log line written here and in the builder; getTag exposes it to code that has
     * no instance.
     */
    private static final String logTag = "tv.belsario.metrics.c";

    /**
     * These four collaborators are static yet assigned in the constructors, so each new
     * MetricsLogger replaces them for every instance and for every PropertiesBuilder, which reads
     * them through the static getters below.
     */
    private static Context appContext;
    private static DeviceCache deviceManager;
    private static DeviceStateManager selector;
    private static VideoStateManager registry;
    private IMetrics metrics = null;
    /**
     * The production constructor leaves this false, so events are dropped until enable() is
     * called; the test constructor turns it on.
     */
    private boolean enabled = false;

    public void enable() {
        enabled = true;
    }

    public void disable() {
        enabled = false;
    }

    /**
     * Builds the real sink from the context and config; logging stays disabled until enable().
     */
    public MetricsLogger(Context appContext, ConfigManager config, DeviceCache devices, DeviceStateManager selector, VideoStateManager registry) {
        this.appContext = appContext;
        metrics = new BelsarioMetrics(appContext, config);
        this.deviceManager = devices;
        this.selector = selector;
        this.registry = registry;
    }

    /**
     * Takes an injected sink and starts enabled, so tests can send events without calling
     * enable().
     */
    @VisibleForTesting
    public MetricsLogger(Context appContext, IMetrics metrics, DeviceCache devices, DeviceStateManager selector, VideoStateManager registry) {
        this.appContext = appContext;
        this.metrics = metrics;
        this.deviceManager = devices;
        this.selector = selector;
        this.registry = registry;
        this.enabled = true;
    }

    /**
     * The view is logged only after the metadata fetch succeeds, with viaSmartPlay false; on
     * failure nothing is sent and a warning is logged. The callback reaches the private
     * logMobileView through forwardMobileView.
     */
    public void logNewMobileView(final Object metadata) {
        final AppVideo video = new AppVideo();
        video.setVideo(metadata);
        video.fetchMetadata(new ICommandCallback<VideoMetadata>() {

            @Override
            public void onSuccess(VideoMetadata response) {
                forwardMobileView(MetricsLogger.this, video, false);
            }

            @Override
            public void onFailure(BelsarioError error) {
                Logger.w(logTag, "Not logging new mobile view. Got error while trying to fetch metadata for " + metadata);
            }
        });
    }

    /**
     * Same event as a regular mobile view, marked with VIA_SMART_PLAY true.
     */
    public void logSmartPlay(AppVideo video) {
        logMobileView(video, true);
    }

    public void logLinkReceived(String id, String sourceApp, String sessionId, String linkType) {
        // Null or empty link arguments are recorded as "UNKNOWN" by withLinkInfo.
        PropertiesBuilder properties = new PropertiesBuilder()
                .withScreenAvailability()
                .withAnyScreenAvailability()
                .withDeviceSelected()
                .withDeviceType()
                .withAllowedDevices()
                .withAllDevices()
                .withLinkInfo(id, sourceApp, sessionId, linkType);

        sendEvent(MetricsEvent.VZB_LINK_RECEIVED, properties.build());
    }

    public void logNewTvView(AppVideo video) {
        PropertiesBuilder properties = new PropertiesBuilder()
                .withScreenAvailability()
                .withAnyScreenAvailability()
                .withDeviceSelected()
                .withDeviceType()
                .withAllowedDevices()
                .withAllDevices()
                .withVideo(video);

        sendEvent(MetricsEvent.NEW_TV_VIEW, properties.build());
    }

    public void logSdkEntryPoint(AppVideo video, CastActionHandler.ActionType action) {
        // withEntryPoint also stores the action in the builder's static entryPoint, so builders
        // created later start with this action as their default entry point.
        PropertiesBuilder properties = new PropertiesBuilder()
                .withEntryPoint(action)
                .withScreenAvailability()
                .withAnyScreenAvailability()
                .withDeviceSelected()
                .withDeviceType()
                .withAllowedDevices()
                .withAllDevices()
                .withVideo(video);

        sendEvent(MetricsEvent.SDK_ENTRY_POINT, properties.build());
    }

    private void logMobileView(AppVideo video, boolean viaSmartPlay) {
        PropertiesBuilder properties = new PropertiesBuilder()
                .withScreenAvailability()
                .withAnyScreenAvailability()
                .withDeviceSelected()
                .withDeviceType()
                .withAllowedDevices()
                .withAllDevices()
                .withVideo(video)
                .withProperty(MetricsProperties.Key.VIA_SMART_PLAY, viaSmartPlay);

        sendEvent(MetricsEvent.NEW_MOBILE_VIEW, properties.build());
    }

    /**
     * Sends at most a configured number of discovery events per DeviceInstance, and adds app
     * details when the device is connected.
     */
    public void logDeviceDiscovered(final DeviceInstance info) {
        if (info == null) {
            return;
        }
    
        // The limit comes from feature config and defaults to 3 when the key is absent.
        long limit = ConfigManager.getInstance().
            getFeatureIntegerConfig("metricsParams.deviceDiscoveredEventLimit", 3);
        // The counter lives on the DeviceInstance, so it resets only for a new instance. With the
        // default limit of 3 and a starting count of 0, the calls see 0, 1 and 2, store 1, 2 and
        // 3, and send; the fourth call sees 3 and returns.
        int count = info.retryCount;
        if (count >= limit) {
            Logger.v(logTag, "Not logging device discovered. Exceeds per device limit = " + limit);
            return;
        }
        info.retryCount = ++count;

        // WAN and WIFI devices also emit a discovery-updated event, sent before this device's own
        // event.
        if (DeviceType.WAN == info.type || DeviceType.WIFI == info.type) {
            logDiscoveryUpdated();
        }

        // Only the screen device fields and the local device name are added, not the availability
        // and selection fields that the other events carry.
        final MetricsProperties properties = new PropertiesBuilder()
                .withScreenDevice(info)
                .withDeviceName()
                .build();

        // Placeholders so the three app keys are present even when the device is UNKNOWN, not
        // allowed, or has no connection; the branch below overwrites them when it can.
        properties.put(MetricsProperties.Key.VZB_SCREEN_APP_ID, "UNKNOWN");
        properties.put(MetricsProperties.Key.SCREEN_REQUIRES_APP_INSTALL, "UNKNOWN");
        properties.put(MetricsProperties.Key.SCREEN_APP_INSTALLED, "UNKNOWN");

        // Cleared only when the event will be sent from the asynchronous callback, so the event is
        // sent exactly once on either path.
        boolean shouldLogDeviceStatus = true;
        if (!info.getType().equals(DeviceType.UNKNOWN) && info.isAllowed()) {
            final DeviceController connection = info.connection;
            if (connection != null) {
                final boolean connected = connection.isConnected();
                properties.put(MetricsProperties.Key.SCREEN_REQUIRES_APP_INSTALL, connected);

                final SyncDeviceController controller = info.connection;
                // An empty app id from the controller is reported as "UNKNOWN".
                final String appId = controller != null && !controller.getAppId().isEmpty()
                        ? info.connection.getAppId() : "UNKNOWN";
                properties.put(MetricsProperties.Key.VZB_SCREEN_APP_ID, appId);

                if (connected) {
                    shouldLogDeviceStatus = false;

                    // The properties object is captured and changed inside the callback, so it
                    // must not be reused elsewhere. Success records the reported flag and failure
                    // records false; both then send the event through forwardEvent.
                    info.connection.checkAppInstalled(new ICommandCallback<Boolean>() {
                        @Override
                        public void onSuccess(Boolean response) {
                            properties.put(MetricsProperties.Key.SCREEN_APP_INSTALLED, response);
                            forwardEvent(MetricsLogger.this, MetricsEvent.DEVICE_DISCOVERED, properties);
                        }

                        @Override
                        public void onFailure(BelsarioError error) {
                            properties.put(MetricsProperties.Key.SCREEN_APP_INSTALLED, false);
                            forwardEvent(MetricsLogger.this, MetricsEvent.DEVICE_DISCOVERED, properties);
                        }
                    });
                }
            }
        }

        // Reached synchronously for devices of UNKNOWN type, devices that are not allowed, devices
        // without a connection, and devices that are not connected.
        if (shouldLogDeviceStatus) {
            sendEvent(MetricsEvent.DEVICE_DISCOVERED, properties);
        }
    }

    public void logStageDuration(MetricsEvent event, long previousTime, long totalTime) {
        logStageDuration(event, previousTime, totalTime, null);
    }

    /**
     * metaData is merged before the two timing keys, so it can overwrite the common fields, but
     * any timing values it holds are replaced by previousTime and totalTime. Null metaData adds
     * nothing.
     */
    public void logStageDuration(MetricsEvent event, long previousTime, long totalTime, MetricsProperties metaData) {
        PropertiesBuilder properties = new PropertiesBuilder()
                .withScreenAvailability()
                .withAnyScreenAvailability()
                .withDeviceSelected()
                .withDeviceType()
                .withAllowedDevices()
                .withAllDevices()
                .withProperties(metaData)
                .withProperty(MetricsProperties.Key.PREVIOUS_STAGE_TIME, previousTime)
                .withProperty(MetricsProperties.Key.TOTAL_STAGE_TIME, totalTime);
        sendEvent(event, properties.build());
    }

    public void logStageTransition(MetricsEvent event, MetricsEvent current, long previousTime, long totalTime, String cancel) {
        logStageTransition(event, current, previousTime, totalTime, cancel, null);
    }

    /**
     * A null failure is recorded as Key.NONE; otherwise the error's getError() value is stored.
     */
    public void logStageTransition(MetricsEvent event, MetricsEvent current, long previousTime, long totalTime, String cancel, BelsarioError failure) {
        PropertiesBuilder properties = new PropertiesBuilder()
                .withScreenAvailability()
                .withAnyScreenAvailability()
                .withDeviceSelected()
                .withDeviceType()
                .withAllowedDevices()
                .withAllDevices()
                .withProperty(MetricsProperties.Key.CURRENT_STAGE, current)
                .withProperty(MetricsProperties.Key.CURRENT_STAGE_TIME, previousTime)
                .withProperty(MetricsProperties.Key.TOTAL_STAGE_TIME, totalTime)
                .withProperty(MetricsProperties.Key.CANCELLATION_VALUE, cancel)
                .withProperty(MetricsProperties.Key.FAILURE_VALUE, (null != failure) ? failure.getError() : MetricsProperties.Key.NONE);
        sendEvent(event, properties.build());
    }

    /**
     * Uses the string "NONE" as the cancellation value when only a failure is given.
     */
    public void logStageTransition(MetricsEvent event, MetricsEvent current, long previousTime, long totalTime, BelsarioError failure) {
        logStageTransition(event, current, previousTime, totalTime, "NONE", failure);
    }

    /**
     * Central gate for every event: it requires both a sink and the enabled flag, and otherwise
     * only writes a debug line with both states.
     */
    private void sendEvent(MetricsEvent event, MetricsProperties properties) {
        if (metrics != null && enabled == true) {
            Logger.d(logTag, "Logging " + event.name() + " event");
            metrics.log(event, properties);
        } else {
            Logger.d(logTag, "Failed to log " + event.name() + " event.\nStatus: initialized = " +
                    (metrics != null) + ", enabled = " + enabled);
        }
    }

    /**
     * Static entry points that let the anonymous callbacks above reach the private logMobileView
     * and sendEvent on a given instance.
     */
    public static void forwardMobileView(MetricsLogger logger, AppVideo video, boolean viaSmartPlay) {
        logger.logMobileView(video, viaSmartPlay);
    }

    public static void forwardEvent(MetricsLogger logger, MetricsEvent event, MetricsProperties properties) {
        logger.sendEvent(event, properties);
    }

    public static String getTag() { return logTag; }
    /**
     * These return whatever the most recent constructor stored, and null before any MetricsLogger
     * exists.
     */
    public static Context getAppContext() { return appContext; }
    public static DeviceCache getDeviceManager() { return deviceManager; }
    public static VideoStateManager getRegistry() { return registry; }
    public static DeviceStateManager getSelector() { return selector; }

    /**
     * Gathers key/value pairs into one MetricsProperties. build() returns that same object, not a
     * copy, so later builder calls or puts still change it. Writing the same key twice keeps the
     * later value.
     */
    public static class PropertiesBuilder {

        private MetricsProperties properties;
        private GeoLocationProvider geoLocator;
        /**
         * Static and shared by all builders: withEntryPoint changes it, and each new builder
         * copies it in addDeviceDefaults.
         */
        private static CastActionHandler.ActionType entryPoint = CastActionHandler.ActionType.UNKNOWN;

        /**
         * Every builder starts with entry point, screen type, SDK and OS version, geolocation and
         * time zone, so these fields appear on every event.
         */
        public PropertiesBuilder() {
            properties = new MetricsProperties();
            addDeviceDefaults();
            withGeoLocation();
            withTimezone();
        }

        /**
         * Adds the entry point, the screen type of this device (mobile or tablet),
         * the SDK version and the OS version.
         */
        private void addDeviceDefaults() {
            // ViewUtil.isPhone on the shared context picks the mobile or tablet key.
            final MetricsProperties.Key DEFAULT_SCREEN_TYPE = ViewUtil.isPhone(getAppContext()) ?
                MetricsProperties.Key.mobile : MetricsProperties.Key.tablet;
            properties.put(MetricsProperties.Key.SDK_ENTRY_POINT, entryPoint);
            properties.put(MetricsProperties.Key.REMOTE_DEVICE_SCREEN_TYPE, DEFAULT_SCREEN_TYPE);
            properties.put(MetricsProperties.Key.REMOTE_SDK_VERSION, "6.7.6");
            properties.put(MetricsProperties.Key.REMOTE_OS_VERSION, Build.VERSION.RELEASE);
        }
        private DeviceInstance getSelectedDevice() {
            // Uses the selector stored by the latest MetricsLogger constructor.
            return getSelector().getSelectedDevice();
        }

        // adds the local time zone offset
        public PropertiesBuilder withTimezone() {
            // Stays empty if formatting throws, so TIMEZONE is always written.
            String timezone = "";
            try {
                // Formats the current date's zone offset with the "ZZZZ" pattern in the default
                // time zone.
                timezone = new SimpleDateFormat("ZZZZ").format(new Date());
            }
            catch (Exception ex) {
                Logger.w(logTag, ex.getLocalizedMessage());
            }

            properties.put(MetricsProperties.Key.TIMEZONE, timezone);
            return this;
        }

        // called in constructor i.e. when you call `new PropertiesBuilder()`
        public PropertiesBuilder withGeoLocation() {
            // geoLocator is always null when the constructor calls this, so each builder creates
            // its own provider; a second call on the same builder reuses it.
            if (geoLocator == null) {
                geoLocator = new GeoLocationProvider(getAppContext());
            }

            double lat = geoLocator.getLatitude();
            double lng = geoLocator.getLongitude();

            String locationLat = "UNKNOWN";
            // A coordinate of exactly 0 is treated as unavailable and recorded as "UNKNOWN"; for
            // example, latitude 0.0 with longitude 12.5 gives "UNKNOWN" and "12.5".
            if (lat != 0) {
                locationLat = String.valueOf(lat);
            }
            String locationLong = "UNKNOWN";
            if (lng != 0) {
                locationLong = String.valueOf(lng);
            }
            properties.put(MetricsProperties.Key.GEO_LAT, locationLat);
            properties.put(MetricsProperties.Key.GEO_LONG, locationLong);
            return this;
        }


        public PropertiesBuilder withDeviceName() {
            // Fallback name, kept when the BLUETOOTH permission is not granted or when reading the
            // adapter name throws.
            String deviceName = IDUtils.getMyDeviceName();

            try {
                // BluetoothAdapter.getDefaultAdapter() returns null on devices without Bluetooth;
                // the resulting exception is caught and the fallback name is kept.
                if (ContextCompat.checkSelfPermission(getAppContext(), Manifest.permission.BLUETOOTH) == PackageManager.PERMISSION_GRANTED) {
                    deviceName = BluetoothAdapter.getDefaultAdapter().getName();
                }
            } catch (Exception ex) {
                Logger.w(logTag, ex.getLocalizedMessage());
            }

            properties.put(MetricsProperties.Key.REMOTE_FRIENDLY_NAME, deviceName);
            return this;
        }

        public PropertiesBuilder withLinkInfo(String id, String sourceApp, String sessionId, String linkType) {

            // Each of the four link values falls back to "UNKNOWN" when it is null or empty.
            id = (null != id && !id.isEmpty()) ? id : "UNKNOWN";
            properties.put(MetricsProperties.Key.VIDEO_ID, id);

            sourceApp = (null != sourceApp && !sourceApp.isEmpty()) ? sourceApp : "UNKNOWN";
            properties.put(MetricsProperties.Key.SOURCE_APPLICATION, sourceApp);

            sessionId = (null != sessionId && !sessionId.isEmpty()) ? sessionId : "UNKNOWN";
	        properties.put(MetricsProperties.Key.REMOTE_SESSION_ID, sessionId);

            linkType = (null != linkType && !linkType.isEmpty()) ? linkType : "UNKNOWN";
	        properties.put(MetricsProperties.Key.REMOTE_REFERRER, linkType);

            return this;
        }

        /**
         * A null video yields "UNKNOWN" for all three fields; otherwise isLive is stored as the
         * string "true" or "false".
         */
        public PropertiesBuilder withVideo(AppVideo video) {
            String guid = "UNKNOWN";
            String title = "UNKNOWN";
            String isLive = "UNKNOWN";

            if (video != null) {
                guid = video.getGuid();
                title = video.getTitle();
                isLive = String.valueOf(video.isLive());
            }

            properties.put(MetricsProperties.Key.VIDEO_ID, guid);
            properties.put(MetricsProperties.Key.VIDEO_TITLE, title);
            properties.put(MetricsProperties.Key.VIDEO_IS_LIVE, isLive);

            return this;
        }

        /**
         * device must not be null. Its id becomes both the distinct id and the screen device id;
         * the optional fields below are added only when they are non-null, so absent values leave
         * their keys missing rather than null.
         */
        public PropertiesBuilder withScreenDevice(DeviceInstance device) {
            properties.put(MetricsProperties.Key.distinct_id, device.id);

            properties.put(MetricsProperties.Key.SCREEN_DEVICE_ID, device.id);
            properties.put(MetricsProperties.Key.SCREEN_ALLOWED_STATUS, device.getAllowedState().name());

            String deviceName = device.deviceName;
            if (deviceName != null) {
                properties.put(MetricsProperties.Key.SCREEN_IDFA, deviceName);
            }

            String friendlyName = device.friendlyName;
            if (friendlyName != null) {
                properties.put(MetricsProperties.Key.SCREEN_FRIENDLY_NAME, friendlyName);
            }

            String serialNumber = device.serialNumber;
            if (serialNumber != null) {
                properties.put(MetricsProperties.Key.SCREEN_SERIAL_NUMBER, serialNumber);
            }

            String ssid = device.auxValue1;
            if (ssid != null) {
                properties.put(MetricsProperties.Key.SCREEN_WIFI_SSID, ssid);
            }

            String bssid = device.auxValue2;
            if (bssid != null) {
                properties.put(MetricsProperties.Key.SCREEN_WIFI_BSSID, bssid);
            }

            String macAddress = device.auxValue3;
            if (macAddress != null) {
                properties.put(MetricsProperties.Key.SCREEN_WIFI_MAC_ADDRESS, macAddress);
            }

            String ethernetAddress = device.auxValue4;
            if (ethernetAddress != null) {
                properties.put(MetricsProperties.Key.SCREEN_ETH_MAC_ADDRESS, ethernetAddress);
            }

            String firmwareVersion = device.firmwareVersion;
            if (firmwareVersion != null) {
                properties.put(MetricsProperties.Key.SCREEN_MAC_ADDRESS, firmwareVersion);
            }

            String deviceVersion = device.deviceVersion;
            if (deviceVersion != null) {
                properties.put(MetricsProperties.Key.SCREEN_DEVICE_VERSION, deviceVersion);
            }

            String modelName = device.modelName;
            if (modelName != null) {
                properties.put(MetricsProperties.Key.SCREEN_MODEL_NAME, modelName);
            }

            String modelNumber = device.modelNumber;
            if (modelNumber != null) {
                properties.put(MetricsProperties.Key.SCREEN_MODEL_NUMBER, modelNumber);
            }

            String manufacturer = device.manufacturer;
            if (manufacturer != null) {
                properties.put(MetricsProperties.Key.SCREEN_MANUFACTURER, manufacturer);
            }

            if (device.getType() != null) {
                // Stores the type's name(), while withDeviceType stores the enum itself under the
                // same key; whichever runs later wins.
                properties.put(MetricsProperties.Key.SCREEN_DEVICE_TYPE, device.getType().name());
            }

            if (device.getBaseIpAddress() != null) {
                properties.put(MetricsProperties.Key.SCREEN_INTERNAL_IP, device.getBaseIpAddress());
            }

            return this;
        }

        public PropertiesBuilder withDeviceSelected() {

            DeviceInstance device = getSelectedDevice();
            boolean selected = false;

            // A device counts as selected only when one exists and it differs from
            // DeviceInstance.getInstance().
            if (device != null && !DeviceInstance.getInstance().equals(device)) {
                selected = true;
            }

            properties.put(MetricsProperties.Key.IS_SCREEN_DEVICE_SELECTED, selected);
            return this;
        }

        public PropertiesBuilder withDeviceType() {
            DeviceInstance device = getSelectedDevice();
            DeviceType deviceType = DeviceType.UNKNOWN;
            String manufacturer = "UNKNOWN";
            String name = "UNKNOWN";

            // Uses the same test as withDeviceSelected; otherwise the type is UNKNOWN and the two
            // strings are "UNKNOWN".
            if (device != null && !DeviceInstance.getInstance().equals(device)) {
                deviceType = device.getType();
                manufacturer = device.manufacturer;
                name = device.modelName;
            }

            properties.put(MetricsProperties.Key.SCREEN_DEVICE_TYPE, deviceType);
            properties.put(MetricsProperties.Key.SCREEN_MANUFACTURER, manufacturer);
            properties.put(MetricsProperties.Key.SCREEN_MODEL_NAME, name);
            return this;
        }

        public PropertiesBuilder withScreenAvailability() {
            // Uses getDeviceListSize, the same source as withAllowedDevices, while
            // withAnyScreenAvailability uses getDeviceCount, the source that matches
            // withAllDevices.
            boolean value = getDeviceManager().getDeviceListSize() > 0;

            properties.put(MetricsProperties.Key.IS_ALLOWED_SCREEN_DEVICE_AVAILABLE, value);
            return this;
        }

        public PropertiesBuilder withAnyScreenAvailability() {
            boolean value = getDeviceManager().getDeviceCount() > 0;

            properties.put(MetricsProperties.Key.IS_ANY_SCREEN_DEVICE_AVAILABLE, value);
            return this;
        }

        public PropertiesBuilder withAllowedDevices() {
            // Only the type of each device goes into the JSON array, in list order; duplicate
            // types appear as often as their devices.
            ArrayList<DeviceInstance> list = getDeviceManager().getDeviceList();
            JSONArray events = new JSONArray();
            for (DeviceInstance device : list) {
                events.put(device.getType());
            }
            properties.put(MetricsProperties.Key.ALLOWED_SCREEN_DEVICES_LIST, events);
            return this;
        }

        public PropertiesBuilder withAllDevices() {
            Collection<DeviceInstance> devices = getDeviceManager().getDevices();
            JSONArray events = new JSONArray();

            for (DeviceInstance device : devices) {
                events.put(device.getType());
            }

            properties.put(MetricsProperties.Key.ALL_SCREEN_DEVICES_LIST, events);
            return this;
        }

        public PropertiesBuilder withProperty(MetricsProperties.Key key, Object value) {
            properties.put(key, value);
            return this;
        }

        /**
         * Copies each entry of another property set, turning its key string back into a Key; a key
         * with no matching Key constant makes valueOf throw, and that entry is logged and skipped
         * while the rest still copy.
         */
        public PropertiesBuilder withProperties(MetricsProperties others) {
            if (others == null) {
                return this;
            }

            Iterator<String> it = others.getProperties().keys();
            while (it.hasNext()) {
                try {
                    String k = it.next();
                    Object v = others.getProperties().get(k);
                    properties.put(MetricsProperties.Key.valueOf(k), v);
                }
                catch(Exception ex) {
                    Logger.w(MetricsLogger.getTag(), ex.getLocalizedMessage());
                }
            }
            return this;
        }

        /**
         * Overwrites the value placed by addDeviceDefaults and also changes the static default for
         * all later builders.
         */
        public PropertiesBuilder withEntryPoint(CastActionHandler.ActionType actionType) {
            entryPoint = actionType;
            properties.put(MetricsProperties.Key.SDK_ENTRY_POINT, entryPoint);
            return this;

        }

        public PropertiesBuilder withRegisteredDevice() {
            // Records the registry's current video, or the "UNKNOWN" values when it is null.
            AppVideo video = getRegistry().getCurrentVideo();
            return withVideo(video);
        }

        public PropertiesBuilder withCurrentDevice() {
            // Records the registry's requested video rather than the current one.
            AppVideo video = getRegistry().getRequestedVideo();
            return withVideo(video);
        }

        public MetricsProperties build() {
            return properties;
        }
    }

    public void logDeviceSelectionCardShown() {
        // Same common fields as the view events, with the requested video from the registry.
        PropertiesBuilder properties = new PropertiesBuilder()
                .withScreenAvailability()
                .withAnyScreenAvailability()
                .withDeviceSelected()
                .withDeviceType()
                .withAllowedDevices()
                .withAllDevices()
                .withCurrentDevice();
        sendEvent(MetricsEvent.DEVICE_SELECTION_CARD_SHOWN, properties.build());
    }

    public void logDeviceSelected() {
        PropertiesBuilder properties = new PropertiesBuilder()
            .withScreenAvailability()
            .withAnyScreenAvailability()
            .withDeviceSelected()
            .withDeviceType()
            .withAllowedDevices()
            .withAllDevices()
            .withCurrentDevice();
        sendEvent(MetricsEvent.DEVICE_SELECTED, properties.build());
    }
    
    public void logDiscoveryStarted() {
        // The network BSSID is used as the distinct id, so discovery events are grouped by network
        // rather than by device.
        String bssid = Environment.getNetworkInfo().getBssid();
        PropertiesBuilder properties = new PropertiesBuilder()
                .withProperty(MetricsProperties.Key.distinct_id, bssid);
        sendEvent(MetricsEvent.DEVICE_DISCOVERY_STARTED, properties.build());
    }

    public void logDiscoveryUpdated() {
        // Sent on its own and also from logDeviceDiscovered, ahead of the event for each WAN or
        // WIFI device that is under its limit.
        String bssid = Environment.getNetworkInfo().getBssid();
        PropertiesBuilder properties = new PropertiesBuilder()
                .withProperty(MetricsProperties.Key.distinct_id, bssid);
        sendEvent(MetricsEvent.DEVICE_DISCOVERY_UPDATED, properties.build());
    }
}
