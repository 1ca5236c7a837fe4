package tv.belsario.config.api;

import logging.ResponseLogger;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import java.util.Date;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.PatternSyntaxException;

import org.json.JSONObject;

import tv.belsario.config.api.applet.AppletConfig;
import tv.belsario.config.api.ui.UIConfig;
import tv.belsario.config.controller.ConfigDB;
import tv.belsario.config.controller.ConfigFetcher;
import tv.belsario.config.controller.IDUtils;
import tv.belsario.utils.ICommandCallback;
import tv.belsario.utils.Logger;
import tv.belsario.utils.NetworkUtils;
import tv.belsario.utils.UtilsManager;
import tv.belsario.utils.BelsarioError;

/**
 * Responsible for fetching, providing configurations for the Belsario SDK
 */
public class ConfigManager {
    private static final String LOG_TAG = "ConfigManager";
    private static ConfigManager configManager;
    private CopyOnWriteArrayList<ICommandCallback<SDKMode>> configCallbacks = new CopyOnWriteArrayList<>();
    private CopyOnWriteArrayList<ICommandCallback<SDKMode>> ipV4Callbacks = new CopyOnWriteArrayList<>();

    private boolean isInitialised = false;
    private boolean isInitialising = false;

    private boolean isFetchingIP = false;

    private volatile ConfigMode configMode = ConfigMode.CONFIG_FETCH_NOT_STARTED_MODE;
    private volatile SDKMode sdkMode = SDKMode.INACTIVE;

    public boolean mChannelDemo;
    public boolean mConfigDemo;
    private ConfigDB configDB = null;
    private long configfetchStartTime;
    private NetworkUtils mNetworkUtils;

    private ConfigManager() {}

    public boolean getFeatureBooleanConfig(@NonNull String variable) {
        return getFeatureBooleanConfig(variable, false);
    }

    public void init(Context context, String appID, ICommandCallback<SDKMode> callback) {
        init(context, appID, false, false, callback);
    }

    public void initWithoutFetch(Context context, String appID, boolean configDemo, boolean channelDemo) {
        initWithoutFetch(context, appID, configDemo, channelDemo, URLMode.PRODUCTION);
    }

    /**
     * Fetches boolean feature configs from ConfigDB.
     * If the config DB is not available, returns default value
     * @param key Configuration Key
     * @param defaultValue Value to be returned if the config DB is not available
     * @return Boolean value for feature configuration
     */
    public boolean getFeatureBooleanConfig(@NonNull String key, boolean defaultValue) {
        if (configDB != null) {
            return configDB.getFeatureBooleanConfig(key, defaultValue);
        } else {
            return defaultValue;
        }
    }


    public void init(final Context context, final String appID, final boolean configDemo, final boolean channelDemo, final ICommandCallback<SDKMode> callback) {
        Logger.d(LOG_TAG, "Initializing Config Manager");
        // This reads the static singleton rather than this instance. It assumes getInstance or the
        // test constructor has already set that singleton; otherwise the dereference throws a
        // NullPointerException.
        if (ConfigManager.configManager.isInitialised) {
            if (callback != null) {
                // Once the SDK is initialised, the callback fires at once with the current mode,
                // and appID, context and the demo flags are left unchanged.
                callback.onSuccess(sdkMode);
            }
        } else {
            UtilsManager.init(context);

            if (configDB == null){
                configDB = new ConfigDB();
            }
            configDB.setAppId(appID);
            configDB.setContext(context);

            this.mChannelDemo = channelDemo;
            this.mConfigDemo = configDemo;

            //
            // Asynchronous call to fetch all config data... Don't wait for the result!!
            //
            ConfigManager.configManager.fetchConfigInfo(callback);
        }
    }

    public void initWithoutFetch(Context context, String appID, boolean configDemo, boolean channelDemo, URLMode mode) {
        Logger.v(LOG_TAG, "Initializing config manager in mode = " + mode.toString());
        // The URL mode is stored in a static on ConfigFetcher, so it applies to every later fetch
        // and not only to this instance.
        ConfigFetcher.urlMode = mode;
        // When the SDK is already initialised, nothing is changed except the URL mode, which was
        // set just above.
        if (ConfigManager.configManager.isInitialised) {
            } else {
                UtilsManager.init(context);

                if (configDB == null){
                    configDB = new ConfigDB();
                }

                configDB.setAppId(appID);
                configDB.setContext(context);

                this.mChannelDemo = channelDemo;
                this.mConfigDemo = configDemo;

            }

    }

