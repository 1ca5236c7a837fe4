/*
 * Turns SDK activity into named metrics events and hands them to one static IMetrics backend:
 * device discovery, cast flow stages, card impressions, video views and incoming links. The
 * event-specific log methods build their properties with a fresh MetricsPropertiesBuilder, either
 * directly or through another log method, and then pass the result to logEvent. The builder's
 * constructor already fills in phone, network, entry-point, location and timezone defaults. Its
 * chained add calls then read shared state from DeviceCache, DeviceStateManagerProvider,
 * VideoStateManager and the UI flow manager. Nothing reaches the backend until initialize or
 * initializeWith has set it and the enabled flag is true; logEvent checks both on every call. The
 * backend, the enabled flag and the builder's last entry point are static, so every caller shares
 * them.
 */
package tv.belsario.metrics;

import static tv.belsario.metrics.MetricsProperties.Key.INSTALLABLE_SCREEN_DEVICES_LIST;
import static tv.belsario.metrics.MetricsProperties.Key.IS_FROM_SMARTNOTIFICATION;
import static tv.belsario.metrics.MetricsProperties.Key.SCREEN_ALLOWED_STATUS;
import static tv.belsario.metrics.MetricsProperties.Key.SCREEN_DEVICE_ID;
import static tv.belsario.metrics.MetricsProperties.Key.SCREEN_DEVICE_TYPE;
import static tv.belsario.metrics.MetricsProperties.Key.SCREEN_DEVICE_VERSION;
import static tv.belsario.metrics.MetricsProperties.Key.SCREEN_ETH_MAC_ADDRESS;
import static tv.belsario.metrics.MetricsProperties.Key.SCREEN_FRIENDLY_NAME;
import static tv.belsario.metrics.MetricsProperties.Key.SCREEN_INTERNAL_IP;
import static tv.belsario.metrics.MetricsProperties.Key.SCREEN_MAC_ADDRESS;
import static tv.belsario.metrics.MetricsProperties.Key.SCREEN_MANUFACTURER;
import static tv.belsario.metrics.MetricsProperties.Key.SCREEN_MODEL_NAME;
import static tv.belsario.metrics.MetricsProperties.Key.SCREEN_MODEL_NUMBER;
import static tv.belsario.metrics.MetricsProperties.Key.SCREEN_SERIAL_NUMBER;
import static tv.belsario.metrics.MetricsProperties.Key.SCREEN_WIFI_BSSID;
import static tv.belsario.metrics.MetricsProperties.Key.SCREEN_WIFI_MAC_ADDRESS;
import static tv.belsario.metrics.MetricsProperties.Key.SCREEN_WIFI_SSID;
import static tv.belsario.metrics.MetricsProperties.Key.SDK_ENTRY_POINT;
import static tv.belsario.metrics.MetricsProperties.Key.SMART_PLAY_CARD_VISIBILITY;
import static tv.belsario.metrics.MetricsProperties.Key.VIDEO_ID;
import static tv.belsario.metrics.MetricsProperties.Key.VIDEO_IS_LIVE;
import static tv.belsario.metrics.MetricsProperties.Key.VIDEO_TITLE;

import H0.DebugLog;

import J0.LogFormatter;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;
import androidx.core.content.ContextCompat;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tv.belsario.api.SmartPlayOptions;
import tv.belsario.api.VideoMetadata;
import tv.belsario.api.BelsarioContext;
import tv.belsario.config.api.ConfigDBException;
import tv.belsario.config.api.ConfigManager;
import tv.belsario.config.controller.IDUtils;
import tv.belsario.storage.BelsarioStorage;
import tv.belsario.d.cache.lastused.DeviceStateManagerProvider;
import tv.belsario.d.cache.video.VideoStateManager;
import tv.belsario.device.controller.base.DeviceController;
import tv.belsario.device.controller.base.SyncDeviceController;
import tv.belsario.devicecache.DeviceCache;
import tv.belsario.device.filter.DeviceInstance;
import tv.belsario.device.filter.DeviceType;
import tv.belsario.environment.Environment;
import tv.belsario.environment.net.info.NetworkInfo;
import tv.belsario.fetch.AppVideo;
import tv.belsario.ui.UiManager;
import tv.belsario.ui.flow.cast.CastActionHandler;
import tv.belsario.ui.flow.FlowSession;
import tv.belsario.utils.CarrierInfo;
import tv.belsario.utils.ICommandCallback;
import tv.belsario.utils.JSONUtils;
import tv.belsario.utils.Logger;
import tv.belsario.utils.BelsarioError;
import tv.belsario.utils.appstatemonitor.AppStateMonitor;
import tv.belsario.net.ssl.ViewUtil;

public class MetricsReporter {
    private static final String TAG = "b";

    /**
     * Backend that receives the events. It stays null until initialize or initializeWith runs, and
     * while it is null logEvent drops every event.
     */
    private static IMetrics metrics;

    /**
     * Starts false, so after initialize alone events are still dropped until enable is called;
     * initializeWith sets it to true directly.
     */
    private static boolean enabled;

    public static void enable() {
        enabled = true;
    }

    /**
     * Only stops logEvent from forwarding; the backend stays set, so a later enable resumes
     * logging without another initialize.
     */
    public static void disable() {
        enabled = false;
    }

    /**
     * Replaces any backend already set, including a test one from initializeWith, and leaves the
     * enabled flag as it was.
     */
    public static void initialize(@NonNull Context context) {
        // Create default Metrics
        metrics = new BelsarioMetrics(context, ConfigManager.getInstance());
    }

    /**
     * Logs a new mobile view with default options.
     */
    public static void logNewMobileViewDefault(AppVideo appVideo) {
        // Passes no smart play options, so addSmartPlayOptions adds nothing, and marks the view as
        // coming via smart play.
        MetricsReporter.logNewMobileView(appVideo, null, true);
    }

