package tv.belsario.devicecache;

import java.util.HashMap;
import java.util.Map;

import tv.belsario.devicecache.ScanRequestQueue.ScanRequest;
import tv.belsario.utils.Logger;

/**
 * A thread that processes commands that were enqueued to {@link ScanRequestQueue}.
 *
 * Calling {@link ScanThread#restart()} will start a new thread,
 * and restart processing commands.
 *
 * Calling {@link ScanThread#requestStop()} will set the flag but stopping will not be immediate.
 */
public class ScanThread extends Thread {

    private final static String TAG = "d";

    private static ScanThread instance;
    private static boolean stopRequested;

    private final Map<String, Long> lastRequestTimes = new HashMap<>();


    /**
     * Starts a new {@link ScanThread}
     */
    public static void restart() {
        // The old thread is flagged and interrupted to wake it from take(); it then sees the flag
        // and exits.
        if (instance != null) {
            instance.requestStop();
            instance.interrupt();
            instance = null;
        }
        // The flag is static and shared, so clearing it right after the interrupt can let the old
        // thread go on taking requests too.
        stopRequested = false;
        instance = new ScanThread();
        instance.start();
    }

    /**
     * Only for UPDATE_SERVICE; a null service or id here would throw.
     */
    private boolean shouldProcess(ScanRequest request) {
        Long lastRequest = lastRequestTimes.get(request.service.serviceUuid);

        // An equal timestamp is still processed; only a strictly later earlier-seen update wins.
        if (lastRequest != null && lastRequest > request.timestamp) {
            Logger.w(TAG, "Skipping delayed update request. Request was overridden by later update.");
            return false;
        }

        lastRequestTimes.put(request.service.serviceUuid, request.timestamp);
        return true;
    }

    /**
     * Checks the state of the current thread
     * @return True if the thread is currently running
     */
    public static boolean isRunning() {
        // A thread made but not yet started is also counted as running.
        return instance != null && instance.getState() != State.TERMINATED;
    }

    /**
     * Flags the thread for shutdown.
     */
    public void requestStop() {
        stopRequested = true;
    }

    @Override
    public void run() {
        DeviceCache deviceCache = DeviceCache.getInstance();

        while (!stopRequested) {

            // May return null on interrupt; the loop then checks the stop flag again.
            ScanRequest request = ScanRequestQueue.takeRequest();
            if (request != null) {

                switch (request.type) {
                    case PUSH_EARLY_DETECTED_DEVICES:
                        deviceCache.pushDevicesToAllowed();
                        break;
                    case UPDATE_SERVICE:
                        if (shouldProcess(request)) {
                            deviceCache.updateService(request.service, false);
                        }
                        break;
                    case STORE_SERVICES:
                        deviceCache.storeServices();
                        break;
                    case INIT:
                        // Per-service times are cleared so updates after a new cache session are
                        // not compared with the old one.
                        lastRequestTimes.clear();
                        deviceCache.initialize();
                        break;
                    case UNINIT:
                        lastRequestTimes.clear();
                        deviceCache.reset();
                        break;
                    default:
                        Logger.w(TAG, "Shouldn't be here! " + request.type.name());
                        break;
                }
            }
        }
    }
}
