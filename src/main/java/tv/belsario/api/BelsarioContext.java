/*
 * Keeps one process-wide SDK context, created lazily by getInstance, that init fills with the
 * session, analytics, discovery and flow managers and links to config, metrics, environment and
 * discovery singletons. After init, network changes drive the state: joining the local network
 * starts an asynchronous config fetch, and its result sets the State, starts or stops metrics and
 * discovery, then tells registered listeners and local broadcast receivers. The smartPlay and
 * smartHelp entry points check that state and the current flow first. smartPlay then fetches video
 * metadata through SmartPlayCallback, which either hands the video to the cast UI or sends
 * playback back to the phone through the request callback or the smart-play adapter.
 */
package tv.belsario.api;

import android.app.Activity;
import android.app.Application;
import android.app.UiModeManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;
import androidx.annotation.VisibleForTesting;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.lang.ref.WeakReference;
import java.util.concurrent.CopyOnWriteArraySet;

import org.json.JSONObject;

import tv.belsario.api.analytics.BelsarioAnalyticsManager;
import tv.belsario.api.session.BelsarioSessionManager;
import tv.belsario.api.uiConfig.UIConfiguration;
import tv.belsario.auth.DefaultAuthorizationAdapter;
import tv.belsario.config.api.ConfigManager;
import tv.belsario.config.api.SDKMode;
import tv.belsario.config.api.URLMode;
import tv.belsario.storage.BelsarioStorage;
import tv.belsario.d.cache.lastused.DeviceStateManagerProvider;
import tv.belsario.d.cache.sanitizer.SanitizerRunner;
import tv.belsario.d.cache.video.VideoStateManager;
import tv.belsario.devicecache.DiscoveryManager;
import tv.belsario.discovery.session.TestDeviceRegistry;
import tv.belsario.device.filter.DeviceInstance;
import tv.belsario.device.filter.DeviceIpProvider;
import tv.belsario.diagnostics.DiagnosticsForegroundListener;
import tv.belsario.environment.Environment;
import tv.belsario.environment.net.handler.factory.NetworkHandlerFactory;
import tv.belsario.environment.net.info.NetworkInfo;
import tv.belsario.environment.net.manager.INetworkManager;
import tv.belsario.fetch.AppVideo;
import tv.belsario.fetch.sender.SenderTestManager;
import tv.belsario.homeos.AndroidHomeFlows;
import tv.belsario.homeos.CachedDeviceDiscovery;
import tv.belsario.homeos.discovery.HomeDiscovery;
import tv.belsario.homeos.flows.HomeFlows;
import tv.belsario.metrics.MetricsReporter;
import tv.belsario.ui.UiManager;
import tv.belsario.ui.config.UiConfigManager;
import tv.belsario.ui.flow.cast.CastActionHandler;
import tv.belsario.ui.state.smartplay.SmartPlayChecker;
import tv.belsario.ui.flow.FlowSession;
import tv.belsario.ui.flow.base.BaseFlow;
import tv.belsario.utils.ICommandCallback;
import tv.belsario.utils.Logger;
import tv.belsario.utils.BelsarioError;
import tv.belsario.utils.ads.AndroidCacheAdvertisingIdClient;
import tv.belsario.utils.appstatemonitor.AppStateMonitor;
import tv.belsario.utils.model.session.app.AppSessionModel;

/**
 * Belsario Context class that stores Belsario singleton variables
 */

public class BelsarioContext {

    /**
     * Log tag for Logger calls; the API usage errors below are logged under the fixed "VZBSDK" tag
     * instead.
     */
    private static final String TAG = "BelsarioContext";

    private HomeFlows homeFlows;
    private BelsarioSessionManager sessionManager;
    private BelsarioAnalyticsManager analyticsManager;
    private HomeDiscovery homeDiscovery;

    /**
     * -1 means not on the local network. onWifiConnected sets it to the current time and
     * onWifiDisconnected resets it to -1.
     */
    public long wifiConnectedAt = -1;  // Time at which we learned we are on wifi
    /**
     * -1 means no successful fetch since the last failure. The config success callback subtracts
     * wifiConnectedAt from this value to log how long the fetch took.
     */
    public long configFetchedAt = -1;  // Time at which our config fetch call was successful

    /**
     * ACTIVE follows a successful config fetch. INACTIVE is the initial value and follows a failed
     * fetch, or a disconnect when the stored previous config status is false. WAITING_FOR_WIFI
     * follows a disconnect when the last stored fetch status was a success.
     */
    public enum State {
        ACTIVE,
        INACTIVE,
        WAITING_FOR_WIFI
    }

    /**
     * Set only by a successful init. smartPlay and playOnLocalDevice treat null as "not
     * initialized" and return without playing.
     */
    private ISmartPlayAdapter smartPlayAdapter = null;
    public ISmartPlayAdapter getSmartPlayAdapter() { return smartPlayAdapter; }
    private IAuthenticationAdapter authenticationAdapter = null;
    private IAuthorizationAdapter authorizationAdapter = null;
    private Context context;
    private BelsarioOptions options;
    /**
     * Holds the SenderTestManager started while config reports test mode. It is stopped and
     * cleared on the next successful fetch before a new one may be started, so at most one runs
     * through this field.
     */
    private SenderTestManager reconnectTask;
    @StyleRes
    private int theme;