    /**
     * Test helper function to initializeWith metrics reporter with a mock instance of IMetrics
     * @param context needed for network information
     * @param testMetrics mock instance of the metrics backend
     */
    @VisibleForTesting
    public static void initializeWith(@NonNull Context context, IMetrics testMetrics) {
        // Use testMetrics instead
        metrics = testMetrics;
        // Enables logging at once, so tests need no separate enable call; the context argument is
        // not used here.
        enabled = true;
    }
    public static void logDeviceDiscovered(final DeviceInstance deviceInstance) {
        // A null device is ignored before its per-device counter is touched, so nothing is logged
        // or counted.
        if (deviceInstance == null) return;

        // The per-device limit comes from feature config under
        // metricsParams.deviceDiscoveredEventLimit and is 3 when the config gives no value.
        final long deviceDiscoveredEventLimit =
                ConfigManager.getInstance().getFeatureIntegerConfig("metricsParams.deviceDiscoveredEventLimit", 3);

        // With the default limit of 3, calls that see counts 0, 1 and 2 pass and raise the count
        // to 1, 2 and 3; the fourth call sees 3, logs a verbose message and returns without any
        // event.
        if (deviceInstance.retryCount >= deviceDiscoveredEventLimit) {
            Logger.v(TAG, "Not logging device discovered. Exceeds per device limit = " + deviceDiscoveredEventLimit);
            return;
        }
        // The counter goes up before any event is sent, including the one sent later from the
        // install-check callback. A call whose event is delayed therefore still counts towards the
        // limit straight away.
        deviceInstance.retryCount++;

        // WAN and WIFI devices also report a discovery update
        if (DeviceType.WAN == deviceInstance.type || DeviceType.WIFI == deviceInstance.type) {
            // This extra DEVICE_DISCOVERY_UPDATED event goes out before the discovery event, and
            // only for WAN and WIFI devices that are still under the limit.
            logDeviceDiscoveryUpdated();
        }

        // addScreenDetails sets distinct_id to the device id. The discovery event is therefore
        // keyed on the screen, not on the network id used by the discovery started and updated
        // events.
        final MetricsProperties properties = new MetricsPropertiesBuilder()
                .addScreenDetails(deviceInstance)
                .addDeviceName().build();

        // Placeholders, overwritten below only when the device type is known, the device is
        // allowed and it has a connection; otherwise the event carries UNKNOWN for all three.
        properties.put(MetricsProperties.Key.VZB_SCREEN_APP_ID, "UNKNOWN");
        properties.put(MetricsProperties.Key.SCREEN_REQUIRES_APP_INSTALL, "UNKNOWN");
        properties.put(MetricsProperties.Key.SCREEN_APP_INSTALLED, "UNKNOWN");

        if (!deviceInstance.getType().equals(DeviceType.UNKNOWN)
                && deviceInstance.isAllowed()
                && deviceInstance.connection != null) {
            DeviceController connection = deviceInstance.connection;
            // This one isConnected result decides both the logged install-requirement flag and
            // whether the asynchronous install check runs.
            boolean requiresAppInstallation = connection.isConnected();
            properties.put(MetricsProperties.Key.SCREEN_REQUIRES_APP_INSTALL, requiresAppInstallation);
            SyncDeviceController syncConnection = deviceInstance.connection;
            // An empty app id from the connection is logged as UNKNOWN rather than as an empty
            // string.
            String vzbDeviceAppId = syncConnection != null
                    && !syncConnection.getAppId().isEmpty()
                    ? deviceInstance.connection.getAppId()
                    : "UNKNOWN";
            properties.put(MetricsProperties.Key.VZB_SCREEN_APP_ID, vzbDeviceAppId);

            if (requiresAppInstallation) {
                // The callback writes into the same properties object that build returned, so its
                // put lands in the event logged from inside the callback. The DEVICE_DISCOVERED
                // event for this device is then sent whenever the check completes, not before this
                // method returns.
                deviceInstance.connection.checkAppInstalled(new ICommandCallback<Boolean>() {

                    @Override
                    public void onSuccess(Boolean isAppInstalled) {
                        DebugLog.appendAndLog(new StringBuilder("isAppInstalled on ").append(deviceInstance.getType()),
                                isAppInstalled ? " : YES" : " : NO", getTag());
                        // Records the checked result as a boolean, replacing the UNKNOWN
                        // placeholder set earlier.
                        properties.put(MetricsProperties.Key.SCREEN_APP_INSTALLED, isAppInstalled);
                        // Log device discovered event with all the computed information
                        logEvent(MetricsEvent.DEVICE_DISCOVERED, properties);
                    }

                    // A failed check is reported as not installed
                    @Override
                    public void onFailure(BelsarioError error) {
                        Logger.d(getTag(), "Failed to fetch AppInstall status for " +
                                deviceInstance.getType() + " error " + error);
                        // A failed check is stored as false rather than left as UNKNOWN, so the
                        // event always carries a definite install value on this path.
                        properties.put(MetricsProperties.Key.SCREEN_APP_INSTALLED, false);
                        // Log device discovered event with all the computed information
                        logEvent(MetricsEvent.DEVICE_DISCOVERED, properties);
                    }
                });
                // Return otherwise default event is logged again outside this if/else branch
                return;
            }
        }
        // Log device discovered event with all the computed information
        logEvent(MetricsEvent.DEVICE_DISCOVERED, properties);
    }

    /**
     * Wraps the raw video object in a new AppVideo and logs NEW_MOBILE_VIEW only after its
     * metadata fetch succeeds, so the properties are built from the fetched video. A failed fetch
     * produces a warning and no event at all.
     */
    public static void fetchMetadataAndLogNewMobileView(Object videoObject, final SmartPlayOptions smartPlayOptions, final boolean viaSmartPlay) {
        final AppVideo appVideo = new AppVideo();
        appVideo.setVideo(videoObject);

        appVideo.fetchMetadata(new ICommandCallback<VideoMetadata>() {
            @Override
            public void onSuccess(VideoMetadata videoMetadata) {
                logNewMobileView(appVideo, smartPlayOptions, viaSmartPlay);
            }

            @Override
            public void onFailure(BelsarioError error) {
                Logger.w(TAG, "Not logging new mobile view. Got error while trying to fetch metadata for " + videoObject);
            }
        });
    }

    /**
     * For logging VZB_LINK_RECEIVED event
     */
    public static void logVzbLinkReceived(String videoId,
                                          String referralAppId,
                                          String remoteSessionId,
                                          String remoteReferrer) {
        // addLinkParams logs any null or empty link parameter as UNKNOWN, so all four link keys
        // are always present.
        MetricsProperties properties = new MetricsPropertiesBuilder()
                .addAvailableScreenDeviceFlag()
                .addAnyScreenDeviceFlag()
                .addCurrentScreenDeviceSelected()
                .addCurrentScreenDevice()
                .addAllowedScreenDevices()
                .addAllScreenDevices()
                .addLinkParams(videoId, referralAppId, remoteSessionId, remoteReferrer)
                .build();
        logEvent(MetricsEvent.VZB_LINK_RECEIVED, properties);
    }

    /**
     * For logging CARD_DISMISSED event
     */
    public static void logCardDismissed(@NonNull String cardName,
                                        @NonNull String userAction,
                                        @Nullable List<DeviceInstance> installableDevices) {
        // A null installableDevices list leaves INSTALLABLE_SCREEN_DEVICES_LIST out entirely,
        // while an empty list logs an empty array.
        MetricsProperties properties = new MetricsPropertiesBuilder()
                .addAvailableScreenDeviceFlag()
                .addAnyScreenDeviceFlag()
                .addAllowedScreenDevices()
                .addAllScreenDevices()
                .addInstallableScreenDevices(installableDevices)
                .put(MetricsProperties.Key.CARD_NAME, cardName)
                .put(MetricsProperties.Key.USER_ACTION, userAction).build();

        logEvent(MetricsEvent.CARD_DISMISSED, properties);
    }

    /**
     * For logging MULTI_DEVICE_SMART_INSTALL_CARD_SHOWN event
     *
     * @param installableDevices list of devices which can be smart installed
     */
    public static void logMultiDeviceSmartInstallCardShown(List<DeviceInstance> installableDevices) {
        // Unlike logCardDismissed, this event also records whether a screen is connected and that
        // screen's details.
        MetricsProperties properties = new MetricsPropertiesBuilder()
                .addAvailableScreenDeviceFlag()
                .addAnyScreenDeviceFlag()
                .addCurrentScreenDeviceSelected()
                .addCurrentScreenDevice()
                .addAllowedScreenDevices()
                .addAllScreenDevices()
                .addInstallableScreenDevices(installableDevices)
                .build();

        logEvent(MetricsEvent.MULTI_DEVICE_SMART_INSTALL_CARD_SHOWN, properties);
    }

