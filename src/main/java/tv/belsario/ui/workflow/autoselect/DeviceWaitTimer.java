package tv.belsario.ui.workflow.autoselect;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import tv.belsario.api.BelsarioContext;
import tv.belsario.devicecache.DeviceCache;
import tv.belsario.device.filter.DeviceInstance;
import tv.belsario.utils.Async.AsyncManager;
import tv.belsario.utils.Logger;

/**
 * Waits up to a given number of seconds for the device cache to yield a device that the listener's
 * AutoSelectionPolicy accepts, then reports to the WaitCallback on the UI thread. start schedules
 * the timeout, registers a local broadcast receiver for the cache-changed action, and evaluates
 * once right away. Either the timeout (with null) or a successful evaluation finishes the wait.
 * Finishing cancels the timeout and unregisters the receiver before the callback is posted.
 */
public class DeviceWaitTimer {

    private static final String TAG = "c";

    private WaitCallback listener;

    /**
     * Each cache-changed broadcast triggers a fresh evaluation against the listener's current
     * policy.
     */
    private BroadcastReceiver deviceChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Logger.d(getTag(),"DEVICE_CACHE_ALLOWED_DEVICES_CHANGED_EVENT received");
            handleDeviceChange(DeviceWaitTimer.this);
        }
    };


    private Future<?> scheduledTask;

    public DeviceWaitTimer(WaitCallback listenerParam) {
        this.listener = listenerParam;
    }

    public static String getTag() {
        return TAG;
    }

    public void cancelAll() {
        cancelTimeout();
        unregister();
    }

    /**
     * The delay is in seconds. For example, a value of 7 reports a null device 7 seconds later
     * unless a device is found first.
     */
    private void scheduleTimeout(Long timeToWait) {
        scheduledTask = AsyncManager.scheduleTask(new Runnable() {

            @Override
            public void run() {
                handleTimeout(DeviceWaitTimer.this);
            }
        }, timeToWait, TimeUnit.SECONDS);
    }

    private void cancelTimeout() {
        if (scheduledTask != null) {
            // cancel(true) also interrupts the timeout task if it is already running.
            scheduledTask.cancel(true);
        }
    }

    private void registerForDeviceChanges() {
        LocalBroadcastManager
                .getInstance(BelsarioContext.getInstance().getContext())
                .registerReceiver(
                        deviceChangeReceiver,
                        new IntentFilter("tv.belsario.action.DEVICE_CACHE_CHANGED"));

        // Evaluating immediately lets devices already in the cache finish the wait without needing
        // a broadcast.
        evaluateDevices();
    }

    private void unregister() {
        LocalBroadcastManager
                .getInstance(BelsarioContext.getInstance().getContext())
                .unregisterReceiver(deviceChangeReceiver);
    }

    private void finishWithDevice(final DeviceInstance device) {
        // Stops the timeout and the receiver first so later broadcasts and the scheduled timeout
        // no longer lead here.
        cancelAll();
        AsyncManager.runOnUI(new Runnable() {
            @Override
            public void run() {
                // The listener is checked for null only when the posted runnable runs on the UI
                // thread.
                if(getListener(DeviceWaitTimer.this) != null) {
                    getListener(DeviceWaitTimer.this).onDeviceEvent(device);
                }
            }
        });
    }

    private void finishWithoutDevice() {
        finishWithDevice(null);
    }

    public void start(Long timeToWait) {
        scheduleTimeout(timeToWait);
        registerForDeviceChanges();
    }

    public static void handleTimeout(DeviceWaitTimer timer) {
        timer.finishWithoutDevice();
    }

    public static void handleDeviceChange(DeviceWaitTimer timer) {
        timer.evaluateDevices();

    }

    private void evaluateDevices() {
        Logger.d(TAG, "onDeviceChange Called");

        // nothing to evaluate while no allowed device is known
        if (DeviceCache.getInstance().getDeviceList().size() == 0 ) {
            return;
        }

        AutoSelectionPolicy policy = listener.getPolicy();

        // If policy is set to None, just finish after receiving any change in device List
        if (policy.getPolicy() == AutoSelectionPolicy.Policy.None) {
            Logger.v(TAG, "invoke finishWaiting as we got one allowed device when policy is set to None");
            finishWithoutDevice();
            return;
        }

        // Run automatic selection policy to see if we can
        // auto-select a device
        policy.autoSelect();

        // If the policy found nothing, the receiver stays registered and the timeout keeps
        // running.
        if (policy.getSelectedDevice() == null) {
            // Keep waiting until we run out of time (based on other
            // timer running)
            Logger.v(TAG, "device not found based on the set policy, wait for the next device");
            return;
        }

        Logger.v(TAG, "invoke finishWaiting as the device found for the specified policy");
        finishWithDevice(policy.getSelectedDevice());

    }

    public static WaitCallback getListener(DeviceWaitTimer timer) {
        return timer.listener;
    }
}
