/*
 * Passes discovery work to the single ScanThread through a bounded blocking queue. The static
 * request methods wrap a request type, an optional service and a timestamp, and the thread blocks
 * in takeRequest.
 */
package tv.belsario.devicecache;

import java.util.Calendar;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;

import tv.belsario.discovery.instance.SsdpInstance;

/**
 * Thread safe wrapper class that uses {@link ArrayBlockingQueue} with a size limit of 256.
 *
 * The queue has a thread for processing requests.
 * This thread is started whenever a request is enqueued and it is not running.
 */
public class ScanRequestQueue {

    // Size-limited queue; requests are dropped when it is full.
    static BlockingQueue<ScanRequest> requestQueue = new ArrayBlockingQueue<>(256);

    public static void requestInit() {
        enqueue(new ScanRequest(RequestType.INIT));
    }

    /**
     * Synchronized so two callers cannot both restart the thread. The thread is restarted before
     * the offer if it is not running, and offer's false result on a full queue is ignored.
     */
    private static synchronized void enqueue(ScanRequest requestType) {
        if (!ScanThread.isRunning()) {
            ScanThread.restart();
        }

        ScanRequestQueue.requestQueue.offer(requestType);
    }

    /**
     * ScanThread skips an update stamped older than the latest one for the same serviceUuid, e.g.
     * 900 after 1000.
     */
    public static void requestUpdate(SsdpInstance service) {
        long ts = Calendar.getInstance().getTimeInMillis();
        requestUpdateAt(service, ts);
    }

    public static void requestUpdateAt(SsdpInstance service, long ts) {
        ScanRequestQueue.enqueue(new ScanRequest(RequestType.UPDATE_SERVICE, service, ts));
    }

    public static void requestUninit() {
        ScanRequestQueue.enqueue(new ScanRequest(RequestType.UNINIT));
    }

    public static void requestPushEarlyDevices() {
        ScanRequestQueue.enqueue(new ScanRequest(RequestType.PUSH_EARLY_DETECTED_DEVICES));
    }

    public static void requestStoreServices() {
        ScanRequestQueue.enqueue(new ScanRequest(RequestType.STORE_SERVICES));
    }

    /**
     * Blocks until a request arrives. On interrupt it returns null, which ScanThread skips before
     * rechecking its stop flag.
     */
    public static ScanRequest takeRequest() {
        try {
            return ScanRequestQueue.requestQueue.take();
        } catch (InterruptedException e) {
            return null;
        }
    }

    public enum RequestType {
        UPDATE_SERVICE,
        PUSH_EARLY_DETECTED_DEVICES,
        STORE_SERVICES,
        UNINIT,
        INIT
    }

    public static class ScanRequest {
        final RequestType type;
        final SsdpInstance service;
        final long timestamp;

        public ScanRequest(RequestType type) {
            this(type, null, Calendar.getInstance().getTimeInMillis());
        }

        public ScanRequest(RequestType type, SsdpInstance service, long timestamp) {
            this.type = type;
            this.service = service;
            this.timestamp = timestamp;
        }
    }
}
