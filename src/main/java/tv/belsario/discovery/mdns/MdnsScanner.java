/*
 * Discovers services over mDNS with NsdManager and turns each one it resolves into a device
 * update. onResume must run before start, because it is the only place that fills serviceTypes;
 * with an empty list, start begins nothing. start opens one discovery per service type, each with
 * its own listener kept in activeListeners, and stop ends all of them. Found services go to
 * ResolveQueue, which runs one resolve at a time and moves to the next only from a resolve
 * callback. Each resolved service is parsed by ParserRegistry, and a non-null device is passed to
 * ScanRequestQueue.requestUpdate.
 */
package tv.belsario.discovery.mdns;

import android.annotation.TargetApi;
import android.content.Context;
import android.net.nsd.NsdManager;
import android.net.nsd.NsdServiceInfo;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

import tv.belsario.devicecache.ScanRequestQueue;
import tv.belsario.discovery.instance.ServiceType;
import tv.belsario.discovery.instance.SsdpInstance;
import tv.belsario.discovery.mdns.parser.ParserRegistry;
import tv.belsario.discovery.session.DeviceScanner;
import tv.belsario.discovery.session.ScannerType;
import tv.belsario.utils.Logger;

/**
 * Scans for devices over mDNS with NsdManager and resolves the found services
 * one at a time.
 */

@TargetApi(16)
public class MdnsScanner extends DeviceScanner {

    private static final String TAG = "a";

    /**
     * Public and static so tests can read or replace it; getInstance fills it on the first call.
     */
    @VisibleForTesting
    public static MdnsScanner instance;

    /**
     * Null when the system has no NSD service; every call through it is guarded by a null check,
     * except startDiscovery, which start only reaches when it is non-null.
     */
    private NsdManager nsdManager;
    /**
     * Service type strings to discover; they are added only in onResume, and the contains check
     * there keeps each one to a single entry.
     */
    private final List<String> serviceTypes;
    private ResolveQueue resolveQueue;
    /**
     * Holds one entry per startDiscovery call until stopDiscovery removes it; every add and remove
     * locks on this scanner.
     */
    private final List<NsdManager.DiscoveryListener> activeListeners;

    /**
     * Only the first call uses its Context; later calls return the same scanner and ignore their
     * argument.
     */
    public static MdnsScanner getInstance(Context context) {
        if (instance == null) {
            instance = new MdnsScanner(context);
        }
        return instance;
    }

    private MdnsScanner(Context context) {
        super(ScannerType.MDNS);
        this.nsdManager = (NsdManager) context.getSystemService(Context.NSD_SERVICE);
        this.resolveQueue = new ResolveQueue();
        this.serviceTypes = new ArrayList<>();
        this.activeListeners = new ArrayList<>();
    }

    @Override
    public void onResume() {
        Logger.d(TAG, "initScanPostConfig");
        //check if VizioCast has been added to serviceTypes
        //if not, add it
        ServiceType vizioCast = ServiceType.VIZIOCAST;
        // Makes onResume repeatable: a second call finds the suffix already present and leaves one
        // entry.
        if (!serviceTypes.contains(vizioCast.suffix)) {
            serviceTypes.add(vizioCast.suffix);
        }
    }

    @Override
    public void start() {
        Logger.d(TAG, "Starting scan");
        if (nsdManager != null) {
            // Calling start twice without stop begins a second discovery per type with a new
            // listener, so activeListeners then holds two entries per type.
            for (String serviceType : serviceTypes) {
                startDiscovery(serviceType);
            }
        }
    }

    @Override
    public void stop() {
        Logger.d(TAG, "Stopping scan");
        List<NsdManager.DiscoveryListener> listeners;
        //synchronizing around adding/removing of listeners
        synchronized (this) {
            // Iterates a copy because stopDiscovery removes from activeListeners during the loop,
            // which would break iteration of the live list; the copy also keeps the lock from
            // being held across NsdManager calls.
            listeners = new ArrayList<>(activeListeners);
        }
        for (NsdManager.DiscoveryListener listener : listeners) {
            stopDiscovery(listener);
        }
    }

