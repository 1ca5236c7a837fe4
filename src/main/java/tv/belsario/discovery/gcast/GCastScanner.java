/*
 * Discovers cast receivers through MediaRouter, using a selector for the given app id's cast
 * category, and turns route events into device updates on ScanRequestQueue. Added and changed
 * routes are queued as updates at once. A removed route only schedules a RemovalTask on a private
 * handler thread, which requests the removal ten seconds later unless the same device id shows up
 * again first. start() calls stop() and then, on the UI thread, resumes paused removal tasks,
 * registers the callback in active or passive mode from DeviceScanner's shared state, and replays
 * the routes the router already knows. Routes that isIgnoredDevice matches are only reported to
 * metrics.
 */
package tv.belsario.discovery.gcast;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import androidx.annotation.VisibleForTesting;
import androidx.datastore.preferences.protobuf.ConcatLog;
import androidx.mediarouter.media.MediaRouteSelector;
import androidx.mediarouter.media.MediaRouter;

import com.google.android.gms.cast.CastMediaControlIntent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;

import tv.belsario.devicecache.ScanRequestQueue;
import tv.belsario.discovery.session.DeviceScanner;
import tv.belsario.discovery.session.ScannerType;
import tv.belsario.device.filter.AllowedDeviceFilter;
import tv.belsario.device.filter.DeviceInstance;
import tv.belsario.device.filter.DeviceType;
import tv.belsario.discovery.instance.GoogleCastInstance;
import tv.belsario.discovery.instance.InstanceState;
import tv.belsario.environment.Environment;
import tv.belsario.metrics.MetricsReporter;
import tv.belsario.utils.Async.AsyncManager;
import tv.belsario.utils.Logger;
import tv.belsario.utils.appstatemonitor.AppStateMonitor;

public class GCastScanner extends DeviceScanner {

    private static final String TAG = "a";
    /**
     * Delay of 10 s between a route being removed and its RemovalTask firing. The same full delay
     * is used again when paused tasks are resumed, so time spent stopped does not count toward it.
     */
    private static final long SCAN_DELAY_MS = 10000L;

    /**
     * These fields are volatile because they are set in the constructor and read inside runnables
     * handed to AsyncManager.runOnUI.
     */
    private volatile MediaRouter router;
    private volatile MediaRouteSelector selector;
    private volatile RouteCallback callback;
    /**
     * Holds both pending and already-run removal tasks. Entries leave only when updateService
     * prunes them; stop and start pause and repost whatever is still listed.
     */
    private ArrayList<RemovalTask> removalTasks;
    /**
     * Bound to the looper of the "GCScannerThread" started in the constructor, so removal tasks
     * run off the UI thread.
     */
    private Handler handler;
    @VisibleForTesting
    public static GCastScanner instance;

    /**
     * Lazily creates the single scanner. The context and appId are used only on the first call;
     * later calls return the existing instance with its original selector, whatever they pass.
     */
    public static GCastScanner getInstance(Context context, String appId) {
        if (instance == null) {
            instance = new GCastScanner(context, appId);
        }
        return instance;
    }

    @Override
    public void onIdle() {
    }

    @Override
    public void stop() {
        Logger.d(TAG, "[Scanner Stopped]");
        if (router != null) {
            AsyncManager.runOnUI(new Runnable() {
                @Override
                public void run() {
                    router.removeCallback(callback);
                    pauseRemovalTasks();
                }
            });
        }
    }

    @Override
    public void start() {
        // Stopping first removes the callback and unposts the listed removal tasks, so the resume
        // below posts each task once instead of adding another copy on every start.
        stop();
        // The mode is read once here from the static DeviceScanner state, so a later state change
        // takes effect only on the next start(). Active mode asks MediaRouter for an active scan;
        // passive mode only requests discovery.
        Runnable runnable = DeviceScanner.isActive() ? new Runnable() {
            @Override
            public void run() {
                Logger.d(TAG, "[Scanner Started (ACTIVE)] Wifi enabled: " + Environment.isConnectedToLocalNetwork());
                resumeRemovalTasks();
                router.addCallback(selector, callback,
                        MediaRouter.CALLBACK_FLAG_PERFORM_ACTIVE_SCAN);
                checkMediaRoutes();
            }
        } : new Runnable() {
            @Override
            public void run() {
                Logger.d(TAG, "[Scanner Started (PASSIVE)] Wifi enabled: " + Environment.isConnectedToLocalNetwork());
                resumeRemovalTasks();
                router.addCallback(selector, callback,
                        MediaRouter.CALLBACK_FLAG_REQUEST_DISCOVERY);
                checkMediaRoutes();
            }
        };
        AsyncManager.runOnUI(runnable);
    }