    /**
     * Guards init against a second call and makes getUIConfiguration and smartHelp refuse to run
     * before init.
     */
    private boolean initialized = false;
    private boolean suspended = false;
    private boolean metricsEnabled = false;
    /**
     * Receives every SDK-mode change. As a copy-on-write set, adding the same listener twice keeps
     * one entry, and a listener may add or remove listeners during notification without breaking
     * the loop.
     */
    private CopyOnWriteArraySet<ICommandCallback<Boolean>> listeners;
    private State state;

    public boolean isAuthConfigured() {
        return authConfigured;
    }

    private boolean authConfigured = false;

    private static BelsarioContext instance = null;
    private CastIconProxy castIconProxy;

    /**
     * Registered with Environment during init; routes each network change to onWifiConnected or
     * onWifiDisconnected depending on local network reachability.
     */
    private INetworkManager.NetworkChangeCallback networkCallback = new INetworkManager.NetworkChangeCallback() {
        @Override
        public void onNetworkInfoChange(@NonNull NetworkInfo networkInfo) {
            Logger.d(TAG, "NetworkInfo Changed: " + networkInfo);

            if (networkInfo.isConnectedToLocalNetwork()) {
                onWifiConnected(networkInfo);
            } else {
                onWifiDisconnected();
            }
        }
    };
    /**
     * Holds the latest metadata callback strongly while it keeps only weak references to its
     * inputs; each smartPlay call replaces the previous one.
     */
    private SmartPlayCallback smartPlayCallback;

    /**
     * Private so that getInstance is the only way to get a context; the listener set and the
     * INACTIVE state exist before init runs.
     */
    private BelsarioContext() {
        listeners = new CopyOnWriteArraySet<>();
        state = State.INACTIVE;
    }

    // Get an instance of the Belsario SDK
    public static BelsarioContext getInstance() {
        // Lazy creation: the first call builds the instance and every later call returns the same
        // object.
        if (instance == null) {
            instance = new BelsarioContext();
            Logger.d(TAG, "New instance of Remote Control created");
        }
        return instance;
    }

    /**
     * Convenience overload that assumes a production configuration.
     */
    public void init(Application applicationContext, String appId, ISmartPlayAdapter smartPlayAdapter) {
        init(applicationContext, appId, smartPlayAdapter, true);
    }

    /**
     * Wraps the production flag in a BelsarioOptions built with defaults for every other option.
     */
    public void init(Application applicationContext, String appId, ISmartPlayAdapter smartPlayAdapter, boolean isProduction) {
        BelsarioOptions belsarioOptions = new BelsarioOptions.Builder()
                .enableProduction(isProduction)
                .build();
        init(applicationContext, appId, smartPlayAdapter, belsarioOptions);
    }

    /**
     * Order matters: the context, adapter and options must be stored before the managers and
     * callbacks that use them, and the network callback is registered before the current network
     * state is applied at the end.
     */
    public void init(@NonNull Application applicationContext, @NonNull String appId, @NonNull ISmartPlayAdapter smartPlayAdapter, @NonNull BelsarioOptions options) {
        if (initialized) {
            Log.e("VZBSDK", "Duplicate init: Belsario SDK is already initialized!");
            return;
        }
        // The flag is set before the platform and argument checks, so a later call returns here
        // whether or not this call got past them.
        initialized = true;


        if (!isSupportedPlatform(applicationContext)) {
            return;
        }

        if (!validateInitArgs(applicationContext, appId, smartPlayAdapter, options)) {
            return;
        }

        // Runs before any Logger call below, so unless verbose logging was already selected, the
        // SDK's own logging is switched off for the rest of init.
        configureLogging();

        // Stores the application context rather than the passed object; the local broadcast in
        // notifySdkModeListeners relies on this value being set.
        setContext(applicationContext.getApplicationContext());
        this.smartPlayAdapter = smartPlayAdapter;
        this.options = options;

        castIconProxy = new CastIconProxy(applicationContext);

        sessionManager = new BelsarioSessionManager(applicationContext);

        analyticsManager = new BelsarioAnalyticsManager(applicationContext);

        homeFlows = new AndroidHomeFlows();
        
        homeDiscovery = new CachedDeviceDiscovery(applicationContext);

        boolean isProduction = options.isProduction();
        // Example: options built with enableProduction(false) select STAGING URLs for the config
        // manager.
        URLMode urlMode = isProduction ? URLMode.PRODUCTION : URLMode.STAGING;
        Logger.i(TAG, "Initializing ConfigManager (appId = " + appId + ", isProduction = " + isProduction + ")");
        // Only prepares ConfigManager; the real fetch starts in onWifiConnected once the device is
        // on the local network.
        ConfigManager.getInstance().initWithoutFetch(this.context, appId, false, false, urlMode);

        if (options.getLayoutsConfig() != null) {
            setUiConfig(options.getLayoutsConfig());
        }

        // Adapters are installed only if an authentication adapter is given. A missing
        // authorization adapter is replaced by DefaultAuthorizationAdapter, and with no
        // authentication adapter authConfigured stays false.
        if (options.getAuthenticationAdapter() != null) {
            IAuthorizationAdapter authorizationAdapter = options.getAuthorizationAdapter() != null ? options.getAuthorizationAdapter() : new DefaultAuthorizationAdapter();
            setAuthenticationAndAuthorizationAdapters(options.getAuthenticationAdapter(), authorizationAdapter);
        }

        // Metrics are initialized here but enabled only after a successful config fetch, and
        // disabled on network loss.
        MetricsReporter.initialize(applicationContext);
        AppSessionModel.getInstance().setCustomAttributes(options.getCustomMetricsAttributes());

        Logger.i(TAG, "Initializing AppStateMonitor");
        AppStateMonitor.getInstance().init(applicationContext);

        Logger.i(TAG, "Initializing DiscoveryManager");
        DiscoveryManager.getInstance().init(applicationContext);

        Logger.i(TAG, "Initializing Environment");
        // The network handler factory gets its IP provider and context before Environment.init,
        // which the network checks below then rely on.
        NetworkHandlerFactory.setLocalReachabilityIPProvider(new DeviceIpProvider());
        NetworkHandlerFactory.setApplicationContext(applicationContext.getApplicationContext());
        Environment.init(applicationContext);

        // The return value is discarded; the call only makes sure the provider instance exists
        // before network events arrive.
        DeviceStateManagerProvider.getInstance();

        SanitizerRunner.runSanitizer();

        initAdvertisingId();

        // Hookup network state change listener
        registerNetworkCallback();

        // The constructed object is not stored.
        new DiagnosticsForegroundListener();

        // Applies the network state present at init time so the State and listeners are set even
        // if no change event ever arrives. Both branches broadcast, which needs the context stored
        // above.
        if (Environment.isConnectedToLocalNetwork()) {
            onWifiConnected(Environment.getNetworkInfo());
        } else {
            onWifiDisconnected();
        }
    }

