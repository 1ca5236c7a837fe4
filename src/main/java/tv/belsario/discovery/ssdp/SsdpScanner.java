/*
 * Runs SSDP discovery as three background loops sharing one discovery socket. A send loop
 * re-verifies cached services and then sends one search per target, while two receive loops take
 * multicast and unicast replies. Each reply, and each stale cached service, goes through
 * requestServiceInfo. That method either refreshes a known, already-on cache entry without a
 * request, or fetches the description with ServiceInfoFetcher and merges or queues the result in
 * DeviceCache. onCreate and onResume build the target list; start opens the socket and launches
 * missing loops; stop clears the running flags, bumps scanGeneration and closes the socket.
 */
package tv.belsario.discovery.ssdp;

import android.content.Context;

import androidx.annotation.VisibleForTesting;

import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.Future;

import tv.belsario.config.api.ConfigManager;
import tv.belsario.config.api.SDKMode;
import tv.belsario.devicecache.DeviceCache;
import tv.belsario.devicecache.ScanRequestQueue;
import tv.belsario.discovery.session.DeviceScanner;
import tv.belsario.discovery.session.ScannerType;
import tv.belsario.discovery.instance.SsdpInstance;
import tv.belsario.discovery.instance.SsdpServiceInstance;
import tv.belsario.utils.Async.AsyncManager;
import tv.belsario.utils.ICommandCallback;
import tv.belsario.utils.Logger;
import tv.belsario.utils.BelsarioError;

/**
 * Scanner that sends SSDP search requests and listens for SSDP responses.
 * This class does NOT keep a list of services itself but fetches service
 * info to keep track of the status of devices.
 */
public class SsdpScanner extends DeviceScanner {

    /**
     * Socket used to send search requests and receive responses
     */
    SsdpDiscoverySocket ssdpSocket;

    private static final String TAG = "b";

    /**
     * Created lazily by getInstance, which does not use its context argument.
     */
    public static SsdpScanner instance = null;
    private static final String PERF_TAG = "SSDPPerformance";

    /**
     * Time between scans while scanning is active
     */
    private static final long FAST_SCAN_INTERVAL_MS = 2000;

    /**
     * Time between scans otherwise
     */
    private static final long SLOW_SCAN_INTERVAL_MS = 60000;

    public static SsdpScanner getInstance(Context context) {
        if (instance == null) {
            instance = new SsdpScanner();
        }

        return instance;
    }

    /**
     * Handles kept so stop can cancel the tasks with interruption.
     */
    private Future<?> sendFuture;
    private Future<?> multicastFuture;
    private Future<?> unicastFuture;

    /**
     * Stamped when a search round is sent; the receive loops subtract it to log reply latency. It
     * is -1 before the first round.
     */
    private long lastSendTime = -1;
    /**
     * The running flags are set by start before launch and again by each task when it runs. stop
     * clears them, and a task clears its own flag on exit only if its generation is still current.
     */
    private boolean sendRunning = false;
    private boolean multicastRunning = false;
    private boolean unicastRunning = false;
    private boolean multicastEnabled = true;
    /**
     * Each task captures this on construction and loops only while it still matches, so a task
     * from before a stop cannot keep running after a new start. It is volatile, so the increment
     * in stop is seen by the loop threads.
     */
    private volatile int scanGeneration = 0;

    private ArrayList<String> defaultSearchTargets = new ArrayList<String>();
    private ArrayList<String> searchTargets = new ArrayList<String>();
    private boolean acceptAll;

    /**
     * Numbers requestServiceInfo calls in the logs; start resets it to zero, so the first request
     * of a scan is 0.
     */
    private long requestCounter = 0;

    private SsdpScanner() {
        super(ScannerType.SSDP);
    }

    @Override
    public void onCreate() {
        // Default search targets
        defaultSearchTargets = new ArrayList<String>();
        // These four targets are searched in every mode, after any targets added from config in
        // onResume.
        defaultSearchTargets.add("urn:dial-multiscreen-org:service:dial:1");
        defaultSearchTargets.add("urn:lge-com:service:webos-second-screen:1");
        defaultSearchTargets.add("urn:schemas-sony-com:service:ScalarWebAPI:1");
        defaultSearchTargets.add("urn:schemas-upnp-org:device:MediaRenderer:1");

        // This is an alias rather than a copy, so adding targets to searchTargets would also
        // change defaultSearchTargets. onResume replaces it with a new list.
        searchTargets = defaultSearchTargets;

        this.acceptAll = false;
    }

