/*
 * Drives network device discovery as a singleton, moved through setup and scan modes by external
 * signals: Wi-Fi changes, config fetch results, UI visibility and app foreground or background.
 * Pre-config init queues an INIT request, registers the primary scanners and starts an active
 * scan. Post-config init adds Google Cast and mDNS scanners when config allows them, and starts
 * them unless scanning is stopped. changeScanMode flips the shared DeviceScanner.state and calls
 * start, idle or stop on every registered scanner; it ignores requests until an init flag is set.
 * A Handler timer moves active scanning to passive after 30 seconds.
 */
package tv.belsario.devicecache;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;

import androidx.annotation.VisibleForTesting;

import java.util.Date;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import tv.belsario.api.BelsarioContext;
import tv.belsario.config.api.ConfigDBException;
import tv.belsario.config.api.ConfigManager;
import tv.belsario.discovery.session.DeviceScanner;
import tv.belsario.discovery.session.DeviceScanner.ScanState;
import tv.belsario.discovery.session.ScannerType;
import tv.belsario.discovery.session.TestDeviceRegistry;
import tv.belsario.discovery.gcast.GCastScanner;
import tv.belsario.discovery.mdns.MdnsScanner;
import tv.belsario.msf.discovery.MsfDiscoverer;
import tv.belsario.discovery.ssdp.SsdpScanner;
import tv.belsario.device.filter.DeviceType;
import tv.belsario.metrics.MetricsReporter;
import tv.belsario.utils.JSONReader;
import tv.belsario.utils.Logger;
import tv.belsario.utils.appstatemonitor.AppStateListener;
import tv.belsario.utils.appstatemonitor.AppStateMonitor;

public class DiscoveryManager implements AppStateListener {

    public static final String TAG = "VZBDiscoveryManager";

    /**
     * Set by init from the Application, and every scanner is built with it, so init must run
     * before any Wi-Fi or config signal adds scanners.
     */
    private Context appContext;

    /**
     * Created on the first getInstance call; the constructor is private.
     */
    private static DiscoveryManager instance = null;

    /**
     * Registered scanners keyed by type, so each type appears at most once; every mode change
     * iterates all values, and uninitScan empties the map.
     */
    public Map<ScannerType, DeviceScanner> scanners = new ConcurrentHashMap<>();

    // Timing information for scan
    private long scanStartTime;

    // path to read androidMinSupportedVersion for mdns from config
    private static final String MDNS_MIN_VERSION_PATH = "data.items.discoveryModule.scanners.mdns.androidMinSupportedVersion";

    public static DiscoveryManager getInstance() {
        if (instance == null) {
            instance = new DiscoveryManager();
        }
        return instance;
    }

    /**
     * Registers for app foreground and background callbacks, which restart active scanning or stop
     * it.
     */
    public void init(Application application) {
        this.appContext = application.getApplicationContext();
        // Register to listen common App state changes
        AppStateMonitor.getInstance().addListener(this);
    }

    // Handlers to support passive mode
    protected Handler handler = new Handler();
    /**
     * True while passiveTimeoutTask is posted on handler. The no-argument Handler binds to the
     * Looper of the thread that builds this singleton, so the timeout runs on that thread.
     */
    protected boolean passiveTimeoutPending = false;

    /**
     * Goes through setScanMode, so an ACTIVE request here cancels any pending passive switch
     * instead of arming one.
     */
    public static void applyScanMode(DiscoveryManager discoveryManager, ScanState state) {

        discoveryManager.setScanMode(state);
    }

    private void setScanMode(ScanState state) {
        changeScanMode(state, false);
    }

