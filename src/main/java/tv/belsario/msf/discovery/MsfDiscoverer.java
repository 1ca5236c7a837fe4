/*
 * Finds TVs on the local network by multicasting discover requests and listening for alive
 * replies, then confirms each device over HTTP and updates the shared device cache. start acquires
 * a Wi-Fi multicast lock, opens one MsfSocket and launches two background loops that share it.
 * ScanTask rechecks stale cached entries and then sends a discover request each round, while
 * VerifyTask reads replies and hands each to verifyDevice. stop clears both loop flags, cancels
 * the futures, closes the socket and releases the lock, which ends both loops.
 */
package tv.belsario.msf.discovery;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.util.Log;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.concurrent.Future;

import tv.belsario.devicecache.DeviceCache;
import tv.belsario.devicecache.ScanRequestQueue;
import tv.belsario.discovery.session.DeviceScanner;
import tv.belsario.discovery.session.ScannerType;
import tv.belsario.discovery.instance.SamsungMsfInstance;
import tv.belsario.discovery.instance.ServiceType;
import tv.belsario.discovery.instance.SsdpInstance;
import tv.belsario.utils.Async.AsyncManager;
import tv.belsario.utils.ICommandCallback;
import tv.belsario.utils.Logger;
import tv.belsario.utils.BelsarioError;

public class MsfDiscoverer extends DeviceScanner {
    private static final String TAG = "b";
    /**
     * The single shared scanner is kept here and created lazily by getInstance; later calls return
     * it and ignore their context argument.
     */
    public static MsfDiscoverer instance;

    @SuppressWarnings("FieldCanBeLocal")
    private Context context;
    /**
     * Created on the first successful acquire and reused afterwards, so repeated start/stop cycles
     * acquire and release the same lock.
     */
    private WifiManager.MulticastLock multicastLock;

    /**
     * Round period while the base scanner reports active; it also widens the age threshold in
     * verifyStaleDevices to 4000 ms.
     */
    private static final int SHORT_INTERVAL_MS = 2000;
    /**
     * Round period while inactive, and also the age after which a pending verification no longer
     * blocks a new one.
     */
    private static final int LONG_INTERVAL_MS = 60000;

    private Future<?> scanFuture;

    /**
     * Set true by the running loop and cleared by stop or when the loop exits; start checks this
     * flag and verifying so it does not launch a second copy of a loop that is still running.
     */
    private boolean scanning = false;
    private boolean verifying = false;
    private Future<?> verifyFuture;

    /**
     * Wall-clock time of the latest discover send, set each ScanTask round just before sending.
     */
    private long lastScanTime = -1;

    /**
     * Shared by both loops; stop nulls it, so the next start builds and opens a fresh socket.
     */
    private MsfSocket socket;

    public static MsfDiscoverer getInstance(@NonNull Context context) {
        if (instance == null) {
            instance = new MsfDiscoverer(context);
        }
        return instance;
    }

    private MsfDiscoverer(Context context) {
        super(ScannerType.MSF);
        this.context = context;
    }

    /**
     * Acquires a Wi-Fi multicast lock so that multicast packets are received
     */
    @SuppressLint("WifiManagerPotentialLeak")
    private synchronized void acquireMulticastLock() {
        // If context is null or the Wi-Fi service is unavailable, this returns without a lock and
        // start carries on regardless.
        if (multicastLock == null) {
            if (context == null) {
                return;
            }

            WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            if (wifi == null) {
                return;
            }

            multicastLock = wifi.createMulticastLock("MSF");
            multicastLock.acquire();
        } else {
            // The lock is reference-counted by default, so acquiring it again while held would
            // need two releases to free it; it is acquired only when not already held.
            if (!multicastLock.isHeld()) {
                multicastLock.acquire();
            }
        }
    }

    /**
     * Releases the multicast lock if it is held
    **/
    private synchronized void releaseMulticastLock() {
        // Does nothing when no lock was ever created or it is already released, so stop can run
        // after a failed start.
        if (multicastLock != null && multicastLock.isHeld()) {
            multicastLock.release();
        }
    }

   /**
    * Needs no work here, because the scan loop reads isActive at the start of each round.
    */
   @Override
    public void onIdle() {
    }

    /*
    * Starts scanning
    * */
    @Override
    public void start() {
        Logger.d(TAG, "Starting scan");
        acquireMulticastLock();

        if (socket == null) {
            socket = new MsfSocket();
            try {
                socket.open();
            } catch (Exception ex) {
                Logger.w(TAG, "Failed MSFSocket init " + ex.toString());
                // Returns with the multicast lock still held and no tasks started; the socket
                // field is cleared, so the next start opens a new one.
                socket = null;
                return;
            }
        }

        // Both loops use the socket field right away, so they are launched only after it is open;
        // each launch is skipped while that loop is already running.
        if (!verifying) {
            verifyFuture = AsyncManager.runInBackground(new VerifyTask());
        }

        if (!scanning) {
            scanFuture = AsyncManager.runInBackground(new ScanTask());
        }
    }