    /**
     * Starts the advertising ID fetch and then subscribes the client to app state changes.
     */
    private void initAdvertisingId() {
        AndroidCacheAdvertisingIdClient adIdClient = AndroidCacheAdvertisingIdClient.getInstance();
        adIdClient.fetchAndCacheAdId();
        adIdClient.listenForAppStateChanges();
    }

    private void registerNetworkCallback() {
        Environment.addNetworkChangeCallback(networkCallback);
    }

    /**
     * Plain setter; init calls it with the application context, so later activity contexts passed
     * elsewhere never replace it.
     */
    public void setContext(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public IAuthenticationAdapter getAuthenticationAdapter() {
        return authenticationAdapter;
    }

    public IAuthorizationAdapter getAuthorizationAdapter() {
        return authorizationAdapter;
    }

    /**
     * Records the connect time, tells discovery first, then starts the asynchronous config fetch
     * whose callbacks decide the State.
     */
    private void onWifiConnected(final NetworkInfo networkInfo) {

        wifiConnectedAt = System.currentTimeMillis();

        Logger.i(TAG, "onWifiConnected network=" + networkInfo);

        Logger.i(TAG, "onWifiConnected to DiscoveryManager");
        DiscoveryManager.getInstance().onWifiConnected();

        Logger.d(TAG, "Fetching config ...");
        ConfigManager.getInstance().fetchConfigInfo(
                new ICommandCallback<SDKMode>() {
                    @Override
                    public void onSuccess(SDKMode sdkMode) {

                        // Example: Wi-Fi seen at 1000 ms and config fetched at 1350 ms gives 350
                        // ms in the debug log.
                        configFetchedAt = System.currentTimeMillis();

                        long msToFetchConfig = configFetchedAt - wifiConnectedAt;

                        Logger.d(TAG, "Successfully fetched config in time (ms) = " + msToFetchConfig);
                        setState(State.ACTIVE);

                        // Persisting the success lets a later disconnect choose WAITING_FOR_WIFI
                        // instead of INACTIVE.
                        BelsarioStorage.setPrevConfigStatus(true);

                        Logger.i(TAG, "STARTING MetricsAdapter ...");
                        MetricsReporter.enable();

                        Logger.i(TAG, "Config fetched to DiscoveryManager");
                        DiscoveryManager.getInstance().onConfigFetchSuccess();

                        // Stops any previous test sender before the test-mode check below, so
                        // repeated successes do not leave two running.
                        if (reconnectTask != null) {
                            reconnectTask.stop();
                            reconnectTask = null;
                        }

                        if (ConfigManager.getInstance().isInTestMode()) {
                            reconnectTask = new SenderTestManager();
                            reconnectTask.start();
                        }

                        // Listeners are told last, after state, metrics and discovery are already
                        // updated.
                        notifySdkModeListeners(true);
                    }

                    @Override
                    public void onFailure(BelsarioError error) {
                        // Failure undoes what success set: INACTIVE state, reset fetch time,
                        // stored status false, and discovery cleared.
                        Logger.w(TAG, "FAILED FETCHING config!");
                        setState(State.INACTIVE);

                        configFetchedAt = -1;
                        BelsarioStorage.setPrevConfigStatus(false);

                        Logger.d(TAG, "Clearing device manager ...");
                        DiscoveryManager.getInstance().onConfigFetchFailure();

                        notifySdkModeListeners(false);
                    }
                }
        );

        // Runs right after the config fetch is started, without waiting for its result.
        ConfigManager.getInstance().fetchIPv6Address();

    }

    /**
     * Resets the connect time, picks the fallback state from the stored config status, clears
     * discovery, disables metrics and reports the SDK as disabled.
     */
    private void onWifiDisconnected() {
        wifiConnectedAt = -1;
        Logger.d(TAG, "Uninit on wifi disconnected");
        // Example: a fetch that succeeded earlier leaves the stored status true, so losing Wi-Fi
        // gives WAITING_FOR_WIFI; after a failed fetch it gives INACTIVE.
        setState(BelsarioStorage.getPrevConfigStatus() ? State.WAITING_FOR_WIFI : State.INACTIVE);

        Logger.d(TAG, "Clearing device manager ...");
        DiscoveryManager.getInstance().onWifiDisconnected();

        Logger.d(TAG, "Disabling metrics ...");
        MetricsReporter.disable();

        notifySdkModeListeners(false);
    }

    /**
     * Enabled calls onSuccess(true) on each listener; disabled calls onFailure with a
     * GENERIC_ERROR "SDK Mode disabled" error. Each call makes a new error object for each
     * listener.
     */
    private void notifySdkModeListeners(boolean isEnabled) {
        if (isEnabled) {
            Logger.i(TAG, "BELSARIO SDK ENABLED. Notifying all listeners.");
            for (ICommandCallback<Boolean> listener : listeners) {
                listener.onSuccess(true);
            }
        } else {
            Logger.w(TAG, "BELSARIO SDK DISABLED. Notifying all listeners.");
            for (ICommandCallback<Boolean> listener : listeners) {
                listener.onFailure(BelsarioError.newError("GENERIC_ERROR", "SDK Mode disabled"));
            }
        }

        // Notify local receivers that the SDK mode changed
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(context);
        // Sent on every mode change, enabled or disabled, so receivers must query the context (for
        // example isActive) to learn the new mode.
        localBroadcastManager.sendBroadcast(new Intent("tv.belsario.action.SDK_MODE_CHANGED"));
    }


    // privates

    private boolean validateInitArgs(Application applicationContext, String appId, ISmartPlayAdapter smartPlayAdapter, BelsarioOptions options) {

        // Checks run in order and only the first failure is reported. Example: an empty app Id
        // together with a null adapter logs only the app Id message. TextUtils.isEmpty treats both
        // null and "" as empty.
        String error = null;
        if (applicationContext == null) {
            error = "API USAGE ERROR - Init API cannot be called with a null Application reference.";
        } else if (TextUtils.isEmpty(appId)) {
            error = "API USAGE ERROR - Init API cannot be called with an empty app Id.";
        } else if (smartPlayAdapter == null) {
            error = "API USAGE ERROR - Init API cannot be called with a null ISmartPlayAdapter reference.";
        } else if (options == null) {
            error = "API USAGE ERROR - Init API cannot be called with a null BelsarioOptions reference.";
        }

        // Returning false makes init stop after the initialized flag is already set.
        if (error != null) {
            Log.e("VZBSDK", error);
            return false;
        }
        return true;
    }


    /**
     * Overload taking Application; init passes a plain Context and so uses the other setContext.
     */
    @VisibleForTesting
    @SuppressWarnings({"unused"})
    public void setContext(Application context) {
        this.context = context;
    }

    /**
     * Disables SDK logging.
     */
    public void disableLogging() {
        Logger.setLogLevel(Logger.TYPE.NONE);
    }

    public void enableInfoLogging() {
        Logger.setLogLevel(Logger.TYPE.INFO);
    }

    public void enableVerboseLogging() {
        Logger.setLogLevel(Logger.TYPE.VERBOSE);
    }

    /**
     * Keeps verbose logging if it was chosen before init, otherwise turns logging off. Example:
     * enableInfoLogging called before init is replaced by NONE, while enableInfoLogging called
     * after init takes effect.
     */
    private void configureLogging() {
        if (Logger.getLogLevel() != Logger.TYPE.VERBOSE) {
            disableLogging();
        }
    }

    public BelsarioAnalyticsManager getAnalyticsManager() {
        return analyticsManager;
    }

    /**
     * This method adds event attributes for analytics reporting
     *
     * @param eventAttributes analytics event attributes
     */
    public void addCustomEventAttributes(JSONObject eventAttributes) {
        AppSessionModel.getInstance().addCustomAttributes(eventAttributes);
    }

    public BelsarioOptions getOptions() {
        return options;
    }

    /**
     * Marks the SDK as suspended.
     */
    public void suspend() {
        // Only changes the flag; the filtering queries below read it.
        suspended = true;
    }

    /**
     * Marks the SDK as no longer suspended.
     */
    public void resume() {
        suspended = false;
    }

    public boolean isSuspended() {
        return suspended;
    }

    /** While suspended, the test registry's devices are used, which config does not list. */
    public boolean ignoresDeviceFiltering() {
        // This method and enforcesDeviceFiltering read the same flag and always return opposite
        // values.
        return suspended;
    }

    /** Outside the test registry every device must pass the config's filters. */
    public boolean enforcesDeviceFiltering() {
        return !suspended;
    }

    /**
     * Only stored and returned here; nothing in this class reads it.
     */
    public void setMetricsEnabled(boolean enabled) { metricsEnabled = enabled; }

    public boolean isMetricsEnabled() { return metricsEnabled; }

    /**
     * Proxy the cast button
     *
     * @return the cast icon proxy
     */
    @Deprecated
    public CastIconProxy getCastIconProxy() {
        return castIconProxy;
    }

    @Nullable
    public HomeDiscovery getHomeDiscovery() {
        return homeDiscovery;
    }

    @NonNull
    public HomeFlows getHomeFlows() {
        return homeFlows;
    }

    /**
     * Disables the first time help card.
     */
    public void disableFirstTimeHelpCard() {
        BelsarioStorage.setShowWalkThrough(false);
    }

    /**
     * Only a successful auth with an Activity context pauses the current view controller; a failed
     * auth or a non-Activity context does nothing beyond the log line.
     */
    public void onUserAuthCompleted(Context context, boolean isAuthSucceeded) {
        Logger.d(TAG, "OnUserAuthCompleted");

        if (isAuthSucceeded) {
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                UiManager.getFlowManager().getViewController().onPause(activity);
            }
        }
    }