    /**
     *
     * @param state ACTIVE, PASSIVE or STOPPED
     * @param shouldKeepScanning only used for ACTIVE.
     *                           true schedules a switch to passive mode after 30s.
     *                           false cancels a pending switch to passive mode.
     */
    @VisibleForTesting
    public synchronized void changeScanMode(ScanState state, boolean shouldKeepScanning) {

        // Every request is dropped until initPreConfigScan or initPostConfigScan has set a flag;
        // those methods therefore set their flag before calling here, and uninitScan stops
        // scanning before clearing the flags.
        if (!isInitialized()) {
            Logger.e(TAG, "Called change scan mode when didInitScan is false");
            return;
        }

        switch (state) {
            case ACTIVE:
                // Scanners are started only on a real transition into ACTIVE; repeated ACTIVE
                // requests only adjust the timer.
                if (DeviceScanner.state != ScanState.ACTIVE) {
                    Logger.i(TAG, "Changing mode - ACTIVE");
                    DeviceScanner.setState(ScanState.ACTIVE);
                    startActiveScan();
                }
                // The timer is touched only when the wanted and current states differ. Example:
                // onForeground at 0 s arms it, and another true call at 20 s changes nothing, so
                // the switch still fires at 30 s. An onBelsarioUiShown at 10 s (false) would
                // cancel it and keep scanning active.
                if (shouldKeepScanning != passiveTimeoutPending) {
                    if (shouldKeepScanning) {
                        // Switch to passive mode after 30 seconds
                        handler.removeCallbacks(passiveTimeoutTask);
                        handler.postDelayed(passiveTimeoutTask, 30 * 1000);
                        passiveTimeoutPending = true;
                        Logger.v(TAG, "Set 30 secs timeout to go to passive state");
                    } else {
                        handler.removeCallbacks(passiveTimeoutTask);
                        passiveTimeoutPending = false;
                    }
                }
                break;
            case PASSIVE:
                // Only ACTIVE scanning can become PASSIVE; a PASSIVE request while STOPPED leaves
                // the scanners stopped but still drops the timer.
                if (DeviceScanner.state == ScanState.ACTIVE) {
                    Logger.i(TAG, "Changing mode - PASSIVE");
                    DeviceScanner.setState(ScanState.PASSIVE);
                    startPassiveScan();
                }
                handler.removeCallbacks(passiveTimeoutTask);
                passiveTimeoutPending = false;
                break;
            case STOPPED:
                if (DeviceScanner.state != ScanState.STOPPED) {
                    Logger.i(TAG, "Changing mode - STOPPED");
                    DeviceScanner.setState(ScanState.STOPPED);
                    stopScan();
                }
                // Any pending passive switch is cancelled whether or not the state changed.
                handler.removeCallbacks(passiveTimeoutTask);
                passiveTimeoutPending = false;
                break;
            default:
                Logger.e(TAG, "Unexpected scan mode!");
                break;
        }
        logScanState();
    }

    /**
     * Fires 30 s after ACTIVE was requested with shouldKeepScanning; the PASSIVE request idles the
     * scanners only if the shared state is still ACTIVE.
     */
    private final Runnable passiveTimeoutTask = new Runnable() {

        @Override
        public void run() {
            applyScanMode(DiscoveryManager.this, ScanState.PASSIVE);
            passiveTimeoutPending = false;
        }
    };

    private DiscoveryManager() {
    }

    /////////////////////////////////////////////////////////////////////
    // Start active and passive scan
    //   - in active mode, all scanners are started
    //   - in passive mode, all scanners are switched to idle
    /////////////////////////////////////////////////////////////////////

    private void startActiveScan() {

        // Recorded on each transition into ACTIVE; getScanElapsedSeconds measures from here, and
        // this value is never reset to zero.
        scanStartTime = new Date().getTime();

        Logger.d(TAG, "Starting scan");

        // Starts only the scanners registered at this moment; scanners added later by
        // initPostConfigScan are started there.
        for (DeviceScanner scanner : scanners.values())
        {
            scanner.start();
        }
    }

    private void startPassiveScan() {

        Logger.d(TAG, "Starting passive scan");

        for (DeviceScanner scanner : scanners.values()) {
            // Passive mode keeps every scanner registered and calls onIdle on each instead of
            // stopping it.
            scanner.onIdle();
        }
    }

    private void stopScan() {

        Logger.d(TAG, "Stopping scan");

        for (DeviceScanner scanner : scanners.values()) {
            scanner.stop();
        }
    }

    /////////////////////////////////////////////////////////////////////
    // Helper methods to init / unint all scanners
    /////////////////////////////////////////////////////////////////////

    private void addPrimaryScanners() {

        // While the context is suspended, only the test registry is registered, in place of the
        // SSDP and MSF scanners.
        if (BelsarioContext.getInstance().isSuspended()) {
            Logger.i(TAG, "Adding TEST scanner");
            scanners.put(ScannerType.TEST, TestDeviceRegistry.getInstance());
        } else {
            Logger.d(TAG, "Adding SSDP scanner");
            scanners.put(ScannerType.SSDP, SsdpScanner.getInstance(appContext));
            Logger.d(TAG, "Adding MSF scanner");
            scanners.put(ScannerType.MSF, MsfDiscoverer.getInstance(appContext));
        }
    }

    /**
     * Runs only from initPostConfigScan, because both scanners are chosen from ScreenDeviceConfig
     * entries.
     */
    private void addPostConfigScanners() {
        addGoogleCastScanner();
        addMdnsScanner();
    }