    /**
     * This is for unit tests only
     */
    @VisibleForTesting
    public ConfigManager(NetworkUtils networkUtils,ConfigDB configDB) {
        this.mNetworkUtils=networkUtils;
        this.configDB = configDB;
    }
    /**
     * Begins config fetch at the specified url mode.
     * @param context Android application context
     * @param appID Belsario App ID
     * @param configDemo Specifies whether to use online config or demo config values
     * @param channelDemo Specifies whether to use online or demo channel values
     * @param callback Operation Success/Failed callback
     * @param mode Config Fetch URL
     */
    public void init(Context context, final String appID, final boolean configDemo, final boolean channelDemo, final ICommandCallback<SDKMode> callback, URLMode mode) {
        Logger.d(LOG_TAG, "Initializing Config Manager in URLMOde " + mode);
        // The mode is set before delegating so that the fetch started by init uses it.
        ConfigFetcher.urlMode = mode;
        init(context, appID, configDemo, channelDemo, callback);
    }


    private String getAppIDWithoutVersionSuffix() {
        // If there is no configDB, an empty ID is returned rather than null.
        String appID = (configDB != null) ? configDB.getAppId() : "";
        try {
            // This removes everything from the first dot onward; for example, "abc.v2.1" becomes
            // "abc". An ID with no dot is returned unchanged.
            appID = appID.replaceAll("\\..*$","");
        } catch (PatternSyntaxException patternError){
            Logger.e(LOG_TAG, "Error returning appID without version suffix: " + patternError.getLocalizedMessage());
        }
        return appID;
    }

    /**
     * This uses double-checked locking on the class. The field is not volatile, and removeInstance
     * and the test constructor replace it without taking the lock.
     */
    public static ConfigManager getInstance() {
        if (configManager == null) {
            synchronized (ConfigManager.class) {
                if (configManager == null) {
                    configManager = new ConfigManager();
                }
            }
        }
        return configManager;
    }

    /*
     **************************************************
     * Private Methods
     **************************************************
     *
     */
    private void onConfigFetchSuccess() {
        Logger.v(LOG_TAG, "In onConfigFetchSuccess");
        isInitialised = true;
        isInitialising = false;
        // The flags are updated before the callbacks run, so a callback that calls isActiveMode or
        // init sees the finished state. A callback added while this loop runs is not visited and
        // is then removed by clear.
        for (ICommandCallback<SDKMode> callback : configCallbacks) {
            callback.onSuccess(sdkMode);
        }
        configCallbacks.clear();
    }

    private void prettyPrint(String title) {
        String TAG = LOG_TAG;
        Logger.d(TAG, "----------------------------------------------------");
        Logger.d(TAG, title);
        Logger.d(TAG, "Config API Mode : " + configMode);
        Logger.i(TAG, "SDK Mode : " + sdkMode);
        // This logs a newly built ConfigDB, not the configDB field.
        Logger.v(TAG, "Config DB : " + new ConfigDB());
        Logger.d(TAG, "----------------------------------------------------");
    }

    // ONLY FOR UNIT TEST PURPOSES
    @VisibleForTesting
    public ConfigManager(ConfigManager tempConfigManager) {
        // This constructor replaces the process-wide singleton, so getInstance returns the given
        // instance from then on.
        configManager = tempConfigManager;
    }

    public static void removeInstance(){
        configManager = null;
    }

    /**
     * Adds the following callback to the list of callbacks to be executed on configuration fetch
     * completion
     * @param configCallback Operation Success/Failure Callback
     */
    public void addConfigFetchCallback(ICommandCallback<SDKMode> configCallback) {
        // addIfAbsent makes repeated registration of the same callback a no-op.
        configCallbacks.addIfAbsent(configCallback);
    }