    /**
     * For logging NEW_TV_VIEW event
     */
    public static void logNewTvView(AppVideo appVideo) {
        // Describes the AppVideo passed in, not the one held by VideoStateManager; a null video
        // logs UNKNOWN for id, title and live flag.
        MetricsProperties properties = new MetricsPropertiesBuilder()
                .addAvailableScreenDeviceFlag()
                .addAnyScreenDeviceFlag()
                .addCurrentScreenDeviceSelected()
                .addCurrentScreenDevice()
                .addAllowedScreenDevices()
                .addAllScreenDevices()
                .addVideoInfo(appVideo)
                .build();

        logEvent(MetricsEvent.NEW_TV_VIEW, properties);
    }

    /**
     * For logging NEW_MOBILE_VIEW event
     *
     * @param viaSmartPlay     Indicates if the view came via the smart play API; logged as a separate property.
     */
    public static void logNewMobileView(AppVideo appVideo, SmartPlayOptions smartPlayOptions, boolean viaSmartPlay) {
        // VIA_SMART_PLAY is written whatever smartPlayOptions is, while the notification and card
        // visibility keys appear only when options are given.
        MetricsProperties properties = new MetricsPropertiesBuilder()
                .addAvailableScreenDeviceFlag()
                .addAnyScreenDeviceFlag()
                .addCurrentScreenDeviceSelected()
                .addCurrentScreenDevice()
                .addAllowedScreenDevices()
                .addAllScreenDevices()
                .addVideoInfo(appVideo)
                .addSmartPlayOptions(smartPlayOptions)
                .put(MetricsProperties.Key.VIA_SMART_PLAY, viaSmartPlay)
                .build();

        logEvent(MetricsEvent.NEW_MOBILE_VIEW, properties);
    }

    /**
     * For logging SDK_ENTRY_POINT event
     */
    public static void logSdkEntryPoint(AppVideo appVideo, CastActionHandler.ActionType entryPoint) {
        // setEntryPoint runs after the constructor has set SDK_ENTRY_POINT from the workflow
        // status and any current flow, so the explicit entry point wins. It also becomes the
        // shared last entry point.
        MetricsProperties properties = new MetricsPropertiesBuilder()
                .setEntryPoint(entryPoint)
                .addAvailableScreenDeviceFlag()
                .addAnyScreenDeviceFlag()
                .addCurrentScreenDeviceSelected()
                .addCurrentScreenDevice()
                .addAllowedScreenDevices()
                .addAllScreenDevices()
                .addVideoInfo(appVideo)
                .build();

        logEvent(MetricsEvent.SDK_ENTRY_POINT, properties);
    }

    /**
     * For logging SMART_INSTALL_CARD_SHOWN event
     */
    public static void logSmartInstallCardShown(@NonNull DeviceInstance deviceInstance) {
        // Describes the device shown on the card rather than the connected one, so the screen
        // fields and the selected flag come from the argument.
        MetricsProperties properties = new MetricsPropertiesBuilder()
                .addAvailableScreenDeviceFlag()
                .addAnyScreenDeviceFlag()
                .addScreenDeviceSelected(deviceInstance)
                .addScreenDevice(deviceInstance)
                .addAllowedScreenDevices()
                .addAllScreenDevices()
                .build();
        logEvent(MetricsEvent.SMART_INSTALL_CARD_SHOWN, properties);
    }

    /**
     * For logging current Stage time and total Stage time including current Stage for any Stage specific event
     */
    public static void logStageTime(MetricsEvent metricsEvent, long currentStageTime, long totalStageTime) {
        // Passes null extra properties, which addProperties ignores.
        logStageTimeWithProperties(metricsEvent, currentStageTime, totalStageTime, null);
    }

    /**
     * For logging Stage Metrics with additional provided Metrics Properties
     */
    public static void logStageTimeWithProperties(MetricsEvent metricsEvent, long currentStageTime, long totalStageTime, MetricsProperties metricsProperties) {
        // Extra properties are added after the screen and list fields, so they can replace those.
        // They come before the two stage times, so the times passed in always override any same
        // keys in metricsProperties.
        MetricsProperties properties = new MetricsPropertiesBuilder()
                .addAvailableScreenDeviceFlag()
                .addAnyScreenDeviceFlag()
                .addCurrentScreenDevice()
                .addCurrentScreenDeviceSelected()
                .addAllowedScreenDevices()
                .addAllScreenDevices()
                .addProperties(metricsProperties)
                .put(MetricsProperties.Key.PREVIOUS_STAGE_TIME, currentStageTime)
                .put(MetricsProperties.Key.TOTAL_STAGE_TIME, totalStageTime)
                .build();

        logEvent(metricsEvent, properties);
    }


    /**
     * For logging a Stage transition with the Stage time, total Stage time and cancellation value.
     */
    public static void logStageTransition(MetricsEvent metricsEvent, MetricsEvent previousStage, long previousStageTime, long totalStageTime, String cancellationValue) {
        // Passes a null error, so FAILURE_VALUE becomes the Key.NONE text. logStageFailure passes
        // no device, so the connected screen is used.
        logStageFailure(metricsEvent, previousStage, previousStageTime, totalStageTime, cancellationValue, null);
    }

    /**
     * For logging a Stage transition linked with the provided Device Instance and additional Metrics Properties.
     */
    public static void logStageTransitionWithScreen(
            MetricsEvent metricsEvent, MetricsEvent previousStage, long previousStageTime,
            long totalStageTime, String cancellationValue, DeviceInstance deviceInstance,
            MetricsProperties metricsProperties
    ) {
        // Passes a null error, so the event carries the cancellation value and the Key.NONE text
        // as its failure value.
        logStageFailureWithScreen(
                metricsEvent,
                previousStage,
                previousStageTime,
                totalStageTime,
                cancellationValue,
                null,
                deviceInstance,
                metricsProperties);
    }

    /**
     * For logging a Stage exit with the Stage time, total Stage time, cancellation value and error.
     */
    public static void logStageFailure(
            MetricsEvent metricsEvent, MetricsEvent currentStage, long currentStageTime,
            long totalStageTime, String cancellationValue, BelsarioError error
    ) {
        // With no device and no extra properties, logStageFailureWithScreen falls back to the
        // connected screen and adds only the standard fields.
        logStageFailureWithScreen(
                metricsEvent,
                currentStage,
                currentStageTime,
                totalStageTime,
                cancellationValue,
                error,
                null,
                null);
    }