    private void addGoogleCastScanner() {
        // Guards against repeat calls adding a second instance.
        if (scanners.containsKey(ScannerType.GCAST)) {
            Logger.w(TAG, "initGooglecastScanner_postConfig - IGNORING as googlecast has already been added.");
            return;
        }
        try {
            // Added when Chromecast or Sony Android TV has a device config; a failed config lookup
            // skips the scanner.
            if (ConfigManager.getInstance().getScreenDeviceConfig(DeviceType.CHROMECAST.typeName) == null
                    && ConfigManager.getInstance().getScreenDeviceConfig(DeviceType.SONY_ANDROID_TV.typeName) == null) {
                Logger.d(TAG, "initGooglecastScanner_postConfig - NOT ADDING googlecast as neither Chromecast nor Sony Android TV are allowed");
                return;
            }
        } catch (ConfigDBException e) {
            Logger.e(TAG, "initGoogleCastScanner_postConfig - FAILED to fetch ScreenDeviceConfig " + e);
            return;
        }
        // An empty Chromecast app-store id also leaves the scanner out, since GCastScanner is
        // built with that id.
        String sourceAppId = DeviceType.CHROMECAST.getAppStoreInfo().mAppStoreId;
        if (!TextUtils.isEmpty(sourceAppId)) {
            Logger.d(TAG, "Adding GCAST scanner");
            scanners.put(ScannerType.GCAST, GCastScanner.getInstance(appContext, sourceAppId));
        }
        logScanState();
    }

    private void addMdnsScanner() {
        // if scanner has already been added, ignore this method call as this can be called multiple times and cause dupes
        if (scanners.containsKey(ScannerType.MDNS)) {
            Logger.w(TAG, "initMdnsScanner_postConfig - IGNORING as mdns has already been added.");
            return;
        }
        try {
            // Requires a VIZIO_SMARTCAST device config; if the lookup throws, the error is logged
            // and the API-level check still runs.
            if (ConfigManager.getInstance().getScreenDeviceConfig(DeviceType.VIZIO_SMARTCAST.typeName) == null) {
                Logger.d(TAG, "initMdnscanner_postConfig - NOT ADDING mdns as VIZIO_SMARTCAST is not an allowed device");
                return;
            }
        } catch (ConfigDBException e) {
            Logger.e(TAG, "initMdnsScanner_postConfig - FAILED to fetch ScreenDeviceConfig " + e);
        }

        // The minimum Android API level comes from config and defaults to 21 when absent. Example:
        // a configured 24 on a device at SDK 23 leaves mDNS out, while at SDK 24 it is added.
        int minSupportedApiLevel = JSONReader.getInteger(ConfigManager.getInstance().getJson(), MDNS_MIN_VERSION_PATH, 21);
        int currentApiLevel = Build.VERSION.SDK_INT;
        if (currentApiLevel >= minSupportedApiLevel) {
            Logger.d(TAG, "Adding MDNS scanner");
            scanners.put(ScannerType.MDNS, MdnsScanner.getInstance(appContext));
        } else {
            Logger.d(TAG, "NOT initializing MDNS scanner as version " + currentApiLevel + " is less than " + minSupportedApiLevel);
        }
        logScanState();
    }

    /**
     * Runs after every scanner has received onPause in uninitScan; the next initPreConfigScan
     * rebuilds the map.
     */
    private void removeAllScanners() {
        Logger.d(TAG, "Removing all scanners");
        scanners.clear();
        logScanState();
    }

    /**
     * Joins the registered types with spaces in map iteration order, e.g. "[SSDP MSF]", or "[]"
     * when none are registered.
     */
    private String describeScanners() {
        StringBuilder sb = new StringBuilder();
        for (ScannerType scanner : scanners.keySet())
        {
            if (sb.toString().equals(""))
            {
                sb = new StringBuilder(scanner.toString());
            }
            else
            {
                sb.append(" ").append(scanner.toString());
            }
        }
        return "[" + sb + "]";
    }

    private void logScanState() {
        Logger.v(TAG, "Scanners=" + describeScanners() + " mode=" + DeviceScanner.state.toString() + " passiveRunnable=" + passiveTimeoutPending);
    }

    /////////////////////////////////////////////////////////////////////
    // Public methods to get scan status
    /////////////////////////////////////////////////////////////////////


    public Long getScanElapsedSeconds() {
        // Zero until the first active scan has started.
        if (scanStartTime == 0) {
            return 0L;
        }
        // Whole seconds since scanStartTime, truncated; e.g. 61.9 s elapsed gives 61.
        return (long) Math.abs((int) ((new Date().getTime() - scanStartTime) / 1000));
    }


    @VisibleForTesting
    boolean initializedPreConfig = false;

    @VisibleForTesting
    boolean initializedPostConfig = false;

    public boolean isInitialized() {
        return (initializedPreConfig || initializedPostConfig);
    }