    /**
     * The search targets are rebuilt here from the config, once it is fetched. Outside ACTIVE mode
     * only the defaults are searched and acceptAll stays false.
     */
    @Override
    public void onResume() {
        // Reset first so that any mode other than ACTIVE leaves it false.
        acceptAll = false;

        // Reset the search targets
        ArrayList<String> targets = new ArrayList<String>();

        // The config-driven targets are added only in ACTIVE mode.
        if (ConfigManager.getInstance().getSdkMode() == SDKMode.ACTIVE) {
            // Receiving all search targets
            acceptAll = ConfigManager.getInstance().getFeatureBooleanConfig("discoveryModule.scanners.shouldAcceptAllSearchTargets");
            if (acceptAll) {
                Logger.i(TAG, "Setting YES to accepting all search targets");
            } else {
                Logger.i(TAG, "Setting NO to accepting all search targets");
            }

            // If configured, set the correct search targets
            if (ConfigManager.getInstance().getFeatureBooleanConfig("discoveryModule.scanners.shouldSearchForWAN")) {
                Logger.i(TAG, "Adding WAN device search targets");
                targets.add("urn:schemas-upnp-org:device:WANDevice:1");
            } else {
                Logger.i(TAG, "Skipping WAN device search targets");
            }
            if (ConfigManager.getInstance().getFeatureBooleanConfig("discoveryModule.scanners.shouldSearchForWIFI")) {
                Logger.i(TAG, "Adding WIFI device search targets");
                targets.add("urn:schemas-wifialliance-org:device:WFADevice:1");
            } else {
                Logger.i(TAG, "Skipping WIFI device search targets");
            }
            // Unlike the WAN and WIFI keys, this one defaults to true, so ECP is searched when the
            // key is missing.
            if (ConfigManager.getInstance().getFeatureBooleanConfig("discoveryModule.scanners.ssdp.shouldSearchForECP", true)) {
                Logger.i(TAG, "Adding ECP device search targets");
                targets.add("roku:ecp");
            } else {
                Logger.i(TAG, "Skipping ECP device search targets");
            }
        }

        // Add all default search
        targets.addAll(defaultSearchTargets);
        // A fresh list ends the alias set up in onCreate. For example, ACTIVE mode with WAN off,
        // WIFI on and the ECP key missing gives WFADevice, roku:ecp and the four defaults, six
        // targets in all.
        searchTargets = targets;
    }

    @Override
    public void onIdle() {
    }

    @Override
    public void start() {
        Logger.d(TAG, "Starting scan");

        requestCounter = 0;

        // An existing socket is reused. If opening fails, the field is cleared so that the next
        // start opens a new socket.
        if (ssdpSocket == null) {
            ssdpSocket = new SsdpDiscoverySocket();
            try {
                ssdpSocket.open();
            } catch (Exception ex) {
                Logger.w(TAG, "Failed SSDPSocket init " + ex.toString());
                ssdpSocket = null;
                return;
            }
        }

        // Each flag is set before its task is launched, so a second call to start does not
        // launch a duplicate task.
        if (!multicastRunning && multicastEnabled) {
            multicastRunning = true;
            // multicastEnabled false skips only the multicast loop; unicast replies and sends
            // still run.
            multicastFuture = AsyncManager.runInBackground(new MulticastReceiveTask());
        }

        if (!unicastRunning) {
            unicastRunning = true;
            unicastFuture = AsyncManager.runInBackground(new UnicastReceiveTask());
        }

        if (!sendRunning) {
            sendRunning = true;
            sendFuture = AsyncManager.runInBackground(new SendTask());
        }
    }