    /**
     * Removal is deferred by posting the task with SCAN_DELAY_MS. A route that drops and reappears
     * within 10 s is never removed, because updateService cancels the task first.
     */
    private void markForRemoval(GoogleCastInstance device) {
        Logger.w(TAG, "[Marking Service for removal: " + device.friendlyName + "]");
        RemovalTask task = new RemovalTask(device);
        removalTasks.add(task);
        handler.postDelayed(task, SCAN_DELAY_MS);
    }

    /**
     * Before queueing the update, walks removalTasks: tasks that have already run are pruned, and
     * any pending task for the same deviceId is unposted and dropped. Unrelated pending tasks are
     * kept. Example: a route removed at 0 s and re-added at 4 s has its task, due at 10 s, removed
     * here, so it never runs.
     */
    private void updateService(GoogleCastInstance device) {
        Iterator<RemovalTask> iter = removalTasks.iterator();
        while (iter.hasNext()) {
            RemovalTask task = iter.next();
            // Handle expired tasks
            if (task.isCancelled()) {
                Logger.v(TAG, "[Pruning expired task for device: " + task.device.friendlyName + "]");
            }
            // Handle cancelling removal
            else if (task.matchesDevice(device)) {
                Logger.i(TAG, "[Cancelling removal of device: " + task.device.friendlyName + "]");
            } else {
                continue;
            }
            handler.removeCallbacks(task);
            iter.remove();
        }
        Logger.v(TAG, "[Updating Service for device: " + device.friendlyName + "]");
        ScanRequestQueue.requestUpdate(device);
    }

    /**
     * Wraps the single ignored service in a flagged DeviceInstance keyed by its service type, lets
     * that instance derive its fields from the service, and logs it as a discovery metric. Nothing
     * reaches ScanRequestQueue.
     */
    private void recordIgnoredDevice(GoogleCastInstance device) {
        DeviceInstance ignoredDevice = new DeviceInstance();
        ignoredDevice.flagged = true;
        ignoredDevice.services.put(device.serviceType, device);
        ignoredDevice.refreshServiceTypes();
        ignoredDevice.applyServiceDetails();
        MetricsReporter.logDeviceDiscovered(ignoredDevice);
    }

    /**
     * Returns true, after recording the device to metrics, when AllowedDeviceFilter matches it as
     * a SONIC_NETWORKING device whose internalIP fits the filter value. Every route callback and
     * checkMediaRoutes drop such devices.
     */
    @VisibleForTesting
    public boolean isIgnoredDevice(GoogleCastInstance device) {
        boolean isIgnored = false;

        // Devices reporting a loopback or unspecified internal IP are ignored
        ConcurrentHashMap<String, String> servicePropertyFilter = new ConcurrentHashMap<>();
        // The value lists IPv4 and IPv6 loopback and unspecified address forms separated by '|';
        // how it is applied is up to AllowedDeviceFilter. The map is rebuilt on each call.
        servicePropertyFilter.put("internalIP", "0.0.0.0|127.0.0.1|::|::1|0:0:0:0:0:0:0:1");

        if (AllowedDeviceFilter.matchesServiceDevice(device, DeviceType.SONIC_NETWORKING, servicePropertyFilter)) {
            Logger.v(TAG, "IGNORING sonic networking device update - " + device.toDetailedString());
            recordIgnoredDevice(device);
            isIgnored = true;
        }

        return isIgnored;
    }