    /**
     * True only after a successful config fetch that no failure or disconnect has followed.
     */
    public boolean isActive() {
        return state == State.ACTIVE;
    }

    /**
     * Public setter; the network and config callbacks also use it, so a value set here lasts only
     * until the next network or config event.
     */
    public void setState(State state) { this.state = state; }

    /**
     * The callback holds weak references, so a pending metadata fetch does not keep the activity,
     * adapter or request alive. Any of them may be null by the time the fetch completes, and every
     * path below checks before using them. The options are held strongly: the legacy smartPlay
     * makes them for this fetch alone, so nothing else keeps them alive until it completes.
     */
    public static class SmartPlayCallback implements ICommandCallback<VideoMetadata> {

        /**
         * Every field is set once in the constructor. The references are read again each time a
         * result arrives, because any of them may have been cleared by then.
         */
        @NonNull
        WeakReference<BelsarioRequest> requestRef;
        @NonNull
        SmartPlayOptions smartPlayOptions;
        @NonNull
        WeakReference<AppVideo> flowRef;
        @NonNull
        WeakReference<Object> objectRef;
        long position;
        @NonNull WeakReference<ISmartPlayAdapter> adapterRef;
        @NonNull WeakReference<Context> contextRef;

        /**
         * Raw WeakReference constructors are used for the context and the video object, which
         * compiles with unchecked warnings but stores the same references.
         */
        public SmartPlayCallback(
                @NonNull Context context, @NonNull Object object, @NonNull AppVideo appVideo,
                long position, @NonNull ISmartPlayAdapter smartPlayAdapter,
                @NonNull SmartPlayOptions smartPlayOptions, @NonNull BelsarioRequest request) {
            contextRef = new WeakReference(context);
            objectRef = new WeakReference(object);
            flowRef = new WeakReference<>(appVideo);
            this.position = position;
            adapterRef = new WeakReference<>(smartPlayAdapter);
            this.smartPlayOptions = smartPlayOptions;
            requestRef = new WeakReference<>(request);
        }

