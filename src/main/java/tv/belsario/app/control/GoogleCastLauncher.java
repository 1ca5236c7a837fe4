/*
 * Launches or joins a receiver app on a Google Cast device and exposes the cast stream's volume
 * controls. A launch request stores the callback and app settings and connects the shared
 * GoogleCastFacade if needed. It then joins the receiver app already running under the same store
 * id, or launches it. Success stores the session id, selects the media route and fires onLaunched,
 * while a failure tears the connection down and fires onLaunchFailed once. The castListener feeds
 * facade events back: volume changes go to registered VolumeListeners, and an app disconnect
 * clears the started flag and releases the route.
 */
package tv.belsario.app.control;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.mediarouter.media.MediaRouter;

import com.google.android.gms.cast.Cast;
import com.google.android.gms.cast.CastDevice;

import java.util.HashMap;
import java.util.Locale;

import tv.belsario.api.LayoutsConfig;
import tv.belsario.api.BelsarioContext;
import tv.belsario.config.api.ScreenDeviceConfig;
import tv.belsario.config.api.SyncChannelConfig;
import tv.belsario.cast.command.JoinAppCommand;
import tv.belsario.cast.command.LaunchAppCommand;
import tv.belsario.device.controller.base.SyncDeviceController;
import tv.belsario.device.controller.base.VolumeListener;
import tv.belsario.device.controller.base.VolumeNotifier;
import tv.belsario.device.controller.core.base.launch.LaunchCallback;
import tv.belsario.device.filter.DeviceInstance;
import tv.belsario.device.filter.DeviceType;
import tv.belsario.discovery.instance.GoogleCastInstance;
import tv.belsario.discovery.instance.ServiceType;
import tv.belsario.sync.channel.factory.SyncChannelConfigFactory;
import tv.belsario.sync.channel.implementations.googlecast.GoogleCastFacade;
import tv.belsario.ui.config.UiConfigManager;
import tv.belsario.utils.Async.AsyncManager;
import tv.belsario.utils.ICommandCallback;
import tv.belsario.utils.Logger;
import tv.belsario.utils.BelsarioError;

public class GoogleCastLauncher extends SyncDeviceController {
    private static final String TAG = "d";

    /**
     * Store id of the receiver app, set on each launch request from this device type's config and
     * used both to launch or join and to recognise an already running app. It stays empty when the
     * device type has no screen config.
     */
    private String storeAppId;
    /**
     * True only when the GOOGLECAST_APP config's app type is exactly "full"; passed to
     * LaunchAppCommand.
     */
    private boolean isFullApp;

    /**
     * Set when a session connects, and cleared by teardown while connected or by an app
     * disconnect; launchApp reports running only while this is true and the facade is connected.
     */
    private boolean appStarted;
    /**
     * Session id of the current receiver session, or null after teardown; buildEnrichmentData
     * sends it lowercased, or an empty string when null.
     */
    private String sessionId;

    /**
     * Set when a launch has to wait for the facade connection, so the connect success callback
     * knows to continue with launchOrJoin.
     */
    private boolean launchPending;
    /**
     * Taken from launchAppWithCallback's boolean argument; when true, launchOrJoin joins even if
     * the running receiver app does not match storeAppId.
     */
    private boolean joinOnly;

    private CastDevice castDevice;

    /**
     * Callback of the launch in progress; cleared after a launch failure or a disconnect, so each
     * of those reaches it at most once.
     */
    private LaunchCallback launchCallback;

    private GoogleCastInstance castConfig;

    @NonNull
    private final VolumeNotifier commandRouter;

    public GoogleCastLauncher(DeviceInstance deviceInstance) {
        super(deviceInstance);

        isFullApp = false;
        appStarted = false;
        sessionId = null;
        launchPending = false;

        // The device must carry a GOOGLECAST service entry, because its castDevice is read right
        // away.
        castConfig = (GoogleCastInstance) this.device.services.get(ServiceType.GOOGLECAST);
        this.castDevice = castConfig.castDevice;

        this.commandRouter = new VolumeNotifier();
    }