    /**
     * Initiates Configuration Fetch from Configuration server or Demo config
     * @param configCallback Operation success failure callback
     */
    public void fetchConfigInfo(ICommandCallback<SDKMode> configCallback) {
        final String TAG = LOG_TAG;
        Logger.v(TAG, "In fetchConfigInfo");
        synchronized (ConfigManager.class) {
            if (configCallback != null) {
                // This add does not check for duplicates, unlike addConfigFetchCallback, so a
                // callback that is passed here twice is notified twice.
                configCallbacks.add(configCallback);
            }
            // Only the first caller starts a fetch. A later caller that arrives while a fetch is
            // running has already had its callback queued just above, so it is notified when that
            // running fetch finishes.
            if (isInitialising)
                return;
            else
                isInitialising = true;

            // In demo mode the fetch and the success notification run synchronously inside the
            // lock. sdkMode is set to ACTIVE once the demo config has been loaded.
            if (mConfigDemo) {
                Logger.v(TAG, "Sending cdemo config");
                ConfigFetcher.fetch();
                sdkMode = SDKMode.ACTIVE;
                onConfigFetchSuccess();
            } else {
                configMode = ConfigMode.CONFIG_FETCH_IN_PROGRESS_MODE;
                configfetchStartTime = new Date().getTime();
                ConfigFetcher.fetch(new ICommandCallback<Boolean>() {
                    @Override
                    public void onSuccess(final Boolean response) {
                        configMode = ConfigMode.CONFIG_SERVICE_MODE;
                        sdkMode = SDKMode.ACTIVE;
                        prettyPrint("Finished fetching config data from config service");
                        onConfigFetchSuccess();
                    }

                    @Override
                    public void onFailure(BelsarioError error) {
                        // On failure both flags are cleared, so the next fetchConfigInfo call
                        // starts a new fetch instead of waiting on this one.
                        isInitialised = false;
                        isInitialising = false;
                        configMode = ConfigMode.NO_CONFIG_MODE;
                        sdkMode = SDKMode.INACTIVE;

                        // Every queued callback gets the failure and the list is then emptied, so
                        // each waiter is told only once per fetch. CopyOnWriteArrayList lets
                        // callbacks add or remove listeners during this loop without a
                        // ConcurrentModificationException.
                        for (ICommandCallback<SDKMode> configCallback : configCallbacks) {
                            configCallback.onFailure(error);
                        }
                        configCallbacks.clear();
                        prettyPrint("Failed fetching config data from config service");
                    }
                });
            }
        }
    }

    /**
     * Initiates fetch to resolve/fetch IPV4 address.
     * @param configCallback Operation Success/Failure callback
     */
    public void fetchExternalIPV4Address(ICommandCallback<SDKMode> configCallback) {
        synchronized (ConfigManager.class) {
            // While an IPv4 lookup is running, callers only queue their callback and share the
            // result of that lookup.
            if (isFetchingIP) {
                if (configCallback != null) {
                    ipV4Callbacks.add(configCallback);
                }
                return;
            } else {
                isFetchingIP = true;
            }
            if (configCallback != null) {
                ipV4Callbacks.add(configCallback);
            }

            ConfigFetcher.fetchExternalIPV4Address(new ICommandCallback<Boolean>() {
                @Override
                public void onSuccess(Boolean response) {
                    // The flag is cleared before the callbacks run, so a callback can start a new
                    // lookup. A lookup started that way is joined with this batch until clear
                    // runs.
                    isFetchingIP = false;
                    for (ICommandCallback<SDKMode> callback :ipV4Callbacks) {
                        callback.onSuccess(sdkMode);
                    }
                    ipV4Callbacks.clear();
                }

                @Override
                public void onFailure(BelsarioError error) {
                    isFetchingIP = false;
                    for (ICommandCallback<SDKMode> callback :ipV4Callbacks) {
                        callback.onFailure(error);
                    }
                    ipV4Callbacks.clear();
                }
            });
        }
    }

    /**
     * Attempts to fetch IPv6 address.
     */
    public void fetchIPv6Address() {
        Logger.v(LOG_TAG, "In Fetch IPv6 Address");
        synchronized (ConfigManager.class) {
            ConfigFetcher.fetchIPv6Address(new ICommandCallback<String>() {
                @Override
                public void onSuccess(String response) {
                    if (response != null) {
                        ResponseLogger.logWithValue("Fetching IPv6 address successful, IPv6 = ", response, LOG_TAG);
                    }
                }

                @Override
                public void onFailure(BelsarioError error) {
                    Logger.v(LOG_TAG, "Fetching IPv6 Address failed with error = " + error.getError());
                }
            });
        }
    }

    /**
     * Returns the set of allowed devices
     * @return Set of allowed devices
     * @throws ConfigDBException Thrown If ConfigDB Fetch Fails
     */
    public Set<String> getAllowedDeviceSet() throws ConfigDBException {

        // Config getters throw unless the SDK is ACTIVE and no fetch is running. This means config
        // that was usable becomes unavailable while a refetch is in progress.
        if (!isActiveMode()) {
            Logger.v(LOG_TAG, "getAllowedDeviceSet failed");
            throw new ConfigDBException();
        }

        return configDB.getAllowedDeviceSet();
    }