    /*
    * Stops scanning
    * */
    @Override
    public void stop() {
        Logger.d(TAG, "Stopping scan");

        scanning = false;
        verifying = false;
        // cancel(true) interrupts a ScanTask sleeping between rounds, which then exits through
        // InterruptedException; closing the socket makes a blocked receive in VerifyTask throw
        // SocketException, which breaks its loop.
        if (scanFuture != null) scanFuture.cancel(true);
        if (verifyFuture != null) verifyFuture.cancel(true);
        if (socket != null) {
            socket.close();
            socket = null;
        }
        releaseMulticastLock();
    }


    /* MSF discovery */

    public class VerifyTask implements Runnable {
        @Override
        public void run() {
            verifying = true;
            // Reads one datagram per iteration; the socket's 500 ms timeout wakes the loop
            // regularly, so a cleared verifying flag is noticed even with no traffic.
            while (verifying) {
                try {
                    SamsungMsfInstance service = socket.receive();

                    // parseMessage gives null for anything but a well-formed alive message, so
                    // discover requests and unparsable packets are skipped; passing false lets a
                    // cached, matching, on device be refreshed without HTTP.
                    if (service != null) {
                        Logger.v(TAG, "MSF = " + service.formatTableRow());
                        verifyDevice(false, service);
                    }
                }
                catch (SocketTimeoutException e) {
                    continue;
                }
                catch (SocketException e) {
                    // A SocketException means the socket is no longer usable, as after stop closes
                    // it, so the loop ends.
                    break;
                }
                catch (IOException e) {
                    Logger.e(TAG, Log.getStackTraceString(e));
                }
                catch (Exception e) { }

            }
            verifying = false;
        }
    }

    /**
     * Walks every cached service of the MSF type and re-verifies over HTTP any that may be stale.
     * A service is left alone when its age is below the threshold, it is not off and no
     * verification is in progress. With the short interval the threshold becomes 4000 ms, so a
     * service aged 3000 ms is skipped and one aged 5000 ms is re-verified; with the long interval
     * it stays 60000 ms.
     */
    private void verifyStaleDevices(long scanInterval) {
        long interval = scanInterval;
        if (interval == SHORT_INTERVAL_MS) {
            // Widen the age threshold when scanning at the short interval
            interval += 2000;
        }
        for (SsdpInstance service : DeviceCache.getInstance().servicesById.values()) {
            if (service.serviceType == ServiceType.SAMSUNG_MSF) {
                SamsungMsfInstance msfService = (SamsungMsfInstance) service;
                if (service.getAgeMillis() < interval
                        && scanInterval != -1 // Service was recorded within the interval,
                        && !service.isOff()   // it is not off and
                        && !service.isVerifying()) {  // it is not being verified --> skip verification

                    Logger.v(TAG, "NOT VERIFYING [STILL ACTIVE] : device=" + service.friendlyName + " serviceType=" + service.serviceType.toString());

                } else {
                    // Stop verifying while a request has been pending for less than 60s
                    if ((msfService.isPending()) && (msfService.getVerifyElapsedMillis() < LONG_INTERVAL_MS)) {
                        Logger.d(TAG, "NOT VERIFYING [PENDING REQUEST] : device=" + msfService.friendlyName + " serviceType=" + msfService.serviceType.toString());
                        // break ends the whole pass rather than just this service, so services
                        // later in the cache's iteration order wait for the next round; a request
                        // pending for 30000 ms stops the pass, one pending for 61000 ms is
                        // retried.
                        break;
                    }
                    Logger.d(TAG, "VERIFYING: [" + msfService.isPending() + ", " + msfService.getVerifyElapsedMillis() + "] device=" + msfService.friendlyName + " serviceType=" + msfService.serviceType.toString());
                    // Pending and verify-start are marked on the cached entry before the request,
                    // so the next round sees a verification in flight; the fetch itself works on a
                    // new instance built from the cached one.
                    msfService.markPending();
                    msfService.markVerifyStart();
                    verifyDevice(true, new SamsungMsfInstance(msfService));
                }
            }
        }
    }