    /**
     * Registered with the facade in connectGooglePlay and unregistered in teardown.
     */
    private Cast.Listener castListener = new Cast.Listener() {
        @Override
        public void onVolumeChanged() {
            Logger.d(getScreenSyncConfig(), "CastListener onVolumeChanged");
            // The event carries no values, so the current volume and mute state are read from the
            // facade.
            commandRouter.notifyVolumeChanged(GoogleCastFacade.getInstance().getStreamVolume(),
                                              GoogleCastFacade.getInstance().isStreamMute());
        }

        @Override
        public void onApplicationStatusChanged() {
            Logger.d(getScreenSyncConfig(), "CastListener onApplicationStatusChanged");
        }

        @Override
        public void onApplicationDisconnected(int statusCode) {
            Logger.d(getScreenSyncConfig(), "CastListener Application onApplicationDisconnected: statusCode = " + statusCode);
            // After a disconnect the app no longer counts as started and the route is released; a
            // pending callback gets onError once and is dropped.
            appStarted = false;
            unselectMediaRoute();

            if (launchCallback != null) {
                launchCallback.onError(
                        BelsarioError.newError(
                            "GENERIC_ERROR",
                            "Google Cast listener disconnected"));
                launchCallback = null;
            }
        }
    };

    @Override
    public HashMap<String, String> buildEnrichmentData(String appId) {
        HashMap<String, String> dataInfo = super.buildEnrichmentData(appId);
        if (sessionId != null) {
            // Example: a session id "ABC" is sent as "abc".
            dataInfo.put("session_id", sessionId.toLowerCase());
        } else {
            dataInfo.put("session_id", "");
        }
        dataInfo.put("device_type", DeviceType.GOOGLECAST.typeName);
        return dataInfo;
    }

    @Override
    public int getVersion() {
        return 1;
    }

    @Override
    public SyncChannelConfig getFallbackChannelConfig() {
        LayoutsConfig.ChromecastSyncType chromecastSyncType = UiConfigManager.getInstance().getChromecastSyncType();
        if (LayoutsConfig.ChromecastSyncType.GOOGLECAST_CUSTOM_CHANNEL == chromecastSyncType) {
            return SyncChannelConfigFactory.createGoogleCastChannelConfig();
        } else {
            // Any other sync type, including null, uses this config, keyed by the same
            // "session_id" name that buildEnrichmentData fills.
            return SyncChannelConfigFactory.createPubnubChannelConfig("session_id");
        }
    }

    @Override
    public boolean launchAppWithCallback(HashMap<String, String> params, boolean joinOnly, LaunchCallback callback) {
        // State from an earlier request is overwritten, so only the latest request's callback is
        // reported to.
        this.launchCallback = callback;
        launchPending = false;

        this.joinOnly = joinOnly;

        storeAppId = "";
        isFullApp = false;

        // storeAppId comes from this device's type, while the app type comes from the
        // GOOGLECAST_APP type. A missing first config leaves storeAppId empty and isFullApp false,
        // and a missing second one leaves isFullApp false.
        ScreenDeviceConfig deviceConfig = this.device.getType().getScreenDeviceConfig();
        String appType = "";

        if (deviceConfig != null) {
            storeAppId = deviceConfig.mAppStoreId;
            deviceConfig = DeviceType.GOOGLECAST_APP.getScreenDeviceConfig();
            if (deviceConfig != null) {
                appType = deviceConfig.mAppType;
            }
            // Example: an app type of "full" gives true; null, "" or any other value gives false.
            isFullApp = (appType != null && appType.equals("full"));
        }

        if (GoogleCastFacade.getInstance().isConnected()) {
            Logger.w(TAG, "launchApp() - already connected to Google Play Services");
            launchOrJoin();
        } else {
            Logger.w(TAG, "launchApp() - not connected to Google Play Services, connecting");
            // Must be set before connectGooglePlay, whose success callback checks it before
            // continuing.
            launchPending = true;
            connectGooglePlay();
        }
        // Returns true at once; success or failure is reported later through the stored callback.
        return true;
    }

    @Override
    public void reconnect(ICommandCallback<Boolean> callback) {
        // Only re-reports the current connection and started state; no new connection or launch is
        // attempted.
        launchApp(callback);
    }

    @Override
    public void unLaunchApp(String reason) {
        Logger.v(TAG, "Teardown from unLaunchApp");
        // Teardown runs for every reason; the media route is only released for a user-invoked
        // disconnect.
        teardown();

        if (reason != null && reason.equals("USER_INVOKED_DISCONNECT")) {
            Logger.w(TAG, "Invoking unselect media route");
            unselectMediaRoute();
        }
    }