    @Override
    public void stop() {
        Logger.d(TAG, "Stopping scan");

        // The flags are cleared before cancelling, so each loop also exits at its next condition
        // check if the interrupt does not stop it.
        this.sendRunning = false;
        this.multicastRunning = false;
        this.unicastRunning = false;
        // Bumped so tasks launched before this stop end, even if a later start sets the flags true
        // again.
        scanGeneration++;

        if (this.sendFuture != null)
        {
            sendFuture.cancel(true);
        }

        if (this.multicastFuture != null)
        {
            multicastFuture.cancel(true);
        }

        if (this.unicastFuture != null)
        {
            unicastFuture.cancel(true);
        }

        if (ssdpSocket != null) {
            // Cleared after closing so the next start opens a new socket.
            ssdpSocket.close();
            ssdpSocket = null;
        }
    }

    public class SendTask implements Runnable {

        /**
         * Captured when start constructs the task, before it is handed to the background executor.
         */
        private final int generation = scanGeneration;

        @Override
        public void run() {

            int loops = 0;
            long interval;

            // A stop between launch and run has also bumped the generation, so the loop condition
            // still ends this task.
            sendRunning = true;

            while (sendRunning && generation == scanGeneration) {
                try {
                    // set interval
                    if (DeviceScanner.isActive()) {
                        // 2 s between rounds while scanning is active and 60 s otherwise; the same
                        // value sets the verification timeout.
                        interval = FAST_SCAN_INTERVAL_MS;
                    } else {
                        interval = SLOW_SCAN_INTERVAL_MS;
                    }

                    loops++;
                    // verify devices
                    Logger.d(TAG, "----------------------------------");
                    Logger.d(TAG, "SSDP Scan Round = " + loops + " : Verification");
                    Logger.d(TAG, "----------------------------------");
                    // Verification runs before the searches of each round, so cached services past
                    // their timeout are fetched again even if they also answer this round's
                    // search.
                    verifyDevices(interval);

                    Logger.d(TAG, "----------------------------------");
                    Logger.d(TAG, "SSDP Scan Round = " + loops + " : Scan mode = " + state);
                    Logger.d(TAG, "----------------------------------");

                    // Stamped just before the searches so reply latency is measured from this
                    // round.
                    lastSendTime = System.currentTimeMillis();
                    // scan for devices
                    for (String searchTarget : searchTargets) {
                        // searchTargets is read again on each round, so a change made in onResume
                        // takes effect on the next round.
                        ssdpSocket.sendSearch(searchTarget);
                    }

                    // sleep
                    Thread.sleep(interval);
                } catch (InterruptedException e) {
                    // cancel(true) from stop interrupts the sleep and ends the loop here; a send
                    // IOException below ends it the same way.
                    Logger.d(TAG, "SendSSDPTask sleep failed");
                    break;
                } catch (IOException e) {
                    Logger.d(TAG, "SendSSDPTask IOException");
                    break;
                }
            }

            // If a stop and start happened meanwhile, the flag belongs to a newer task and is left
            // alone.
            if (generation == scanGeneration) {
                sendRunning = false;
            }

        }

    }

    /**
     * Passes each multicast reply to requestServiceInfo with bMulticast false. That path can skip
     * the request when the service is already known and on.
     */
    public class MulticastReceiveTask implements Runnable {

        private final int generation = scanGeneration;

        @Override
        public void run() {

            multicastRunning = true;

            while (multicastRunning && generation == scanGeneration) {
                try {
                    // A null result means no usable reply; the loop simply reads again.
                    SsdpServiceInstance instance = ssdpSocket.receiveMulticast();
                    if (instance != null) {

                        long elapsedTime = System.currentTimeMillis() - lastSendTime;
                        Logger.v(TAG, "SSDP multicast response time=" + Long.toString(elapsedTime)
                                + " for videoURL=" + instance.xmlUrl);
                        requestServiceInfo(false, instance);
                    }
                } catch (IOException e) {
                    Logger.d(TAG, "MulticastRecvSSDPTask IOException");
                    break;
                }
            }

            if (generation == scanGeneration) {
                multicastRunning = false;
            }

        }

    }

    public class UnicastReceiveTask implements Runnable {

        private final int generation = scanGeneration;