    /**
     * For logging a Stage exit with the Stage time, total Stage time, cancellation value and error,
     * linked with the provided Device Instance (or the connected device if none is given).
     */
    public static void logStageFailureWithScreen(
            MetricsEvent metricsEvent, MetricsEvent currentStage, long currentStageTime,
            long totalStageTime, String cancellationValue, BelsarioError error,
            DeviceInstance deviceInstance, MetricsProperties metricsProperties
    ) {
        // The connected device may itself be null; addScreenDevice then logs UNKNOWN type,
        // manufacturer and model, and addScreenDeviceSelected logs false.
        if (deviceInstance == null) {
            deviceInstance = DeviceStateManagerProvider.getInstance().getConnectedDevice();
        }

        // Without an error, the failure value is the text of Key.NONE.
        String failureValue = MetricsProperties.Key.NONE.toString();
        if (error != null) {
            // A message gets a leading colon, so a message timeout becomes :timeout. A null
            // message leaves msg empty, and an empty string is passed to codeAndMessage with the
            // error code.
            String msg = "";
            if (error.getMessage() != null) {
                msg += ":" + error.getMessage();
            }
            failureValue = LogFormatter.codeAndMessage(error.getError(), msg);

        }
        // Order matters: extra properties can replace the screen, flag and list fields added
        // before them. The five stage fields put afterwards always override any same keys supplied
        // in metricsProperties.
        MetricsProperties properties = new MetricsPropertiesBuilder()
                .addAvailableScreenDeviceFlag()
                .addAnyScreenDeviceFlag()
                .addScreenDevice(deviceInstance)
                .addScreenDeviceSelected(deviceInstance)
                .addAllowedScreenDevices()
                .addAllScreenDevices()
                .addProperties(metricsProperties)
                .put(MetricsProperties.Key.CURRENT_STAGE, currentStage)
                .put(MetricsProperties.Key.CURRENT_STAGE_TIME, currentStageTime)
                .put(MetricsProperties.Key.TOTAL_STAGE_TIME, totalStageTime)
                .put(MetricsProperties.Key.CANCELLATION_VALUE, cancellationValue)
                .put(MetricsProperties.Key.FAILURE_VALUE, failureValue)
                .build();

        logEvent(metricsEvent, properties);
    }

    /**
     * For logging a Stage error without a cancellation value.
     */
    public static void logStageError(MetricsEvent metricsEvent, MetricsEvent currentStage, long currentStageTime, long totalStageTime, BelsarioError error) {
        // The cancellation value is the literal NONE string here, while the failure value is built
        // from the error.
        logStageFailure(metricsEvent, currentStage, currentStageTime, totalStageTime, "NONE", error);
    }

    /**
     * For logging a Stage error without a cancellation value, along with deviceInstance
     * and other information to be tracked.
     */
    public static void logStageErrorWithScreen(
            MetricsEvent metricsEvent, MetricsEvent currentStage, long currentStageTime,
            long totalStageTime, BelsarioError error, DeviceInstance deviceInstance, MetricsProperties metricsProperties
    ) {
        // Same as logStageError, but the given device is described instead of the connected one
        // when it is not null, and extra properties are merged.
        logStageFailureWithScreen(
                metricsEvent,
                currentStage,
                currentStageTime,
                totalStageTime,
                "NONE",
                error,
                deviceInstance,
                metricsProperties);
    }

    /**
     * For logging device specific events
     */
    public static void logDeviceEvent(MetricsEvent metricsEvent, MetricsProperties metricsProperties, DeviceInstance deviceInstance) {
        // Carries no availability flags or device lists, only the given screen (UNKNOWN fields
        // when null), the current or requested video, and the caller's properties. The caller's
        // properties are added last and can replace both.
        MetricsProperties properties = new MetricsPropertiesBuilder()
                .addScreenDevice(deviceInstance)
                .addCurrentVideoInfo()
                .addProperties(metricsProperties)
                .build();
        logEvent(metricsEvent, properties);
    }

    /**
     * core helper function where the event is actually passed on to the backend
     */
    public static boolean logEvent(MetricsEvent metricsEvent, MetricsProperties metricsProperties) {
        // Both conditions are checked on each call, so events are dropped, not queued, before
        // initialization or while disabled. The return value tells the caller whether the event
        // reached the backend.
        if (metrics != null && enabled) {
            Logger.d(TAG, "Logging " + metricsEvent.name() + " event");
            metrics.log(metricsEvent, metricsProperties);
            return true;
        } else {
            Logger.d(TAG, "Failed to log " + metricsEvent.name() + " event.\nStatus: " +
                    "initialized = " + ((metrics != null) ? true : false) + ", " +
                    "enabled = " + enabled);
        }
        return false;
    }

    /**
     * Uses the requested video from VideoStateManager rather than the current one; when none is
     * requested the video fields read UNKNOWN.
     */
    public static void logDeviceSelectionCardShown() {
        // log event
        MetricsProperties properties = new MetricsPropertiesBuilder()
                .addAvailableScreenDeviceFlag()
                .addAnyScreenDeviceFlag()
                .addCurrentScreenDeviceSelected()
                .addCurrentScreenDevice()
                .addAllowedScreenDevices()
                .addAllScreenDevices()
                .addFallbackVideo()
                .build();
        MetricsReporter.logEvent(MetricsEvent.DEVICE_SELECTION_CARD_SHOWN, properties);
    }

    /**
     * For logging CAST_INTRODUCTION_CARD_SHOWN event when NUX card is shown
     *
     */
    public static void logCastIntroductionCardShown() {
        // Builds the same fields as logDeviceSelectionCardShown and differs only in the event
        // name.
        MetricsProperties properties = new MetricsPropertiesBuilder()
                .addAvailableScreenDeviceFlag()
                .addAnyScreenDeviceFlag()
                .addCurrentScreenDeviceSelected()
                .addCurrentScreenDevice()
                .addAllowedScreenDevices()
                .addAllScreenDevices()
                .addFallbackVideo()
                .build();
        MetricsReporter.logEvent(MetricsEvent.CAST_INTRODUCTION_CARD_SHOWN, properties);
    }

    /**
     * For logging CAST_ICON_CARD_HELP_TAPPED event when help icon is tapped in CAST_ICON card
     *
     */
    public static void logCastIconCardHelpTapped() {
        // Carries only the availability flags and device type lists: no current screen, no
        // selection flag and no video.
        MetricsProperties properties = new MetricsPropertiesBuilder()
                .addAvailableScreenDeviceFlag()
                .addAnyScreenDeviceFlag()
                .addAllowedScreenDevices()
                .addAllScreenDevices()
                .build();
        MetricsReporter.logEvent(MetricsEvent.CAST_ICON_CARD_HELP_TAPPED, properties);
    }

    /**
     * Besides the usual screen and requested-video fields, adds AUTO_SELECTED, which is true when
     * the current flow's store already holds a selected device.
     */
    public static void logDeviceSelected() {
        // log event
        MetricsProperties properties = new MetricsPropertiesBuilder()
                .addAvailableScreenDeviceFlag()
                .addAnyScreenDeviceFlag()
                .addCurrentScreenDeviceSelected()
                .addCurrentScreenDevice()
                .addAutoSelected()
                .addAllowedScreenDevices()
                .addAllScreenDevices()
                .addFallbackVideo()
                .build();
        MetricsReporter.logEvent(MetricsEvent.DEVICE_SELECTED, properties);
    }

    public static void logDeviceDiscoveryStarted() {
        // distinct_id is the default network id, so discovery started and updated events are
        // grouped per network rather than per screen.
        String networkSessionId = Environment.getNetworkManager().getDefaultNetworkId();
        MetricsProperties properties = new MetricsPropertiesBuilder()
                .put(MetricsProperties.Key.distinct_id, networkSessionId)
                .build();
        MetricsReporter.logEvent(MetricsEvent.DEVICE_DISCOVERY_STARTED, properties);
    }

    /**
     * Also called from logDeviceDiscovered for WAN and WIFI devices, once for each discovery event
     * allowed under the per-device limit.
     */
    public static void logDeviceDiscoveryUpdated() {
        String networkSessionId = Environment.getNetworkManager().getDefaultNetworkId();
        MetricsProperties properties = new MetricsPropertiesBuilder()
                .put(MetricsProperties.Key.distinct_id, networkSessionId)
                .build();
        MetricsReporter.logEvent(MetricsEvent.DEVICE_DISCOVERY_UPDATED, properties);
    }