    @Override
    public void onIdle() {
    }

    public static String getTag() {
        return TAG;
    }

    private void startDiscovery(@NonNull final String searchTarget) {
        Logger.d(TAG, "Starting service discovery for search target: " + searchTarget);

        // Each discovery gets a fresh listener, so stop can end each one separately through its
        // own listener.
        NsdManager.DiscoveryListener discoveryListener = createDiscoveryListener();
        //synchronizing around adding/removing of listeners
        synchronized (this) {
            // Added before discoverServices so that a stop, or a failure callback that calls
            // stopDiscovery, can already find and remove it.
            activeListeners.add(discoveryListener);
        }

        try {
            // Errors here, such as an already registered listener, are logged only; the listener
            // stays in activeListeners until the next stop.
            nsdManager.discoverServices(searchTarget, NsdManager.PROTOCOL_DNS_SD, discoveryListener);
        } catch (Exception e) {
            Logger.e(TAG, e.getMessage());
        }
    }

    /**
     * Stops discovery for the given listener and removes it from the active listeners.
     */
    private void stopDiscovery(@NonNull final NsdManager.DiscoveryListener discoveryListener) {
        // With no manager the listener is not removed and stays in activeListeners.
        if (nsdManager != null) {
            try {
                nsdManager.stopServiceDiscovery(discoveryListener);
            } catch (Exception e) {
                Logger.e(getTag(), e.getMessage());
            }

            //synchronizing around adding/removing of listeners
            synchronized (this) {
                // Removed even when stopServiceDiscovery threw, so a failed stop does not leave
                // the listener to be stopped again on every stop.
                activeListeners.remove(discoveryListener);
            }
        }
    }

    @NonNull
    private NsdManager.DiscoveryListener createDiscoveryListener() {
        return new NsdManager.DiscoveryListener() {

            @Override
            public void onDiscoveryStarted(String serviceType) {
                Logger.v(getTag(), "onDiscoveryStarted: serviceType = " + serviceType + " listener = " + this);
            }

            @Override
            public void onDiscoveryStopped(String serviceType) {
                Logger.v(getTag(), "onDiscoveryStopped: serviceType = " + serviceType + " listener = " + this);
            }

            @Override
            public void onServiceFound(NsdServiceInfo serviceInfo) {
                Logger.v(getTag(), "onServiceFound: serviceInfo = " + (serviceInfo != null ? serviceInfo.toString() : "") + " listener = " + this);
                if (serviceInfo != null) {
                    // Null infos are only logged; anything else is resolved at once or waits its
                    // turn in the queue.
                    resolveQueue.enqueue(serviceInfo);
                }
            }

            @Override
            public void onServiceLost(NsdServiceInfo serviceInfo) {
                Logger.v(getTag(), "onServiceLost: serviceInfo = " + (serviceInfo != null ? serviceInfo.toString() : "") + " listener = " + this);
            }

            @Override
            public void onStartDiscoveryFailed(String serviceType, int errorCode) {
                Logger.v(getTag(), "onStartDiscoveryFailed: serviceType = " + serviceType + " errorCode = " + errorCode + " listener = " + this);
                // Removes this listener from activeListeners so later stops skip it; if
                // stopServiceDiscovery throws for a discovery that never started, the error is
                // only logged.
                stopDiscovery(this);
            }

            @Override
            public void onStopDiscoveryFailed(String serviceType, int errorCode) {
                Logger.v(getTag(), "onStopDiscoveryFailed: serviceType = " + serviceType + " errorCode = " + errorCode + " listener = " + this);
                // Tries the stop again and drops the listener from activeListeners whatever the
                // outcome.
                stopDiscovery(this);
            }

        };
    }

    @VisibleForTesting
    public List<String> getScanTargets() {
        // Returns the live list, so a caller's changes affect the next start.
        return serviceTypes;
    }

    @VisibleForTesting
    public void setNsdManager(NsdManager nsdManager) {
        this.nsdManager = nsdManager;
    }