        @Override
        public void onSuccess(VideoMetadata videoMetadata) {
            onMetadataFetched(videoMetadata);
        }
        /**
         * A metadata fetch failure goes straight to the phone with status code 3, taking the
         * request callback if present and otherwise the local adapter.
         */
        @Override
        public void onFailure(BelsarioError belsarioError) {

            Context context = contextRef.get();
            Object object = objectRef.get();
            AppVideo mFlow = flowRef.get();
            ISmartPlayAdapter smartPlayAdapter = adapterRef.get();
            BelsarioRequest request = requestRef.get();

            String msg = String.format("Got error while trying to fetch metadata for %s. Failing over to playing on phone.", mFlow);
            Logger.d(TAG, msg);

            failOverToPhone(context, object, smartPlayAdapter, request, new BelsarioStatus(3));
        }

        /**
         * Two busy cases end in a phone fallback with status code 6: a reconnection launch in
         * progress, or a smart help flow in progress while the session is not connected. Otherwise
         * the metadata goes to the cast UI and the method returns.
         */
        public void onMetadataFetched(VideoMetadata videoMetadata) {

            Context context = contextRef.get();
            AppVideo appVideo = flowRef.get();
            BelsarioRequest request = requestRef.get();
            ISmartPlayAdapter smartPlayAdapter = adapterRef.get();
            Object object = objectRef.get();

            BelsarioStatus errorStatus = null;

            // Checked first, so a launch in progress wins even when a smart help flow is also
            // running.
            if (DeviceStateManagerProvider.getInstance().launching) {
                Logger.i(TAG, "SmartPlay invoked while reconnection is in progress");
                errorStatus = new BelsarioStatus(6);
            } else {
                CastActionHandler castActionHandler = UiManager.getFlowManager().getCurrentFlow();
                // Uses the static singleton's session manager; a null manager skips this check and
                // playback goes on to the cast path.
                if ((instance.sessionManager != null) && (!instance.sessionManager.isConnected()) && castActionHandler != null && castActionHandler.getTracker().getState() == CastActionHandler.ActionType.SMART_HELP && castActionHandler.isInProgress()) {
                    Logger.i(TAG, "SmartPlay invoked while smart help entry point is in progress");
                    errorStatus = new BelsarioStatus(6);

                } else {
                    // If the context or video was collected during the fetch, nothing is played
                    // and nothing falls back; the method simply returns.
                    if (context != null && appVideo != null) {
                        appVideo.setMetadata(videoMetadata);
                        // Records the requested video and start position before the UI starts, so
                        // the smartPlay flow can read them.
                        VideoStateManager.getInstance().setRequestedVideo(appVideo, position);

                        if (context instanceof Activity){
                            Activity activity = (Activity) context;
                            UiManager.getFlowManager().getViewController().smartPlay(activity, request, smartPlayOptions);

                        } else {
                            Logger.w(TAG, "SmartPlay not invoked as context is not an instance of Activity");
                        }
                    }

                    // Reached for both the played and not-played cases, so only the busy cases
                    // above get past this point.
                    return;
                }
            }

            // code flow reaching this means SmartPlay was hijacked
            MetricsReporter.logNewMobileView(appVideo, smartPlayOptions, true);
            // errorStatus is non-null here because only the two busy branches leave it unset-free
            // and fall through.
            failOverToPhone(context, object, smartPlayAdapter, request, errorStatus);
        }