    /**
     * Lets the builder and the anonymous callbacks log under the same tag as the reporter.
     */
    public static String getTag() {
        return TAG;
    }

    /**
     * Class to build MetricsProperties objects used by MetricsReporter.
     */
    public static class MetricsPropertiesBuilder {
        /**
         * Static, so the last value given to setEntryPoint is shared by all builders. New builders
         * still take their initial SDK_ENTRY_POINT from the workflow status and current flow, not
         * from this field.
         */
        private static CastActionHandler.ActionType lastEntryPoint = CastActionHandler.ActionType.UNKNOWN;
        /**
         * Each builder owns one properties object, and build hands back this same object.
         */
        private MetricsProperties properties = new MetricsProperties();
        /**
         * Created lazily by addGeoLocation; because it is an instance field, a new provider is
         * made for each builder while a context is available.
         */
        private GeoLocationProvider locationProvider;

        /**
         * Every builder starts with these defaults. addUiEntryPoint runs after addDeviceDefaults,
         * so a running flow's state replaces the workflow entry point written first.
         */
        public MetricsPropertiesBuilder() {
            addDeviceDefaults();
            addUiEntryPoint();
            addGeoLocation();
            addTimezone();
        }

        public MetricsPropertiesBuilder addDeviceName() {
            // This default name is kept when there is no context, the Bluetooth permission is not
            // granted, or reading the adapter throws.
            String deviceName = IDUtils.getMyDeviceName();

            try {
                Context context = BelsarioContext.getInstance().getContext();
                if (context != null && ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH) == PackageManager.PERMISSION_GRANTED) {
                    // getDefaultAdapter returns null on hardware without Bluetooth; the resulting
                    // exception is caught below and the default name is kept.
                    deviceName = BluetoothAdapter.getDefaultAdapter().getName();
                }
            } catch (Exception e) {
                // Missing permission or Bluetooth errors keep the default name
                Logger.w(getTag(), e.getLocalizedMessage());
            }

            this.properties.put(MetricsProperties.Key.REMOTE_FRIENDLY_NAME, deviceName);
            return this;
        }

        public MetricsPropertiesBuilder addTimezone() {
            String zone = "";
            try {
                // Formats the current moment with the zone pattern, so the value reflects the
                // offset in effect right now, including any daylight saving shift.
                SimpleDateFormat sdf = new SimpleDateFormat("ZZZZ");
                Date date = new Date();
                zone = sdf.format(date);
            } catch (Exception ex) {
                Logger.w(getTag(), ex.getLocalizedMessage());
            }

            // If formatting threw, the empty string set above is stored instead of a zone.
            this.properties.put(MetricsProperties.Key.TIMEZONE, zone);
            return this;
        }

        public MetricsPropertiesBuilder addGeoLocation() {
            // The provider is only created when missing and a context exists; with no context both
            // coordinates end up as UNKNOWN.
            if (this.locationProvider == null) {
                Context context = BelsarioContext.getInstance().getContext();
                if (context != null) {
                    this.locationProvider = new GeoLocationProvider(context);
                }
            }
            double latitude = (this.locationProvider != null) ? this.locationProvider.getLatitude() : 0;
            double longitude = (this.locationProvider != null) ? this.locationProvider.getLongitude() : 0;
            // A coordinate of exactly 0, whether from a missing provider or from the provider
            // itself, is logged as UNKNOWN. For example, latitude 0 with longitude 12.5 gives
            // GEO_LAT UNKNOWN and GEO_LONG 12.5.
            String latitudeStr = latitude != 0 ? String.valueOf(latitude) : "UNKNOWN";
            String longitudeStr = longitude != 0 ? String.valueOf(longitude) : "UNKNOWN";
            this.properties.put(MetricsProperties.Key.GEO_LAT, latitudeStr);
            this.properties.put(MetricsProperties.Key.GEO_LONG, longitudeStr);
            return this;
        }

        public MetricsPropertiesBuilder addLinkParams(String videoId, String referrerAppId, String remoteSessionId, String remoteReferrer) {
            // Each of the four link parameters is normalised the same way: null or empty becomes
            // UNKNOWN before it is stored.
            videoId = (videoId != null && !videoId.isEmpty()) ? videoId : "UNKNOWN";
            this.properties.put(MetricsProperties.Key.VIDEO_ID, videoId);

            referrerAppId = (referrerAppId != null && !referrerAppId.isEmpty()) ? referrerAppId : "UNKNOWN";
            this.properties.put(MetricsProperties.Key.SOURCE_APPLICATION, referrerAppId);

            remoteSessionId = (remoteSessionId != null && !remoteSessionId.isEmpty()) ? remoteSessionId : "UNKNOWN";
            this.properties.put(MetricsProperties.Key.REMOTE_SESSION_ID, remoteSessionId);

            remoteReferrer = (remoteReferrer != null && !remoteReferrer.isEmpty()) ? remoteReferrer : "UNKNOWN";
            this.properties.put(MetricsProperties.Key.REMOTE_REFERRER, remoteReferrer);
            return this;
        }

        public MetricsPropertiesBuilder addCustomMetadata(AppVideo appVideo) {
            if (appVideo == null) {
                return this;
            }

            // Log custom metadata if provided
            if (appVideo.getMetadata() != null && appVideo.getMetadata().getCustomMetadata().length() > 0) {
                JSONObject flattenedMetadata = new JSONObject();
                try {
                    // Nested objects are flattened into the single-level flattenedMetadata before
                    // the keys are prefixed.
                    JSONUtils.flatten(null, appVideo.getMetadata().getCustomMetadata(), flattenedMetadata);
                } catch (JSONException e) {
                    Logger.e(getTag(), "Error flattening custommetadata keys : " + e.getLocalizedMessage());
                }
                // combine all the custom metadata keys with the new MetricsProperties being produced.
                this.properties.combine(JSONUtils.prefixAttributeKeysWith("CUSTOM_METADATA", "_", flattenedMetadata));
            }
            return this;
        }

        public MetricsPropertiesBuilder addCustomStreamInfo(AppVideo appVideo) {
            if (appVideo == null) {
                return this;
            }
            // Log stream information if available
            if (appVideo.getStreamInfo() != null && appVideo.getStreamInfo().getCustomStreamInfo().length() > 0) {
                JSONObject flattenedStreaminfo = new JSONObject();
                try {
                    JSONUtils.flatten(null, appVideo.getStreamInfo().getCustomStreamInfo(), flattenedStreaminfo);
                } catch (JSONException e) {
                    Logger.e(getTag(), "Error flattening customstreaminfo keys : " + e.getLocalizedMessage());
                }
                // combine all the customstreaminfo keys with the new MetricsProperties being produced.
                this.properties.combine(JSONUtils.prefixAttributeKeysWith("CUSTOM_STREAMINFO", "_", flattenedStreaminfo));
            }
            return this;
        }