    @Override
    public void launchApp(ICommandCallback<Boolean> callback) {
        Logger.d(TAG,
                 String.format(Locale.US,
                               "isAppRunning: GoogleCastApiConnected = %b, appStarted = %b",
                               GoogleCastFacade.getInstance().isConnected(),
                               appStarted));
        // Reports running only when the facade is connected and a session was set up; otherwise it
        // reports an APP_NOT_RUNNING failure. A null callback is tolerated.
        if (GoogleCastFacade.getInstance().isConnected() && appStarted) {
            if (callback != null) {
                callback.onSuccess(true);
            }
        } else {
            if (callback != null) {
                callback.onFailure(BelsarioError.newError("APP_NOT_RUNNING",
                                                        "App is not running"));
            }
        }
    }

    /**
     * Adding control methods for Google Cast Devices
     */

    @Override
    public float getVolume() {
        return GoogleCastFacade.getInstance().getStreamVolume();
    }

    @Override
    public void addListener(VolumeListener volumeListener) {
        commandRouter.addListener(volumeListener);
    }

    @Override
    public void removeListener(VolumeListener volumeListener) {
        commandRouter.removeListener(volumeListener);
    }

    @Override
    public boolean isVolumeSupported() {
        // Volume control is available on cast streams whether or not they are muted.
        return true;
    }

    @Override
    public void setVolume(float volume) {
        GoogleCastFacade.getInstance().setStreamVolume(volume);
    }

    @Override
    public void setMuted(boolean isMuted) {
        GoogleCastFacade.getInstance().muteStreamVolume(isMuted);
    }

    @Override
    public void checkAppInstalled(ICommandCallback<Boolean> callback) {
        // Reports installed without contacting the device; callback must not be null.
        callback.onSuccess(true);
    }

    // ----- Private methods to launch using google play services -----