    /**
     * Does nothing until uninitScan clears the flag. The INIT request makes the scan thread clear
     * its update timestamps and initialize the device cache. Scanners get onCreate before scanning
     * goes ACTIVE with the 30 s passive timer armed.
     */
    public void initPreConfigScan() {
        // Returns early if scan has been initialized previously.
        if (initializedPreConfig) {
            return;
        }

        Logger.d(TAG, "Initializing scan pre config");

        initializedPreConfig = true;

        // Helper thread will process requests in queue
        ScanRequestQueue.requestInit();

        addPrimaryScanners();

        for (DeviceScanner scanner : scanners.values()) {
            scanner.onCreate();
        }
        changeScanMode(ScanState.ACTIVE, true);
    }

    /**
     * Runs pre-config init first, so a config success that arrives before Wi-Fi connects still
     * registers the primary scanners. The post-config steps run once until uninitScan.
     */
    public void initPostConfigScan() {
        // if initPreConfig has already not been initialized, then we
        // need to first initialize pre config
        initPreConfigScan();

        // Returns early in case post config scan has been initialized previously.
        if (initializedPostConfig) {
            return;
        }

        Logger.d(TAG, "Initializing scan post config");
        // Mark the scan as initialized/active
        initializedPostConfig = true;

        addPostConfigScanners();

        // onResume goes to every registered scanner, including the primary ones.
        for (DeviceScanner scanner : scanners.values()) {
            scanner.onResume();
        }

        // now start the scan
        if (DeviceScanner.state != ScanState.STOPPED) {
            DeviceScanner gcastScanner = scanners.get(ScannerType.GCAST);
            if (gcastScanner != null) {
                Logger.d(TAG, "Starting scan (post config scanners)");
                gcastScanner.start();
            }
        }

        if (DeviceScanner.state != ScanState.STOPPED) {
            DeviceScanner mdnsScanner = scanners.get(ScannerType.MDNS);
            if (mdnsScanner != null) {
                Logger.d(TAG, "Starting scan (post config scanners)");
                mdnsScanner.start();
            }
        }
    }

    /**
     * Order matters. The STOPPED request must come while still initialized, or changeScanMode
     * returns early and the scanners keep running, so the flags are cleared last. The UNINIT
     * request makes the scan thread reset the device cache.
     */
    public void uninitScan() {
        // Returns early in case scan has not been initialized previously.
        if (!isInitialized()) {
            return;
        }

        setScanMode(ScanState.STOPPED);

        for (DeviceScanner scanner : scanners.values()) {
            scanner.onPause();
        }

        removeAllScanners();

        ScanRequestQueue.requestUninit();

        Logger.d(TAG, "Uninitializing scan");

        // Mark the scan as uninitialized
        initializedPreConfig = false;
        initializedPostConfig = false;
    }


    ///////////////////////////////////////////////////////////////////////////
    // Life cycle
    ///////////////////////////////////////////////////////////////////////////

    public void onWifiConnected() {
        Logger.i(TAG, "External signal - onWifiConnected");
        initPreConfigScan();
    }

    public void onWifiDisconnected() {
        Logger.i(TAG, "External signal - onWifiDisconnected");
        uninitScan();
    }

    /**
     * After post-config init, the PUSH_EARLY_DETECTED_DEVICES request makes the scan thread call
     * pushDevicesToAllowed on the device cache.
     */
    public void onConfigFetchSuccess() {
        Logger.i(TAG, "External signal - onConfigFetchSuccess");
        initPostConfigScan();
        MetricsReporter.logDeviceDiscoveryStarted();
        ScanRequestQueue.requestPushEarlyDevices();
    }

    /**
     * A failed config fetch tears scanning down fully, the same as a Wi-Fi loss.
     */
    public void onConfigFetchFailure() {
        Logger.i(TAG, "External signal - onConfigFetchFailure");
        uninitScan();
    }


    ///////////////////////////////////////////////////////////////////////////
    // App Connection related
    ///////////////////////////////////////////////////////////////////////////

    public void onBelsarioUiShown() {
        Logger.i(TAG, "External signal - onBelsarioUIShown");
        // Uses setScanMode, so showing the UI cancels any pending passive switch and keeps
        // scanning active.
        setScanMode(ScanState.ACTIVE);
    }

    public void onBelsarioUiHidden() {
        Logger.i(TAG, "External signal - onBelsarioUIHidden");
        // Idles the scanners only if they are currently active.
        setScanMode(ScanState.PASSIVE);
    }


    ///////////////////////////////////////////////////////////////////////////
    // AppState Listeners
    ///////////////////////////////////////////////////////////////////////////

    @Override
    public void onBackground() {
        Logger.i(TAG, "External signal - onAppBackground");
        // Stops every scanner; onForeground is the way back to ACTIVE.
        setScanMode(ScanState.STOPPED);
    }

    @Override
    public void onForeground() {
        Logger.i(TAG, "External signal - onAppForeground");
        // Unlike onBelsarioUiShown, this also arms the 30 s timer, so a resumed app goes back to
        // passive.
        changeScanMode(ScanState.ACTIVE, true);
    }
}