        /**
         * A request callback takes priority. Otherwise the local adapter plays only if the
         * context, video object and adapter are all still alive; if none of these hold, playback
         * is silently dropped. The local path uses the singleton's adapter, not the weakly held
         * one.
         */
        private void failOverToPhone(Context context, Object object, ISmartPlayAdapter smartPlayAdapter, BelsarioRequest request, BelsarioStatus belsarioStatus) {
            // check for callback in req options and play on phone using it if its set
            // if its not set let the smartPlayAdapter play the content on the phone
            if (request != null && request.getCallback() != null) {
                BelsarioContext.notifyPlayOnPhone(getInstance(), request, belsarioStatus);
            } else if(context != null && object != null && smartPlayAdapter != null) {
                BelsarioContext.playOnLocalDevice(getInstance(), context, object, position, true);
            }
        }
    }

    @VisibleForTesting
    public void setInitialized(boolean initialized) {
        this.initialized = initialized;
    }

    /**
     * Listeners get every later SDK mode change, but no call with the current mode when added.
     */
    public void addListener(ICommandCallback<Boolean> listener) {
        listeners.add(listener);
    }

    public void removeListener(ICommandCallback<Boolean> listener) {
        listeners.remove(listener);
    }

    @Nullable
    public BelsarioSessionManager getSessionManager() {
        return sessionManager;
    }

    /**
     * Forwards the names to the test device registry; nothing in this class keeps them.
     */
    public void setDeviceNames(String... newDeviceNames) {
        TestDeviceRegistry.getInstance().allowDevices(newDeviceNames);
    }

    public void setTheme(@StyleRes int theme) {
        this.theme = theme;
    }

    @StyleRes
    public int getTheme() {
        return theme;
    }

    /**
     * A null config returns quietly despite the annotation; init calls this only when options
     * supply layouts.
     */
    public void setUiConfig(@NonNull LayoutsConfig config) {

        if (config == null) {
            return;
        }

        UiManager.setLayoutsConfig(config);
    }

    /**
     * Always installs a new DefaultAuthorizationAdapter, replacing any authorization adapter set
     * earlier.
     */
    public void setAuthenticationAdapter(IAuthenticationAdapter authAdapter) {
        setAuthenticationAndAuthorizationAdapters(authAdapter, new DefaultAuthorizationAdapter());
    }

    /**
     * Marks auth as configured even when null adapters are passed.
     */
    public void setAuthenticationAndAuthorizationAdapters(IAuthenticationAdapter authAdapter, IAuthorizationAdapter authorizationAdapter) {
        authConfigured = true;
        this.authenticationAdapter = authAdapter;
        this.authorizationAdapter = authorizationAdapter;
    }

    public void setCustomMetricsAttributes(JSONObject customMetricsAttributes) {
        AppSessionModel.getInstance().setCustomAttributes(customMetricsAttributes);
    }

    /**
     * Returns null, after logging a usage error, until init has set the initialized flag.
     */
    @Nullable
    public UIConfiguration getUIConfiguration() {
        if (!initialized) {
            Log.e("VZBSDK", "API USAGE ERROR - getUIConfiguration API called without initializing the Belsario SDK. Please ensure Belsario's init method is called correctly");
            return null;
        }

        return UiManager.getUIConfiguration();
    }