    public String getAppID() {
        return getAppIDWithoutVersionSuffix();
    }

    public AppletConfig getAppletConfig() {
        return configDB.getAppletConfig();
    }

    /**
     * Returns channel config necessary for doing channel communication
     * @return Channel configuration
     * @throws ConfigDBException Config DB Fetch Failed
     */
    public ChannelConfig getChannelConfig() throws ConfigDBException {
        if (!isActiveMode()) {
            Logger.v(LOG_TAG, "getChannelConfig failed");
            throw new ConfigDBException();
        }
        ChannelConfig channelConfig;


            channelConfig = configDB.getChannelKeys();


        return channelConfig;
    }

    /**
     * Return MD5 Hash for Channel ID
     * @param deviceName Device Name linked with hash
     * @param promocode PromoCode Used
     * @param appId App ID associated with channel
     * @return MD5 hash for Channel ID
     */
    public String getChannelIDWithMD5Hash(String deviceName, String promocode, String appId) {
        return IDUtils.getChannelIDWithMD5Hash(deviceName, promocode, appId);
    }

    public ConfigMode getConfigMode() {
        return configMode;
    }

    public Context getContext() {
        return (configDB != null) ? configDB.getContext() : null;
    }

    /**
     * Returns Device ID
     * @return Device's unique ID
     */
    public String getDeviceID() {
        return IDUtils.getMyDeviceID();
    }

    public String getDeviceType() {
        return IDUtils.getMyDeviceType();
    }

    public String getExternalIPV4Address() throws ConfigDBException {
        // These getters check only isInitialising, not sdkMode, and they dereference configDB
        // without a null check.
        if (isInitialising)
            throw new ConfigDBException();
        return configDB.getExternalIPV4Address();
    }

    public int getFeatureIntegerConfig(@NonNull String key, int defaultValue) {
        if (configDB != null) {
            return configDB.getFeatureIntegerConfig(key, defaultValue);
        } else {
            return defaultValue;
        }
    }

    /**
     * Fetches feature config as JSONObject from configDB. Provides default config if not found
     * @param key Feature config key
     * @param defaultValue If config not found returns default value
     * @return JSON Feature Config
     */
    @NonNull
    public JSONObject getFeatureJSONObjectConfig(@NonNull String key,
                                                 @NonNull JSONObject defaultValue) {
        if (configDB != null) {
            return configDB.getFeatureJSONObjectConfig(key, defaultValue);
        } else {
            return defaultValue;
        }
    }

    public String getIPv6Address() throws ConfigDBException {
        if (isInitialising)
            throw new ConfigDBException();

        String iPv6Address = configDB.getIPv6Address();
        // A missing IPv6 address is reported as an empty string, never null.
        return iPv6Address != null ? iPv6Address : "";
    }

    public String getInternalIPV4Address() {
        // The injected NetworkUtils, when present, is used. Without one, a new instance is created
        // on every call.
        NetworkUtils networkUtils=this.mNetworkUtils;
        if(networkUtils == null) {
            networkUtils = new NetworkUtils();
        }
        return networkUtils.getIPV4Address();
    }

    /**
     * This returns an empty object, never null, when the SDK is inactive, still initialising, or
     * when the database holds no full config.
     */
    public JSONObject getJson() {
        if (!isActiveMode()) {
            return new JSONObject();
        }
        JSONObject config = configDB.getFullConfig();
        return (config != null) ? config : new JSONObject();
    }

    public MetricsConfig getMetricsConfig() throws ConfigDBException {
        if (!isActiveMode()) {
            Logger.v(LOG_TAG, "GetMetricsConfig failed");
            throw new ConfigDBException();
        }

        return new MetricsConfig(configDB.getMetricsParams());
    }

    public ScreenDeviceConfig getScreenDeviceConfig(String deviceType) throws ConfigDBException {


        if (!isActiveMode()) {
            Logger.v(LOG_TAG, "ScreenDeviceConfig failed");
            throw new ConfigDBException();
        }


        return configDB.getScreenDeviceConfig(deviceType);
    }

    public SDKMode getSdkMode() {
        return sdkMode;
    }

    public String getSessionID() {
        return IDUtils.getSessionID();
    }