    private void connectGooglePlay() {
        Context context = BelsarioContext.getInstance().getContext();
        // Registered before connecting, so volume and disconnect events reach this object from the
        // start of the connection; teardown unregisters it.
        GoogleCastFacade.getInstance().registerCastListener(castListener);
        GoogleCastFacade.getInstance().connect(this.castDevice, context, new ICommandCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean connected) {
                Logger.d(getScreenSyncConfig(), "Connected to Google Play Services!");
                // Continues only when a launch was waiting for this connection.
                if (launchPending) {
                    launchOrJoin();
                }
            }

            @Override
            public void onFailure(BelsarioError error) {
                Logger.d(getScreenSyncConfig(), "Failed to connect to Google Play Services: error = " + error.getLocalizedMessage());
                // A connection failure counts as a launch failure: teardown, then onLaunchFailed
                // on the stored callback.
                onLaunchFailed(error);
            }
        });
    }

    private void launchOrJoin() {

        boolean isAppRunning = false;
        // Example: a running id "X1" with storeAppId "X1" leads to a join. A running id "Y2", or
        // no running app, leads to a launch unless joinOnly forces a join.
        String appId = GoogleCastFacade.getInstance().getRunningApplicationId();
        // Check whether the app running on the receiver is ours
        if (!TextUtils.isEmpty(appId)) {
            isAppRunning = appId.equals(storeAppId);
        }

        if (joinOnly || isAppRunning) {
            joinCastApp();
        } else {
            launchCastApp();
        }
    }

    private void launchCastApp() {
        Logger.d(TAG, "Launching app with appStoreID = " + storeAppId);

        // On success the receiver's session id goes to onSessionConnected; on failure
        // onLaunchFailed tears down and reports.
        LaunchAppCommand cmd = new LaunchAppCommand(storeAppId, isFullApp);
        cmd.execute(new ICommandCallback<String>() {
            @Override
            public void onSuccess(String sessionId) {
                Logger.d(getScreenSyncConfig(), "Launch Google Cast Application succeeded! sessionID = " + sessionId);
                onSessionConnected(sessionId);
            }

            @Override
            public void onFailure(BelsarioError error) {
                Logger.d(getScreenSyncConfig(), "Launch Google Cast Application failed! error = " + error.getLocalizedMessage());
                onLaunchFailed(error);
            }
        });
    }

    private void joinCastApp() {
        Logger.d(TAG, "Joining app with appStoreID = " + storeAppId);

        // Joins without the full-app flag; results go to the same success and failure handlers as
        // a launch.
        JoinAppCommand cmd = new JoinAppCommand(storeAppId);
        cmd.execute(new ICommandCallback<String>() {
            @Override
            public void onSuccess(String sessionId) {
                Logger.d(getScreenSyncConfig(), "Joining Google Cast Application succeeded! sessionID = " + sessionId);
                onSessionConnected(sessionId);
            }

            @Override
            public void onFailure(BelsarioError error) {
                Logger.d(getScreenSyncConfig(), "Joining Google Cast Application failed! error = " + error.getLocalizedMessage());
                onLaunchFailed(error);
            }
        });
    }

    private void teardown() {
        Logger.v(TAG, "teardown");

        // The facade is left alone when it has no API client, but sessionId is cleared in every
        // case.
        if (GoogleCastFacade.getInstance().getGoogleApiClient() != null) {
            if (GoogleCastFacade.getInstance().isConnected() || GoogleCastFacade.getInstance().isConnecting()) {
                // Leaving is best effort: any exception is logged so the disconnect and the
                // cleanup below still run.
                try {
                    Cast.CastApi.leaveApplication(GoogleCastFacade.getInstance().getGoogleApiClient());
                } catch (Exception e) {
                    Logger.w(TAG, e.getMessage());
                }

                GoogleCastFacade.getInstance().disconnect();
                appStarted = false;
            }
            // Undoes the listener registration done in connectGooglePlay.
            GoogleCastFacade.getInstance().unregisterCastListener(castListener);
            GoogleCastFacade.getInstance().clearGoogleAPIClient();
        }

        // With no session, buildEnrichmentData sends an empty session_id.
        this.sessionId = null;
    }

    /*
     * Notify methods
     */
    private void onSessionConnected(String sessionId) {
        Logger.d(getScreenSyncConfig(), "onGoogleCastReceiverConnected: sessionId = " + sessionId);
        // The flag and session id must be set before the callback fires, because launchApp and
        // buildEnrichmentData read them.
        appStarted = true;
        this.sessionId = sessionId;

        // The facade gets the same session id and registers its remote media player for the new
        // session.
        GoogleCastFacade.getInstance().setSessionID(sessionId);
        GoogleCastFacade.getInstance().registerRemoteMediaPlayer();

        selectMediaRoute();

        // Fire on launch callback
        if (this.launchCallback != null) {
            // The callback is kept after onLaunched, so a later app disconnect still reaches it
            // through onError.
            this.launchCallback.onLaunched();
        }
    }

    private void onLaunchFailed(BelsarioError error) {
        Logger.d(getScreenSyncConfig(), "onGoogleCastReceiverFailed");

        // Teardown runs first, so sessionId is already null by the time the caller is told of the
        // failure.
        teardown();

        if (this.launchCallback != null) {
            this.launchCallback.onLaunchFailed(error);
            // Reset launch completion to null which were set in launchApp
            this.launchCallback = null;
        }
    }

    private void selectMediaRoute() {
        // MediaRouter is used on the UI thread. A route is selected only when the GOOGLECAST
        // instance carries one, and errors are logged rather than thrown.
        AsyncManager.runOnUI(new Runnable() {
            @Override
            public void run() {
                MediaRouter mediaRouter = MediaRouter.getInstance(BelsarioContext.getInstance().getContext());
                try {
                    MediaRouter.RouteInfo routeInfoForCast = castConfig.routeInfo;
                    if (routeInfoForCast != null) {
                        mediaRouter.selectRoute(routeInfoForCast);
                    }
                } catch (Exception e) {
                    Logger.w(getScreenSyncConfig(), "Caught exception while selecting route - " + e.getLocalizedMessage());
                }
            }
        });
    }

    private void unselectMediaRoute() {
        // Posted to the UI thread like selectMediaRoute; errors are logged and ignored.
        AsyncManager.runOnUI(new Runnable() {
            @Override
            public void run() {
                MediaRouter mediaRouter = MediaRouter.getInstance(BelsarioContext.getInstance().getContext());
                try {
                    mediaRouter.unselect(1);
                } catch (Exception e) {
                    Logger.w(getScreenSyncConfig(), "Caught exception while unselecting route - " + e.getLocalizedMessage());
                }
            }
        });
    }

    /*
     * Getters
     */
    public static String getScreenSyncConfig() {
        // Exposes this class's log tag, which the anonymous listeners and callbacks use for their
        // log calls.
        return TAG;
    }

}