    private GCastScanner(Context context, String appId) {
        super(ScannerType.GCAST);

        // Set up media router
        this.router = MediaRouter.getInstance(context);
        this.selector = new MediaRouteSelector.Builder()
                .addControlCategory(CastMediaControlIntent.categoryForCast(appId))
                .build();
        this.callback = new RouteCallback();
        this.removalTasks = new ArrayList<>();

        HandlerThread thread = new HandlerThread("GCScannerThread");
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    public class RouteCallback extends MediaRouter.Callback {
        private RouteCallback() {
        }

        @Override
        public void onRouteAdded(MediaRouter router, MediaRouter.RouteInfo info) {
            super.onRouteAdded(router, info);

            if (info != null) {
                ConcatLog.log("onRouteAdded: ", info.getDescription(), TAG);
            }

            // Each added route becomes a GoogleCastInstance and, unless ignored, goes through
            // updateService, which also cancels any pending removal for the same device id.
            GoogleCastInstance device = new GoogleCastInstance(info);
            if (isIgnoredDevice(device)) {
                return;
            }
            updateService(device);
        }

        @Override
        public void onRouteChanged(MediaRouter mediaRouter, MediaRouter.RouteInfo info) {
            super.onRouteChanged(mediaRouter, info);

            if (info != null) {
                ConcatLog.log("onRouteChanged: ", info.getDescription(), TAG);
            }

            GoogleCastInstance device = new GoogleCastInstance(info);
            if (isIgnoredDevice(device)) {
                return;
            }
            updateService(device);
        }

        @Override
        public void onRouteRemoved(MediaRouter mediaRouter, MediaRouter.RouteInfo info) {
            super.onRouteRemoved(mediaRouter, info);

            if (info != null) {
                ConcatLog.log("onRouteRemoved: ", info.getDescription(), TAG);
            }

            GoogleCastInstance device = new GoogleCastInstance(info);
            // The instance is marked INVALID before the ignore check, so both the metrics record
            // and the delayed removal carry the invalid state.
            device.instanceState = InstanceState.INVALID;
            if (isIgnoredDevice(device)) {
                return;
            }
            markForRemoval(device);
        }

    }

    private void checkMediaRoutes() {
        Logger.d(TAG, "[Scanner checkMediaRoutes]");
        // getRoutes returns routes of every kind, so each one is checked against the cast selector
        // before it is treated as a device.
        for (MediaRouter.RouteInfo route : router.getRoutes()) {
            if (route.matchesSelector(selector)) {
                GoogleCastInstance device = new GoogleCastInstance(route);
                if (isIgnoredDevice(device)) {
                    continue;
                }
                updateService(device);
            }
        }
    }

    /**
     * Reposts every listed task with a fresh full delay. If posting one task fails, the failure is
     * logged and the rest are still posted.
     */
    private void resumeRemovalTasks() {
        Logger.i(TAG, "[Resume polling removal tasks]");
        for (RemovalTask potentialTask : removalTasks) {
            try {
                handler.postDelayed(potentialTask, SCAN_DELAY_MS);
            } catch (Exception e) {
                Logger.w(TAG, e.getLocalizedMessage());
            }
        }
    }

    /**
     * Unposts every listed task but keeps it in the list, so resumeRemovalTasks can post it again.
     */
    private void pauseRemovalTasks() {
        for (RemovalTask task : removalTasks) {
            handler.removeCallbacks(task);
        }
        Logger.i(TAG, "[Pause polling removal tasks]");
    }

    /**
     * Delayed removal of one device. createdAtMs records when the route was removed and is passed
     * to requestUpdateAt, so the removal is dated to when it was seen rather than when it fires.
     */
    public static class RemovalTask implements Runnable {
        private final GoogleCastInstance device;
        private final long createdAtMs;
        private boolean cancelled = false;

        public RemovalTask(GoogleCastInstance device) {
            this.device = device;
            this.createdAtMs = Calendar.getInstance().getTimeInMillis();
        }

        @Override
        public void run() {
            // The removal is requested only while the app is in the foreground. Either way, the
            // task then counts as cancelled and updateService prunes it on the next device update.
            if (AppStateMonitor.getInstance().isAppInForeground()) {
                Logger.w(TAG, "[Removing Service for device: " + this.device.friendlyName + "]");
                ScanRequestQueue.requestUpdateAt(this.device, createdAtMs);
            }
            this.cancelled = true;
        }

        public boolean isCancelled() {
            return cancelled;
        }

        /**
         * Matches by deviceId only. equals is called on this task's id, so the stored device must
         * have a non-null id.
         */
        public boolean matchesDevice(GoogleCastInstance device) {
            return this.device.deviceId.equals(device.deviceId);
        }
    }
}
