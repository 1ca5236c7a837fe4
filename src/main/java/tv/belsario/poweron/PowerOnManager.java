package tv.belsario.poweron;

import android.content.Context;

import java.util.concurrent.Future;

import tv.belsario.infrared.IrTransmitter;
import tv.belsario.wol.WakeOnLanSender;
import tv.belsario.device.filter.DeviceInstance;
import tv.belsario.utils.Async.AsyncManager;
import tv.belsario.utils.ICommandCallback;
import tv.belsario.utils.Logger;
import tv.belsario.utils.BelsarioError;

/**
 * Powers on a device through the first power-on method that supports it.
 */
public class PowerOnManager {

    private static final String TAG = "a";

    // Power-on methods, tried in order
    private IrTransmitter deviceChecker;
    private WakeOnLanSender castChecker;

    // Task management variables
    Future pendingTask;
    /**
     * Written from the caller's thread by cancelPowerOn and read by the background loop. It is not
     * volatile, so the loop may not see a cancel until the thread is interrupted.
     */
    boolean running = true;

    public PowerOnManager(Context context) {
        deviceChecker = new IrTransmitter(context);
        castChecker = new WakeOnLanSender();
    }

    public void cancelPowerOn() {
        Logger.v(TAG, "cmdCancelPowerOn");
        running = false;
        // cancel(true) interrupts the sleep, which lands in the catch below. A cancelled power-on
        // therefore reports GENERIC_ERROR rather than ending silently.
        if (pendingTask != null)
            pendingTask.cancel(true);
    }

    // Runs the power-on loop in the background until the device reports it is on
    public void powerOn(final DeviceInstance device, final int timeout, final ICommandCallback<Boolean> callback) {
        final long powerOnStartTime = System.currentTimeMillis();

        running = true;
        // Calling powerOn again replaces pendingTask, so cancelPowerOn only interrupts the latest
        // task. It does reset running for all of them.
        pendingTask = AsyncManager.runInBackground(new Runnable() {
            public void run() {
                // Loop isOn with interval
                while (!device.isOn() && running) {
                    // While doPowerOn succeeds, keep retrying until the timeout elapses
                    if (doPowerOn(device)) {
                        long elapsed = System.currentTimeMillis() - powerOnStartTime;
                        // timeout is in milliseconds. The check runs only after a power-on
                        // attempt, and each pass sleeps 1000 ms, so a timeout of 5000 gives about
                        // six attempts.
                        if (elapsed > timeout) {
                            // Timed out waiting for the device to turn on
                            Logger.v(TAG, "onFailure");
                            callback.onFailure(BelsarioError.newError("EXCEEDED_TIMEOUT", "Power on check timed out"));
                            return;
                        }
                        // If elapsed <= timeout sleep and continue loop
                        try {
                            Thread.sleep(1000);
                        } catch (Exception e) {
                            callback.onFailure(BelsarioError.newError("GENERIC_ERROR", e.getLocalizedMessage()));
                            return;
                        }
                        continue;
                    }

                    // If doPowerOn failed jump out with error
                    callback.onFailure(BelsarioError.newError("GENERIC_ERROR", "DoPowerOn Failed"));
                    return;
                }

                if (!running) {
                    callback.onFailure(BelsarioError.newError("GENERIC_ERROR", "Power on cancelled"));
                    return;
                }
                Logger.v(TAG, "onSuccess");
                callback.onSuccess(true);
            }
        });
    }

    private boolean doPowerOn(DeviceInstance device) {
        Logger.v(TAG, "Calling doPowerOn ...");
        // Short-circuit OR: a wake-on-LAN attempt is made only when infrared transmission returns
        // false.
        return deviceChecker.transmitOn(device.getType()) || castChecker.wakeDevice(device);
    }

    public boolean canPowerOn(DeviceInstance device) {
        // Reports true if either method supports the device. This mirrors the order used by
        // doPowerOn.
        boolean result = deviceChecker.supportsDevice(device.getType()) || castChecker.canPowerOn(device);
        Logger.v(TAG, "canPowerOn for device with type=" + device.friendlyName + " =" + result);
        return result;
    }
}