    @VisibleForTesting
    public void setState(ResolveQueue resolveQueue) {
        // Services found after this call go to the given queue; a resolve already running still
        // calls back into the old queue.
        this.resolveQueue = resolveQueue;
    }

    @VisibleForTesting
    public List<NsdManager.DiscoveryListener> getActiveListeners() {
        // Returns the live list without taking the lock.
        return activeListeners;
    }

    /**
     * Queues found services and resolves them one at a time.
     */
    @VisibleForTesting
    public class ResolveQueue {
        /**
         * FIFO of services found while a resolve is outstanding; it is not synchronized.
         */
        private final Queue<NsdServiceInfo> pending = new LinkedList<>();
        /**
         * True from the start of a resolve until a resolve callback finds pending empty; enqueue
         * reads it to decide between resolving at once and queuing.
         */
        private volatile boolean resolving;

        /**
         * Called only from a resolve callback. Example: A is found and resolved at once; B and C
         * are queued; A resolves and B starts; B fails and C starts; C resolves, pending is empty,
         * and resolving turns false.
         */
        private void resolveNext() {
            if (pending.peek() == null) {
                resolving = false;
            } else {
                // remove is safe here because peek just showed the queue is non-empty.
                resolveService(pending.remove());
            }
        }

        private void resolveService(NsdServiceInfo serviceInfo) {
            // Without a manager, this service is dropped and the flag is cleared; any services
            // still pending wait until the next enqueue starts a resolve.
            if (nsdManager != null) {
                resolving = true;
                nsdManager.resolveService(serviceInfo, createResolveListener(serviceInfo));
            } else {
                resolving = false;
            }
        }

        public void enqueue(@NonNull NsdServiceInfo nsdService) {
            Logger.v(getTag(), "ResolveServiceQueue resolveServiceInfo:  " + nsdService.toString());

            if (resolving) {
                pending.add(nsdService);
            } else {
                resolveService(nsdService);
            }
        }

        /**
         * A new resolver per service carries that service's discovered type into the callback.
         */
        private NsdManager.ResolveListener createResolveListener(@NonNull NsdServiceInfo nsdService) {
            return new ServiceResolver(nsdService);
        }

        @VisibleForTesting
        public Queue<NsdServiceInfo> getPending() {
            return pending;
        }
        @VisibleForTesting
        public class ServiceResolver implements NsdManager.ResolveListener {
            /**
             * The type as discovery reported it, taken before the resolve runs.
             */
            private final String serviceType;

            public ServiceResolver(@NonNull NsdServiceInfo nsdService) {
                serviceType = nsdService.getServiceType();
            }

            @Override
            public void onResolveFailed(NsdServiceInfo serviceInfo, int errorCode) {
                Logger.w(getTag(), "ResolveServiceQueue onResolveFailed"
                        + " - name: " + (serviceInfo != null ? serviceInfo.getServiceName() : "")
                        + ", type: " + (serviceInfo != null ? serviceInfo.getServiceType() : "")
                        + ", errorCode: " + errorCode);

                // A failure still advances the queue, so one bad service does not stall the ones
                // behind it.
                resolveNext();
            }

            @Override
            public void onServiceResolved(NsdServiceInfo serviceInfo) {
                Logger.i(getTag(), "ResolveServiceQueue onServiceResolved"
                        + " -  name: " + (serviceInfo != null ? serviceInfo.getServiceName() : "")
                        + ", type: " + (serviceInfo != null ? serviceInfo.getServiceType() : ""));

                if (serviceInfo != null) {
                    applyResolved(serviceInfo);
                }

                // Runs after parsing, even when serviceInfo is null, so the queue keeps moving.
                resolveNext();
            }

            private void applyResolved(@NonNull NsdServiceInfo nsdService) {
                // Restores the discovered type before lookup so ParserRegistry matches the same
                // string as ServiceType.suffix.
                nsdService.setServiceType(serviceType);

                // Null when no parser exists for the type; the service then produces no update.
                SsdpInstance device = ParserRegistry.parse(nsdService);

                if (device != null) {
                    ScanRequestQueue.requestUpdate(device);
                }
            }
        }
    }


}