        public MetricsPropertiesBuilder addInstallableScreenDevices(List<DeviceInstance> installableDevices) {
            // Null leaves the key out entirely; an empty list still writes an empty array.
            if (installableDevices != null) {
                JSONArray installableDevicesList = new JSONArray();
                for (DeviceInstance deviceInstance : installableDevices) {
                    JSONObject installableScreenDevice = new JSONObject();
                    // A JSONException stops filling this device's object, but the partial object
                    // is still appended, so the array keeps one entry per device in list order.
                    try {
                        installableScreenDevice.put(SCREEN_DEVICE_ID.name(), deviceInstance.id);
                        installableScreenDevice.put(SCREEN_DEVICE_TYPE.name(), deviceInstance.getType().name());
                        installableScreenDevice.put(SCREEN_FRIENDLY_NAME.name(), deviceInstance.friendlyName);
                        installableScreenDevice.put(SCREEN_MODEL_NAME.name(), deviceInstance.modelName);
                        installableScreenDevice.put(SCREEN_INTERNAL_IP.name(), deviceInstance.getBaseIpAddress());
                    } catch (JSONException e) {
                        Logger.e(getTag(), "Error appending metrics property", e);
                    }
                    installableDevicesList.put(installableScreenDevice);
                }
                this.properties.put(INSTALLABLE_SCREEN_DEVICES_LIST, installableDevicesList);
            }
            return this;
        }

        /**
         * Type, manufacturer and model name are always written, as UNKNOWN when there is no real
         * device. The other screen fields are written only for a real device and only when they
         * are not null.
         */
        public MetricsPropertiesBuilder addScreenDevice(DeviceInstance deviceInstance) {
            DeviceType type = DeviceType.UNKNOWN;
            String manufacturer = "UNKNOWN";
            String modelName = "UNKNOWN";
            // if device exists, log the right device info
            if (deviceInstance != null && !DeviceInstance.getInstance().equals(deviceInstance)) {
                type = deviceInstance.getType();
                manufacturer = deviceInstance.manufacturer;
                modelName = deviceInstance.modelName;
                this.properties.put(SCREEN_DEVICE_ID, deviceInstance.id);
                this.properties.put(SCREEN_ALLOWED_STATUS, deviceInstance.getAllowedState().name());
                if (deviceInstance.deviceName != null) {
                    this.properties.put(MetricsProperties.Key.SCREEN_IDFA, deviceInstance.deviceName);
                }
                if (deviceInstance.friendlyName != null) {
                    this.properties.put(SCREEN_FRIENDLY_NAME, deviceInstance.friendlyName);
                }
                if (deviceInstance.serialNumber != null) {
                    this.properties.put(SCREEN_SERIAL_NUMBER, deviceInstance.serialNumber);
                }
                if (deviceInstance.auxValue1 != null) {
                    this.properties.put(SCREEN_WIFI_SSID, deviceInstance.auxValue1);
                }
                if (deviceInstance.auxValue2 != null) {
                    this.properties.put(SCREEN_WIFI_BSSID, deviceInstance.auxValue2);
                }
                if (deviceInstance.auxValue3 != null) {
                    this.properties.put(SCREEN_WIFI_MAC_ADDRESS, deviceInstance.auxValue3);
                }
                if (deviceInstance.auxValue4 != null) {
                    this.properties.put(SCREEN_ETH_MAC_ADDRESS, deviceInstance.auxValue4);
                }
                if (deviceInstance.firmwareVersion != null) {
                    this.properties.put(SCREEN_MAC_ADDRESS, deviceInstance.firmwareVersion);
                }
                if (deviceInstance.deviceVersion != null) {
                    this.properties.put(SCREEN_DEVICE_VERSION, deviceInstance.deviceVersion);
                }
                if (deviceInstance.modelNumber != null) {
                    this.properties.put(SCREEN_MODEL_NUMBER, deviceInstance.modelNumber);
                }
                if (deviceInstance.getBaseIpAddress() != null) {
                    this.properties.put(SCREEN_INTERNAL_IP, deviceInstance.getBaseIpAddress());
                }
            }
            // DeviceType is stored as the enum itself here, while addScreenDetails stores its name
            // text.
            this.properties.put(SCREEN_DEVICE_TYPE, type);
            this.properties.put(SCREEN_MANUFACTURER, manufacturer);
            this.properties.put(SCREEN_MODEL_NAME, modelName);
            return this;
        }

        public MetricsPropertiesBuilder addScreenDeviceSelected(DeviceInstance deviceInstance) {
            // False for null or the shared default instance, true for any other device, matching
            // the rule addScreenDevice uses.
            boolean deviceSelected = !(deviceInstance == null || DeviceInstance.getInstance().equals(deviceInstance));
            this.properties.put(MetricsProperties.Key.IS_SCREEN_DEVICE_SELECTED, deviceSelected);
            return this;
        }

        public MetricsPropertiesBuilder addSmartPlayOptions(SmartPlayOptions smartPlayOptions) {
            if (smartPlayOptions == null) {
                return this;
            }

            boolean isFromSmartNotification = smartPlayOptions.isFromSmartNotification;
            Logger.v(getTag(), "Adding flow parameter isFromSmartNotification = " + isFromSmartNotification);
            this.properties.put(IS_FROM_SMARTNOTIFICATION, isFromSmartNotification);

            // Any visibility other than force hide or force show falls through the switch and is
            // logged as ShowHideBasedOnConfiguration.
            String smartPlayCardVisibility = "ShowHideBasedOnConfiguration";
            switch (smartPlayOptions.smartPlayCardVisibility) {
                case SmartPlayCardVisibilityForceHide:
                    smartPlayCardVisibility = "ForceHide";
                    break;
                case SmartPlayCardVisibilityForceShow:
                    smartPlayCardVisibility = "ForceShow";
                    break;
            }
            this.properties.put(SMART_PLAY_CARD_VISIBILITY, smartPlayCardVisibility);

            return this;
        }

        public MetricsPropertiesBuilder addVideoInfo(AppVideo video) {
            String videoId = "UNKNOWN";
            String title = "UNKNOWN";
            String live = "UNKNOWN";

            // A null video leaves all three fields as UNKNOWN; the custom metadata and stream info
            // calls below then return without adding anything.
            if (video != null) {
                videoId = video.getGuid();
                title = video.getTitle();
                // String form of the boolean, so the live flag is the text true or false, the same
                // type as its UNKNOWN default.
                live = String.valueOf(video.isLive());
            }

            this.properties.put(VIDEO_ID, videoId);
            this.properties.put(VIDEO_TITLE, title);
            this.properties.put(VIDEO_IS_LIVE, live);

            this.addCustomMetadata(video);
            this.addCustomStreamInfo(video);

            return this;
        }