    /**
     * multicastFallback is false for a freshly received alive message and true for a cache
     * re-check, and only the former may take the quick path of refreshing a cached match. Every
     * other case fetches service info over HTTP and reports the outcome to the cache later, in the
     * callback.
     */
    private void verifyDevice(boolean multicastFallback, SamsungMsfInstance discoveredInstance) {
        if (!multicastFallback) {
            // Step 1 : If the device is cached, matches and is on, refresh its creation time
            SamsungMsfInstance foundInstance = (SamsungMsfInstance) DeviceCache.getInstance().servicesById.get(discoveredInstance.serviceUuid);
            if (foundInstance != null && discoveredInstance.matches(foundInstance) && foundInstance.isOn()) {
                foundInstance.recordCreationTime();
                Logger.v(TAG, "VERIFIED ON->ON WITH MULTICAST: device=" + foundInstance.friendlyName + " serviceType=" + foundInstance.serviceType);
                return;
            }
        }

        // Step 2 : Skip devices that report an UNKNOWN service URL, otherwise fetch the service info
        if (discoveredInstance.serviceUrl.equalsIgnoreCase("UNKNOWN")) {
            Logger.v(TAG, "Service URL is UNKNOWN " + discoveredInstance.formatTableRow());
            return;
        }

        // Captured so the callbacks can log how long the fetch took; a reply arriving 1350 ms
        // later logs t=1350.
        final long startTime = System.currentTimeMillis();
        ServiceInfoFetcher serviceInfoFetcher = new ServiceInfoFetcher();
        serviceInfoFetcher.fetchServiceInfo(discoveredInstance, new ICommandCallback<SamsungMsfInstance>() {
            @Override
            public void onSuccess(SamsungMsfInstance instanceInfo) {

                    // The TV answered; mark it on
                    instanceInfo.markOn();
                    instanceInfo.resetInternalMapId();
                    long t = System.currentTimeMillis() - startTime;

                    // Returns true when the cache already holds an equivalent entry and has merged
                    // this one into it; otherwise the instance is new or changed and is queued
                    // through ScanRequestQueue.
                    if (DeviceCache.getInstance().mergeServiceIfEquivalent(instanceInfo)) {
                        // Device exists with same ID and match, the latest instance info has been merged
                        Logger.v(TAG, "VERIFIED ON->ON WITH JSON in t=" + t + " device=" + instanceInfo.friendlyName + " serviceType=" + instanceInfo.serviceType);
                    } else {
                        Logger.v(TAG, "DISCOVERED ON WITH JSON in t=" + t + " device=" + instanceInfo.friendlyName + " serviceType=" + instanceInfo.serviceType);
                        ScanRequestQueue.requestUpdate(instanceInfo);
                    }
            }

            @Override
            public void onFailure(BelsarioError error) {
                String message = error != null ? error.getMessage() : "";
                Logger.i(TAG, "cmdGetServiceInfo failed! " + message);
                SsdpInstance foundDevice = DeviceCache.getInstance().servicesById.get(discoveredInstance.serviceUuid);
                // Failure changes state only for a device already cached under the same UUID, so
                // an unreachable device never seen before is ignored; the off mark goes on
                // discoveredInstance and reaches the cache through the merge or the update
                // request.
                if (foundDevice != null) {
                    // The cached device could not be reached; mark it off
                    discoveredInstance.markOff();
                    long t = System.currentTimeMillis() - startTime;
                    if (DeviceCache.getInstance().mergeServiceIfEquivalent(discoveredInstance)) {
                        // Device exists with same ID and match, the latest instance info has been merged
                        Logger.v(TAG, "VERIFIED OFF->OFF WITH NOJSON in t=" + t + " device=" + foundDevice.friendlyName + " serviceType=" + foundDevice.serviceType);
                    } else {
                        Logger.v(TAG, "DISCOVERED OFF WITH NO-JSON in t=" + t + " device=" + foundDevice.friendlyName + " serviceType=" + foundDevice.serviceType);
                        Logger.v(TAG, "old service =" + foundDevice.formatTableRow());
                        Logger.v(TAG, "new service =" + discoveredInstance.formatTableRow());
                        ScanRequestQueue.requestUpdate(discoveredInstance);
                    }
                }
            }
        });

    }

    public class ScanTask implements Runnable {
        @Override
        public void run() {
            scanning = true;
            int round = 0;
            while (scanning) {
                try {
                    int interval;
                    // isActive is rechecked every round, so a change in activity takes effect at
                    // most one sleep later, up to 60000 ms when inactive.
                    if (isActive()) {
                        // Scan often while active
                        interval = SHORT_INTERVAL_MS;
                    } else {
                        // Otherwise scan every minute
                        interval = LONG_INTERVAL_MS;
                    }
                    round = round + 1;
                    Logger.v(TAG, "----------------------------------");
                    Logger.v(TAG, "MSF Scan Round = " + round);
                    Logger.v(TAG, "----------------------------------");

                    // Stale entries are checked before this round's discover is sent; replies to
                    // that request are handled by VerifyTask on its own.
                    verifyStaleDevices(interval);

                    Logger.v(TAG, "----------------------------------");
                    Logger.v(TAG, "MSF Scan Round = " + round + " : Scan mode = " + state);
                    Logger.v(TAG, "----------------------------------");

                    lastScanTime = System.currentTimeMillis();

                    // sendDiscover opens the socket itself if it was never initialized; an
                    // IOException here ends the loop, leaving scanning false so a later start can
                    // launch a new one.
                    socket.sendDiscover();

                    Thread.sleep(interval);
                } catch (InterruptedException e) {
                    Logger.d(TAG, "SendMSFDiscoverTask was interrupted");
                    break;
                } catch (IOException e) {
                    Logger.d(TAG, "SendMSFDiscoverTask IOException");
                    break;
                }
            }

            scanning = false;
        }
    }
}