    @Nullable
    public SyncChannelConfig getSyncChannelConfig() {
        if (configDB != null) {
            // This calls a static method on ConfigDB, so the instance only acts as an availability
            // check.
            return ConfigDB.getSyncChannelConfig();
        } else {
            return null;
        }
    }

    public SystemConfig getSystemConfig() throws ConfigDBException {
        if (!isActiveMode()) {
            Logger.v(LOG_TAG, "GetSystemConfig failed");
            throw new ConfigDBException();
        }
        return configDB.getSystemConfig();
    }

    public UIConfig getUIConfig() throws ConfigDBException {
        if (!isActiveMode()) {
            Logger.v(LOG_TAG, "GetUIConfig failed");
            throw new ConfigDBException();
        }
        return configDB.getUIConfig();
    }

    public void initAppletFetch(final Context context, final String appId, final ICommandCallback<AppletConfig> callback) {

        Logger.v(LOG_TAG, "Initializing config manager for applet id = " + appId);

        UtilsManager.init(context);

        if (configDB == null){
            configDB = new ConfigDB();
        }

        configDB.setAppId(appId);
        configDB.setContext(context);
        // Any earlier applet config is cleared before the fetch, so getAppletConfig cannot return
        // stale data while the fetch runs or after it fails.
        configDB.setAppletConfig(null);

        ConfigFetcher.fetchAppletConfig(new ICommandCallback<AppletConfig>() {
            @Override
            public void onSuccess(AppletConfig response) {
                configDB.setAppletConfig(response);
                // The callback is called with no null check, so callers must pass a non-null
                // callback.
                callback.onSuccess(response);
            }

            @Override
            public void onFailure(BelsarioError error) {
                callback.onFailure(error);
            }
        });
    }

    /**
     * Returns flag to check whether SDK in inactive mode or is still initialising
     * @return Boolean whether SDK are in an usable state
     */
    public boolean isActiveMode() {
        // This returns false both when the SDK is inactive and during any fetch, and it logs a
        // banner on each false result.
        if (this.sdkMode == SDKMode.INACTIVE || this.isInitialising) {
            prettyPrint("isActiveMode failed! isInitialising=" + isInitialising);
            return false;

        }

        return true;
    }

    /**
     * Checks whether the client is connected to the LAN
     * @return Boolean value checking whether client is connected to LAN
     */
    public boolean isConnectedToLAN() {
        return  IDUtils.isConnectedToLAN();
    }

    public boolean isInTestMode() {
        String internalIPAddress = getInternalIPV4Address();

        // This is true only when a test IP list exists and contains this device's internal IPv4
        // address.
        return (configDB != null) && (configDB.getTestIPs() != null) && configDB.getTestIPs().contains(internalIPAddress);
    }

    /**
     * Checks and returns whether the app is currently running on a screen device or screen SDK
     * @return Boolean value for screen or mobile app
     */
    public boolean isScreen() {
        // Any device type other than exactly "android" counts as a screen.
        return !IDUtils.getMyDeviceType().equals("android");
    }


    /**
     * Removes callback to be called on configuration fetch
     * @param configCallback Success/Failure Callback
     */
    public void removeConfigFetchCallback(ICommandCallback<SDKMode> configCallback) {
        configCallbacks.remove(configCallback);
    }

    @VisibleForTesting
    public void resetConfig() {
        if (configDB != null) {

            configDB.setFullConfig(new JSONObject());
        }
        // configDB is set to null, so the getters that guard against null fall back to their
        // defaults until configDB is set again.
        configDB = null;
        sdkMode = SDKMode.INACTIVE;
    }

    @VisibleForTesting
    public void setConfig(ConfigDB configDB) {
        this.configDB = configDB;
        // This marks the SDK active without changing isInitialised, isInitialising or configMode.
        sdkMode = SDKMode.ACTIVE;
    }

    public Long timeSinceConfigFetchStartedInSeconds() {
        // A start time of zero means no online fetch has ever begun, because only the non-demo
        // branch of fetchConfigInfo sets it. A demo-only run therefore always reports zero here.
        if (configfetchStartTime == 0) {
            return 0L;
        }

        // Elapsed milliseconds are divided by 1000 and truncated toward zero before being cast to
        // int; for example, 2,500 ms elapsed gives 2. The abs keeps a negative result from going
        // out if the wall clock moves backward after the fetch started.
        return (long) Math.abs((int) ((new Date().getTime() - configfetchStartTime) / 1000));
    }
}