        @Override
        public void run() {

            unicastRunning = true;

            while (unicastRunning && generation == scanGeneration) {
                try {
                    SsdpServiceInstance instance = ssdpSocket.receiveUnicast();
                    if (instance != null) {

                        long elapsedTime = System.currentTimeMillis() - lastSendTime;
                        Logger.v(TAG, "SSDP unicast response time=" + Long.toString(elapsedTime)
                                + " for videoURL=" + instance.xmlUrl);
                        // Unlike the multicast loop, the reply is wrapped in a copy before the
                        // request is made.
                        requestServiceInfo(false, new SsdpServiceInstance(instance));
                    }
                } catch (IOException e) {
                    Logger.d(TAG, "UnicastRecvSSDPTask IOException");
                    break;
                }
            }

            if (generation == scanGeneration) {
                unicastRunning = false;
            }

        }
    }

    /**
     * Goes through all SSDP services in the device cache. Services not heard
     * from for longer than the timeout are verified again by fetching their
     * service info, otherwise they are left alone.
     *
     * @param intervalMS scan interval; -1 verifies every service
     */
    @VisibleForTesting
    public void verifyDevices(long intervalMS) {
        // Example: a 2000 ms interval gives a 4000 ms timeout, a 60000 ms interval keeps 60000 ms,
        // and -1 verifies everything by the explicit check below.
        long timeoutMS = intervalMS;

        // Fast scans use a timeout of twice the fast scan interval
        if (intervalMS == FAST_SCAN_INTERVAL_MS) {
            timeoutMS = 2 * FAST_SCAN_INTERVAL_MS;
        }

        // Every cache entry is visited, but only those whose type is SSDP are examined.
        for (SsdpInstance genericService : DeviceCache.getInstance().servicesById.values()) {
            if (genericService.serviceType.isSsdp()) {
                SsdpServiceInstance service = (SsdpServiceInstance) genericService;
                // Services that are off or already verifying are checked each round regardless of
                // age.
                if (service.getAgeMillis() >= timeoutMS || intervalMS == -1 || service.isOff() || service.isVerifying()) {
                    // Verify by GET request unless a recent request is still pending
                    if (service.isPending()
                            && service.getVerifyElapsedMillis() < SLOW_SCAN_INTERVAL_MS) {
                        // This skip applies only while a pending request started less than 60 s
                        // ago; after that the service is verified again.
                        Logger.d(
                                TAG,
                                "NOT VERIFYING [PENDING REQUEST] : device="
                                        + service.friendlyName + " serviceType="
                                        + service.serviceType.toString());
                        // Only this service is skipped; the remaining services in the cache are
                        // still checked this round.
                        continue;
                    }

                    Logger.d(TAG, "VERIFYING: [" + service.isPending() + ", "
                            + service.getVerifyElapsedMillis() + "] device="
                            + service.friendlyName + " serviceType="
                            + service.serviceType.toString() + " XML="
                            + service.xmlUrl);

                    // Marked before the request so that later rounds within 60 s take the pending
                    // skip above.
                    service.markPending();
                    service.markVerifyStart();
                    // A copy is fetched, so the cached entry changes only through the merge in the
                    // callbacks.
                    requestServiceInfo(true, new SsdpServiceInstance(service));
                } else {
                    Logger.d(
                            TAG,
                            "NOT VERIFYING [STILL ACTIVE] : device="
                                    + genericService.friendlyName
                                    + " serviceType="
                                    + genericService.serviceType.toString());
                }
            }
        }

    }