    public boolean smartHelp(@NonNull Context context) {
        SmartHelpOptions smartHelpOptions = new SmartHelpOptions();
        // Default options for the single-argument call; enabledSubflows is set to 12.
        smartHelpOptions.enabledSubflows = 12;
        return smartHelp(smartHelpOptions, context);
    }

    // context should be an activity context
    public boolean smartHelp(@NonNull SmartHelpOptions smartHelpOptions, @NonNull Context context) {


        // Checks run in order and the first failure returns false: Activity context, initialized,
        // ACTIVE state, no flow in progress, and no reconnection launch in progress.
        if (context == null || !(context instanceof Activity)) {
            Log.e("VZBSDK", "API USAGE ERROR - smartHelp API cannot be called without an activity context reference.");
            return false;
        }

        if (!initialized) {
            Log.e("VZBSDK", "API USAGE ERROR - smartHelp API called without initializing the Belsario SDK. Please ensure Belsario's init method is called correctly");
            return false;
        }

        if (!isActive()) {
            Logger.w(TAG, "SmartHelp invoked while SDK is inactive");
            return false;
        }

        // Any flow still in progress, of any kind, blocks smart help.
        BaseFlow bf = UiManager.getFlowManager().getCurrentFlow();

        if (bf != null && bf.isInProgress()) {
            Logger.i(TAG, "SmartHelp invoked while another entry point is in progress");
            return false;
        }

        if (DeviceStateManagerProvider.getInstance().launching) {
            Logger.i(TAG, "SmartHelp invoked while reconnection is in progress");
            return false;
        }

        if (context instanceof Activity) {
            UiManager.getFlowManager().getViewController().showSmartHelp(smartHelpOptions, (Activity) context);
        }
        // True means the smart help view was requested from the view controller, not that it was
        // shown.
        return true;
    }

    /**
     * Default SmartPlayOptions, so isFromSmartNotification keeps its default value.
     */
    public void smartPlay(@NonNull Context context, @NonNull BelsarioRequest request) {
        Logger.v(TAG, "New SmartPlay API called with nil smartPlayOptions, creating default options");
        smartPlay(context, request, new SmartPlayOptions());
    }


    /**
     * Every early exit reports through the request callback with a status code and starts no
     * metadata fetch; only the last path continues asynchronously in SmartPlayCallback.
     */
    public void smartPlay(@NonNull Context context, @NonNull BelsarioRequest request, @NonNull SmartPlayOptions smartPlayOptions) {
        Logger.i(TAG, "New SmartPlay API called isFromSmartNotification = " + smartPlayOptions.isFromSmartNotification);
        // A missing Activity context still logs a mobile view before returning status code 6.
        if (context == null || !(context instanceof Activity)) {
            Log.e("VZBSDK", "API USAGE ERROR - smartPlay API cannot be called without an activity context reference.");
            MetricsReporter.fetchMetadataAndLogNewMobileView(request.getAppVideo(), smartPlayOptions, true);
            invokeRequestCallback(request, new BelsarioStatus(6));
            return;
        }

        // A null adapter means init did not finish; status code 0 is returned and no metrics are
        // logged.
        if (smartPlayAdapter == null) {
            Log.e("VZBSDK", "API USAGE ERROR - smartPlay API called without initializing the Belsario SDK. Please ensure Belsario's init method is called correctly with SmartPlayAdapter");
            invokeRequestCallback(request, new BelsarioStatus(0));
            return;
        }

        // Reads options from the singleton; these are non-null only after init got past its
        // argument checks, which the adapter check above stands for.
        boolean isUiWorkflowConfigFetchWaitEnabled = BelsarioContext.getInstance().getOptions().isUIWorkflowConfigFetchWaiterEnabled();

        // An inactive SDK is allowed through only for a smart-notification request with the
        // config-fetch waiter enabled. Example: inactive, from a notification, waiter disabled
        // gives status code 1.
        if (!isActive() && !(smartPlayOptions.isFromSmartNotification && isUiWorkflowConfigFetchWaitEnabled)) {
            Logger.d(TAG, "VZBSDK: SMARTPLAY - invoked while SDK is inactive");
            invokeRequestCallback(request, new BelsarioStatus(1));
            return;
        }

        SmartPlayChecker smartPlayChecker = new SmartPlayChecker();
        smartPlayChecker.setOptions(smartPlayOptions);

        // When the pre-check returns the same object as DeviceInstance.getInstance(), no other
        // device is targeted, so the mobile view is logged and status code 1 goes back to the
        // caller.
        if(smartPlayChecker.preCheckTargetDevice() == DeviceInstance.getInstance()){
            MetricsReporter.fetchMetadataAndLogNewMobileView(request.getAppVideo(), smartPlayOptions, true);
            Logger.i(TAG, "Cannot SmartPlay so short-cutting to play on phone");
            invokeRequestCallback(request, new BelsarioStatus(1));
            return;
        }

        Object videoObj = request.getAppVideo();
        AppVideo mFlow = new AppVideo();
        mFlow.setVideo(videoObj);
        // The callback gets the raw video object, a new AppVideo wrapping it, and the request, so
        // a failure can route back through the request callback.
        smartPlayCallback = new SmartPlayCallback(context, videoObj, mFlow, request.getStartPosition(), smartPlayAdapter, smartPlayOptions, request);
        mFlow.fetchMetadata(smartPlayCallback);

    }