        /**
         * For logging generic basic SCREEN attributes.
         * Based on the DeviceInstance provided, fields are populated.
         */
        public MetricsPropertiesBuilder addScreenDetails(DeviceInstance deviceInstance) {
            // Dereferences deviceInstance at once, so callers must pass a non-null device.
            // distinct_id becomes the screen's id, replacing any earlier value.
            this.properties.put(MetricsProperties.Key.distinct_id, deviceInstance.id);
            this.properties.put(MetricsProperties.Key.SCREEN_DEVICE_ID, deviceInstance.id);
            this.properties.put(MetricsProperties.Key.SCREEN_ALLOWED_STATUS, deviceInstance.getAllowedState().name());
            this.properties.put(MetricsProperties.Key.SCREEN_DEVICE_FILTERED, deviceInstance.flagged);

            if (deviceInstance.deviceName != null) {
                this.properties.put(MetricsProperties.Key.SCREEN_IDFA, deviceInstance.deviceName);
            }
            if (deviceInstance.friendlyName != null) {
                this.properties.put(MetricsProperties.Key.SCREEN_FRIENDLY_NAME, deviceInstance.friendlyName);
            }
            if (deviceInstance.serialNumber != null) {
                this.properties.put(MetricsProperties.Key.SCREEN_SERIAL_NUMBER, deviceInstance.serialNumber);
            }
            if (deviceInstance.auxValue1 != null) {
                this.properties.put(MetricsProperties.Key.SCREEN_WIFI_SSID, deviceInstance.auxValue1);
            }
            if (deviceInstance.auxValue2 != null) {
                this.properties.put(MetricsProperties.Key.SCREEN_WIFI_BSSID, deviceInstance.auxValue2);
            }
            if (deviceInstance.auxValue3 != null) {
                this.properties.put(MetricsProperties.Key.SCREEN_WIFI_MAC_ADDRESS, deviceInstance.auxValue3);
            }
            if (deviceInstance.auxValue4 != null) {
                this.properties.put(MetricsProperties.Key.SCREEN_ETH_MAC_ADDRESS, deviceInstance.auxValue4);
            }
            if (deviceInstance.firmwareVersion != null) {
                this.properties.put(MetricsProperties.Key.SCREEN_MAC_ADDRESS, deviceInstance.firmwareVersion);
            }
            if (deviceInstance.deviceVersion != null) {
                this.properties.put(MetricsProperties.Key.SCREEN_DEVICE_VERSION, deviceInstance.deviceVersion);
            }
            if (deviceInstance.modelName != null) {
                this.properties.put(MetricsProperties.Key.SCREEN_MODEL_NAME, deviceInstance.modelName);
            }
            if (deviceInstance.modelNumber != null) {
                this.properties.put(MetricsProperties.Key.SCREEN_MODEL_NUMBER, deviceInstance.modelNumber);
            }
            if (deviceInstance.manufacturer != null) {
                this.properties.put(MetricsProperties.Key.SCREEN_MANUFACTURER, deviceInstance.manufacturer);
            }
            // Stored as the enum name text, unlike addScreenDevice, which stores the DeviceType
            // value.
            if (deviceInstance.getType() != null) {
                this.properties.put(MetricsProperties.Key.SCREEN_DEVICE_TYPE, deviceInstance.getType().name());
            }
            if (deviceInstance.getBaseIpAddress() != null) {
                this.properties.put(MetricsProperties.Key.SCREEN_INTERNAL_IP, deviceInstance.getBaseIpAddress());
            }
            return this;
        }

        public MetricsPropertiesBuilder put(MetricsProperties.Key key, Object value) {
            this.properties.put(key, value);
            return this;
        }

        public MetricsPropertiesBuilder addProperties(MetricsProperties props) {
            if (props == null) {
                return this;
            }

            // Copies each key of the given properties. A key that does not name a
            // MetricsProperties.Key constant makes valueOf throw; it is logged as a warning and
            // skipped, so only known keys are carried over.
            Iterator<String> iterator = props.getProperties().keys();
            while (iterator.hasNext()) {
                try {
                    String currentKey = iterator.next();
                    Object currentValue = props.getProperties().get(currentKey);
                    this.properties.put(MetricsProperties.Key.valueOf(currentKey), currentValue);
                } catch (Exception e) {
                    Logger.w(getTag(), e.getLocalizedMessage());
                }
            }

            return this;
        }

        public MetricsPropertiesBuilder setEntryPoint(CastActionHandler.ActionType entryPoint) {
            // Updates the static field shared by every builder, then writes the same value as text
            // into this builder's properties.
            lastEntryPoint = entryPoint;
            this.properties.put(MetricsProperties.Key.SDK_ENTRY_POINT, lastEntryPoint.toString());
            return this;
        }

        private void addDeviceDefaults() {
            // Initial SDK_ENTRY_POINT from the workflow status; addUiEntryPoint and setEntryPoint
            // can replace it later.
            CastActionHandler.ActionType entryPoint = UiManager.getWorkflowManager().getWorkflowStatus();
            this.properties.put(MetricsProperties.Key.SDK_ENTRY_POINT, entryPoint.toString());
            // Stored remote sdk id, created on first use
            String remoteUid = BelsarioStorage.getRemoteSdkId();
            // The id is generated once and stored, so later builders read and reuse the stored
            // value.
            if (remoteUid == null) {
                remoteUid = UUID.randomUUID().toString();
                BelsarioStorage.setRemoteSdkId(remoteUid);
            }
            this.properties.put(MetricsProperties.Key.REMOTE_SDK_ID, remoteUid);
            // UNKNOWN without a context; otherwise mobile or tablet depending on ViewUtil.isPhone.
            MetricsProperties.Key deviceScreenType = MetricsProperties.Key.UNKNOWN;
            Context context = BelsarioContext.getInstance().getContext();
            if (context != null) {
                deviceScreenType = ViewUtil.isPhone(context)
                        ? MetricsProperties.Key.mobile
                        : MetricsProperties.Key.tablet;
            }
            this.properties.put(MetricsProperties.Key.REMOTE_DEVICE_SCREEN_TYPE, deviceScreenType);
            // Remote sdk version
            this.properties.put(MetricsProperties.Key.REMOTE_SDK_VERSION, "6.7.6");
            // Remote OS version
            this.properties.put(MetricsProperties.Key.REMOTE_OS_VERSION, Build.VERSION.RELEASE);
            // Whether or not the application is in foreground
            this.properties.put(MetricsProperties.Key.REMOTE_APP_IN_BACKGROUND, !AppStateMonitor.getInstance().isAppInForeground());

            // Remote cellular info
            CarrierInfo carrierInfo = new CarrierInfo(context);
            this.properties.put(MetricsProperties.Key.REMOTE_DEVICE_REGISTERED_CARRIERS, carrierInfo.getRegisteredCarriers());
            this.properties.put(MetricsProperties.Key.REMOTE_DEVICE_CURRENT_CARRIERS, carrierInfo.getCurrentCarriers());

            // Remote network info
            String active = "";
            String bssid = "";
            String addr = "";
            String ipv6Address = "";
            // These keep their empty or zero values when the phone is not on a local network and
            // are then reported as UNKNOWN, with a Wi-Fi count of 0.
            int wifiOnCount = 0;

            NetworkInfo networkInfo = Environment.getNetworkInfo();
            String session = networkInfo.getSessionId();
            boolean connectedToLocalNetwork = networkInfo.isConnectedToLocalNetwork();

            // SSID, BSSID, the Wi-Fi count and both addresses are only read while connected to a
            // local network; the session id is read either way.
            if (connectedToLocalNetwork) {
                wifiOnCount = Environment.getNetworkManager().getWifiOnCount();
                active = networkInfo.getSsid();
                bssid = networkInfo.getBssid();
                try {
                    addr = ConfigManager.getInstance().getExternalIPV4Address();
                } catch (ConfigDBException e) {
                    // Address stays empty and is reported as UNKNOWN
                }
                try {
                    ipv6Address = ConfigManager.getInstance().getIPv6Address();
                } catch (ConfigDBException e) {
                    // Address stays empty and is reported as UNKNOWN
                }
            }

            // Always logged, so the UNKNOWN network values below can be told apart: not connected
            // versus connected but not readable.
            this.properties.put(MetricsProperties.Key.WIFI_CONNECTED, connectedToLocalNetwork);
            this.properties.put(MetricsProperties.Key.WIFI_SSID, TextUtils.isEmpty(active) ? "UNKNOWN" : active);
            this.properties.put(MetricsProperties.Key.WIFI_BSSID, TextUtils.isEmpty(bssid) ? "UNKNOWN" : bssid);
            this.properties.put(MetricsProperties.Key.WIFI_ON_COUNT, wifiOnCount);
            this.properties.put(MetricsProperties.Key.EXTERNAL_IP_ADDRESS, TextUtils.isEmpty(addr) ? "UNKNOWN" : addr);
            this.properties.put(MetricsProperties.Key.IPV6_ADDRESS, TextUtils.isEmpty(ipv6Address) ? "UNKNOWN" : ipv6Address);
            this.properties.put(MetricsProperties.Key.REMOTE_NETWORK_SESSION_ID, TextUtils.isEmpty(session) ? "UNKNOWN" : session);

            // List of cached WAN and WIFI devices
            ArrayList<String> anyWan = new ArrayList<>();
            ArrayList<String> anyWifi = new ArrayList<>();
            for (DeviceInstance d : DeviceCache.getInstance().getDevices()) {
                String id = d.id;
                String fn = d.friendlyName;
                String man = d.manufacturer;
                String mn = d.modelName;
                String modelNumber = d.modelNumber;
                String sno = d.serialNumber;
                // Example: a cached WIFI device with id d1, friendly name Den and no serial number
                // gives a string starting id::d1--fn::Den and ending --snum::null, because a null
                // field concatenates as the text null.
                String description = "id::" + id + "--fn::" + fn + "--man::" + man + "--modname::" + mn + "--modnum::" + modelNumber + "--snum::" + sno;

                // Cached devices of any other type are left out of both lists.
                if (d.type == DeviceType.WAN) {
                    anyWan.add(description);
                } else if (d.type == DeviceType.WIFI) {
                    anyWifi.add(description);
                }
            }
            this.properties.put(MetricsProperties.Key.WANS, anyWan);
            this.properties.put(MetricsProperties.Key.WIFIS, anyWifi);
        }