    /**
     * bMulticast is true only for the verification calls from verifyDevices; both receive loops
     * pass false.
     */
    public void requestServiceInfo(final boolean bMulticast,
                                   final SsdpServiceInstance instance) {

        // Post-increment, so this request takes the current value and the next call gets one more.
        final long requestNumber = requestCounter++;

        Logger.d(TAG, "[" + requestNumber + "] In GET SERVICE INFO: service= " + instance);

        // Outside of verification, skip the XML request for a known service that is already on
        if (!bMulticast) {
            // Looks up the cache by serviceUuid first, then by getUuid unless that returns NONE.
            SsdpServiceInstance sInstance = (SsdpServiceInstance) DeviceCache.getInstance().servicesById.get(instance.serviceUuid);
            String uuidToLookup = instance.getUuid();

            if (sInstance == null && !uuidToLookup.equalsIgnoreCase("NONE")) {
                sInstance = (SsdpServiceInstance) DeviceCache.getInstance().servicesById.get(uuidToLookup);
            }

            if (sInstance != null) {
                // A matching service that is already on only has its time refreshed and returns
                // without HTTP. A service that is off, mismatched or missing falls through to a
                // fetch.
                if (instance.sameService(sInstance)) {
                    if (sInstance.isOn()) {
                        sInstance.recordCreationTime();
                        Logger.d(
                                TAG,
                                "["
                                        + requestNumber
                                        + "] VERIFIED ON->ON WITH MULTICAST: device="
                                        + sInstance.friendlyName
                                        + " serviceType="
                                        + sInstance.serviceType);
                        return;
                    }
                } else {
                    String message = "[" + requestNumber + "] Multicast mismatch! " + instance.describe() + " , " + sInstance.describe();
                    Logger.v(TAG, message);
                }
            } else {
                String message = "[" + requestNumber + "] Existing service is null: " + instance.describe();
                Logger.v(TAG, message);
            }
        }

        // No description URL means nothing can be fetched, so the request ends here without a
        // callback.
        if (instance.xmlUrl.equalsIgnoreCase("NONE")) {
            Logger.v(PERF_TAG, "[" + requestNumber + "] Service URL is NONE " + instance.formatTableRow());
            return;
        }

        final long startTime = System.currentTimeMillis();
        Logger.v(PERF_TAG, "---------- REQUEST Instance dump----------");
        Logger.v(PERF_TAG, "Timestamp = " + startTime);
        Logger.v(PERF_TAG, instance.formatTableRow());
        Logger.v(PERF_TAG, "---------- REQUEST Instance dump----------");

        // A new fetcher is made per request, and its callbacks close over instance, requestNumber
        // and startTime.
        ServiceInfoFetcher fetcher = new ServiceInfoFetcher();

        fetcher.fetchServiceInfo(instance.xmlUrl, instance, new ICommandCallback<SsdpServiceInstance>() {
            @Override
            public void onSuccess(SsdpServiceInstance results) {
                onServiceVerified(results);
            }

            @Override
            public void onFailure(BelsarioError error) {
                String msg = "";
                if (error != null)
                    msg = error.getMessage();
                Logger.d(
                        TAG,
                        String.format(
                                "[%d] cmdGetServiceInfo failed for URL=%s error=%s",
                                requestNumber, instance.xmlUrl, msg));
                // A failure for a service absent from the cache is only logged; nothing is merged
                // or queued.
                SsdpInstance sInstance = DeviceCache.getInstance().servicesById.get(instance.serviceUuid);
                if (sInstance != null) {
                    // The fetched instance is marked off, not the cached entry; the merge below
                    // decides what the cache keeps.
                    instance.markOff();

                    long timestamp = System.currentTimeMillis();
                    Logger.v(PERF_TAG, "---------- FAILURE Instance dump----------");
                    Logger.v(PERF_TAG, "Timestamp = " + timestamp);
                    Logger.v(PERF_TAG, instance.formatTableRow());
                    Logger.v(PERF_TAG, "----------FAILURE Instance dump----------");

                    long deltaTime = timestamp - startTime;

                    // True means the cache already held an equivalent entry; otherwise the off
                    // instance is queued as an update.
                    if (DeviceCache.getInstance().mergeServiceIfEquivalent(instance)) {
                        Logger.d(
                                TAG,
                                "["
                                        + requestNumber
                                        + "]VERIFIED OFF->OFF WITH NOXML"
                                        + " in t="
                                        + deltaTime
                                        + " device="
                                        + sInstance.friendlyName
                                        + " serviceType="
                                        + sInstance.serviceType);
                    } else {
                        Logger.d(
                                TAG,
                                "["
                                        + requestNumber
                                        + "]DISCOVERED OFF WITH NOXML"
                                        + " in t="
                                        + deltaTime
                                        + " device="
                                        + sInstance.friendlyName
                                        + " serviceType="
                                        + sInstance.serviceType);
                        Logger.v(TAG, "old service =" + sInstance.formatTableRow());
                        Logger.v(TAG, "new service =" + instance.formatTableRow());

                        ScanRequestQueue.requestUpdate(instance);
                    }
                } else {
                    Logger.w(TAG, "[" + requestNumber + "]FAILED to get XML for new service");
                }
            }

            // Success marks the instance on, then merges it, or queues it as a newly found service
            // when no equivalent entry exists.
            public void onServiceVerified(SsdpServiceInstance newInstance) {
                newInstance.markOn();

                long timestamp = System.currentTimeMillis();
                Logger.v(PERF_TAG, "---------- SUCCESS Instance dump----------");
                Logger.v(PERF_TAG, "Timestamp = " + timestamp);
                Logger.v(PERF_TAG, newInstance.formatTableRow());
                Logger.v(PERF_TAG, "----------SUCCESS Instance dump----------");

                long deltaTime = timestamp - startTime;

                if (DeviceCache.getInstance().mergeServiceIfEquivalent(newInstance)) {
                    Logger.d(TAG, "[" + requestNumber + "]VERIFIED ON->ON WITH XML in t=" + deltaTime
                            + " device=" + newInstance.friendlyName
                            + " serviceType=" + newInstance.serviceType);
                } else {
                    Logger.d(TAG, "[" + requestNumber + "]DISCOVERED ON WITH XML in t=" + deltaTime
                            + " device=" + newInstance.friendlyName
                            + " serviceType=" + newInstance.serviceType);

                    // Add new found service and notify listeners of its addition.
                    ScanRequestQueue.requestUpdate(newInstance);
                }
            }

        });
    }