    /**
     * Legacy entry point with no request: it skips the Activity and active-state checks, and any
     * fallback goes through the adapter's playOnLocalDevice. Returns false only for a missing
     * adapter or a pre-check that targets this device.
     */
    public boolean smartPlay(@NonNull Context context, @NonNull Object object, @NonNull long position) {
        Logger.i(TAG, "Legacy SmartPlay API called");

        if (smartPlayAdapter == null) {
            Logger.e(TAG, "VZBSDK: SMARTPLAY - Belsario SDK is not initialized properly. Please ensure Belsario's init method was called correctly with smartPlayAdapter.");
            return false;
        }

        SmartPlayOptions options = new SmartPlayOptions();

        // The device pre-check runs unless the UI config disables it; it uses fresh default
        // options.
        if (!UiConfigManager.getInstance().isSmartPlayPreCheckDisabled()) {
            SmartPlayChecker checker = new SmartPlayChecker();
            checker.setOptions(options);

            if(checker.preCheckTargetDevice() == DeviceInstance.getInstance()){
                MetricsReporter.fetchMetadataAndLogNewMobileView(object, null, true);
                Logger.i(TAG, "Cannot SmartPlay so short-cutting to play on phone");
                return false;
            }
        }

        AppVideo flow = new AppVideo();
        flow.setVideo(object);
        // A null request makes failOverToPhone use the local adapter path instead of a request
        // callback.
        smartPlayCallback = new SmartPlayCallback(context, object, flow, position, smartPlayAdapter, options, null);
        flow.fetchMetadata(smartPlayCallback);
        // True means the metadata fetch started, not that anything played.
        return true;
    }

    @VisibleForTesting(otherwise = VisibleForTesting.PACKAGE_PRIVATE)
    public void dismissHelp(Context context) {
        // A non-Activity context does nothing.
        if (context instanceof Activity) {
            UiManager.getFlowManager().getViewController().showCastIcon((Activity) context);
        }
    }

    /**
     * Static bridge so the nested callback can reach the private instance method with a given
     * context object.
     */
    public static void playOnLocalDevice(BelsarioContext ctx, Context context, Object object, long position, boolean fromWentAway) {
        ctx.playOnLocalDevice(context, object, position, fromWentAway);
    }

    /**
     * Needs both an adapter and a context; otherwise only a debug line is logged.
     */
    private void playOnLocalDevice(@Nullable Context context, @NonNull Object object, long position, boolean fromWentAway) {
        if (smartPlayAdapter != null && context != null) {
            Logger.d(TAG, "Invoking playOnPhone callback in smartPlayAdapter");
            smartPlayAdapter.playOnLocalDevice(context, object, position, fromWentAway);
        }else {
            Logger.d(TAG, "Not Invoking playOnPhone callback in smartPlayAdapter as mSmartPlayAdapter or context is null");
        }
    }

    /**
     * Static bridge to the private request-callback path.
     */
    public static void notifyPlayOnPhone(BelsarioContext ctx, BelsarioRequest request, BelsarioStatus status) {
        ctx.invokeRequestCallback(request, status);
    }

    /**
     * Prefers the callback of the current flow session's request; with no session, request or
     * callback it falls back to the adapter.
     */
    public void playOnPhoneWithStatus(@Nullable Context context, @NonNull Object object, long position, boolean fromWentAway, @NonNull BelsarioStatus status) {
        FlowSession session = UiManager.getFlowManager().getSession();
        if (session != null && session.getRequest() != null && session.getRequest().getCallback() != null) {
            invokeRequestCallback(session.getRequest(), status);
        } else {
            playOnLocalDevice(context, object, position, fromWentAway);
        }
    }

    private void invokeRequestCallback(@NonNull BelsarioRequest req, @NonNull BelsarioStatus status) {
        // Tolerates a null request despite the annotation, logging instead of calling.
        if (req != null && req.getCallback() != null) {
            Logger.d(TAG, "Invoking playOnPhone callback in request");
            req.getCallback().doPlayOnPhone(status);
        }else {
            Logger.d(TAG, "Not Invoking playOnPhone as request callback is null");
        }
    }

    /**
     * Returns false only when the UI mode is television; a null context or a missing UiModeManager
     * counts as supported.
     */
    private boolean isSupportedPlatform(Context context){

        if(context != null) {
            UiModeManager uiModeManager = (UiModeManager) context.getSystemService(Context.UI_MODE_SERVICE);
            if (uiModeManager != null && uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION) {
                Log.e("VZBSDK", "API USAGE ERROR - SDK is not supported on this platform.");
                return false;
            }
        }

        return true;
    }

}