        private void addUiEntryPoint() {
            // Only while a flow is running: its tracker state replaces SDK_ENTRY_POINT, and its
            // play options are added as addSmartPlayOptions would add them.
            CastActionHandler castActionHandler = UiManager.getFlowManager().getCurrentFlow();
            if (castActionHandler != null) {
                FlowSession tracker = castActionHandler.getTracker();
                this.properties.put(SDK_ENTRY_POINT, tracker.getState());
                this.addSmartPlayOptions(tracker.getPlayOptions());
            }
        }

        /**
         * The connected device, possibly null; addScreenDevice and addScreenDeviceSelected both
         * accept null.
         */
        private DeviceInstance currentScreenDevice() {
            return DeviceStateManagerProvider.getInstance().getConnectedDevice();
        }

        /**
         * Current video, tried first by addCurrentVideoInfo.
         */
        private AppVideo currentSession() {
            return VideoStateManager.getInstance().getCurrentVideo();
        }

        /**
         * Requested video, the fallback when no current video exists.
         */
        private AppVideo fallbackSession() {
            return VideoStateManager.getInstance().getRequestedVideo();
        }

        public MetricsPropertiesBuilder addAvailableScreenDeviceFlag() {
            // Uses getDeviceListSize, whereas addAnyScreenDeviceFlag uses getDeviceCount, so the
            // two flags are computed from different counts.
            this.properties.put(MetricsProperties.Key.IS_ALLOWED_SCREEN_DEVICE_AVAILABLE, DeviceCache.getInstance().getDeviceListSize() > 0);

            return this;
        }

        public MetricsPropertiesBuilder addAnyScreenDeviceFlag() {
            this.properties.put(MetricsProperties.Key.IS_ANY_SCREEN_DEVICE_AVAILABLE, DeviceCache.getInstance().getDeviceCount() > 0);

            return this;
        }

        public MetricsPropertiesBuilder addAllScreenDevices() {
            Collection<DeviceInstance> allScreenDevices = DeviceCache.getInstance().getDevices();
            // Add type of each allScreenDevices device into a list
            JSONArray allScreenDevicesList = new JSONArray();
            for (DeviceInstance instance : allScreenDevices) {
                // Only the type of each device is recorded, so two cached WIFI devices give two
                // equal WIFI entries.
                allScreenDevicesList.put(instance.getType());
            }
            this.properties.put(MetricsProperties.Key.ALL_SCREEN_DEVICES_LIST, allScreenDevicesList);
            return this;
        }

        public MetricsPropertiesBuilder addAllowedScreenDevices() {
            // Built from getDeviceList, while addAllScreenDevices reads getDevices, so the two
            // arrays can differ in length.
            ArrayList<DeviceInstance> allowedScreenDevices = DeviceCache.getInstance().getDeviceList();
            // Add type of each allowedScreenDevice device into a list
            JSONArray allowedScreenDevicesList = new JSONArray();
            for (DeviceInstance instance : allowedScreenDevices) {
                allowedScreenDevicesList.put(instance.getType());
            }
            this.properties.put(MetricsProperties.Key.ALLOWED_SCREEN_DEVICES_LIST, allowedScreenDevicesList);
            return this;
        }

        public MetricsPropertiesBuilder addCurrentScreenDevice() {
            return this.addScreenDevice(currentScreenDevice());
        }

        public MetricsPropertiesBuilder addAutoSelected() {
            boolean autoSelected = false;

            CastActionHandler castActionHandler = UiManager.getFlowManager().getCurrentFlow();
            if (castActionHandler != null) {
                // AUTO_SELECTED is true whenever the running flow's store holds a selected device;
                // it is false with no flow or no selection.
                DeviceInstance selectedDevice = castActionHandler.getTracker().getStore().getSelectedDevice();
                if (selectedDevice != null) {
                    autoSelected = true;
                }
            }

            this.properties.put(MetricsProperties.Key.AUTO_SELECTED, autoSelected);
            return this;
        }

        public MetricsPropertiesBuilder addCurrentScreenDeviceSelected() {
            return this.addScreenDeviceSelected(currentScreenDevice());
        }

        public MetricsPropertiesBuilder addCurrentVideoInfo() {
            AppVideo video = currentSession();
            // Falls back to the requested video. If both are null nothing is added, unlike
            // addVideoInfo(null), which writes UNKNOWN fields.
            if (video == null) {
                video = fallbackSession();
            }

            if (video != null) {
                return this.addVideoInfo(video);
            }

            return this;
        }

        public MetricsPropertiesBuilder addCurrentSessionVideo() {
            // Passes the current video even when it is null, so the video fields then read
            // UNKNOWN.
            return this.addVideoInfo(currentSession());
        }

        public MetricsPropertiesBuilder addFallbackVideo() {
            // Passes the requested video even when it is null, so the video fields then read
            // UNKNOWN.
            return this.addVideoInfo(fallbackSession());
        }

        public MetricsProperties build() {
            // Returns the builder's own object, not a copy, so later builder calls or puts on the
            // result change the same properties. logDeviceDiscovered relies on this when its
            // callback adds the install status after build.
            return properties;
        }
    }
}