    /**
     * The setters and getters below read and write the fields directly; setting a running flag or
     * future does not start, stop or cancel any task.
     */
    public void setSendFuture(Future<?> sendFuture) {
        this.sendFuture = sendFuture;
    }

    public void setMulticastFuture(Future<?> multicastFuture) {
        this.multicastFuture = multicastFuture;
    }

    public void setUnicastFuture(Future<?> unicastFuture) {
        this.unicastFuture = unicastFuture;
    }

    /**
     * Only the next onResume reads this list; the current searchTargets stays as it was.
     */
    public void setDefaultSearchTargets(ArrayList<String> defaultSearchTargets) {
        this.defaultSearchTargets = defaultSearchTargets;
    }

    /**
     * The send loop reads this field at each round, so a new list takes effect on the next round.
     */
    public void setSearchTargets(ArrayList<String> searchTargets) {
        this.searchTargets = searchTargets;
    }

    public void setSendRunning(boolean sendRunning) {
        this.sendRunning = sendRunning;
    }

    public void setMulticastRunning(boolean multicastRunning) {
        this.multicastRunning = multicastRunning;
    }

    public void setUnicastRunning(boolean unicastRunning) {
        this.unicastRunning = unicastRunning;
    }

    public void setMulticastEnabled(boolean multicastEnabled) {
        this.multicastEnabled = multicastEnabled;
    }

    public void setAcceptAll(boolean acceptAll) {
        this.acceptAll = acceptAll;
    }

    public boolean isSendRunning() {
        return sendRunning;
    }

    public boolean isMulticastRunning() {
        return multicastRunning;
    }

    public boolean isUnicastRunning() {
        return unicastRunning;
    }

    public boolean isMulticastEnabled() {
        return multicastEnabled;
    }

    public Future<?> getSendFuture() {
        return sendFuture;
    }

    public Future<?> getMulticastFuture() {
        return multicastFuture;
    }

    public Future<?> getUnicastFuture() {
        return unicastFuture;
    }

    public ArrayList<String> getDefaultSearchTargets() {
        return defaultSearchTargets;
    }

    public ArrayList<String> getSearchTargets() {
        return searchTargets;
    }

    /**
     * acceptAll is set by onResume and this class's setter; this getter is its only read here.
     */
    public boolean isAcceptAll() {
        return acceptAll;
    }

}
