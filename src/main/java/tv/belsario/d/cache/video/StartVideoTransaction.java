/*
 * Debounces requests to start the session manager's requested video on the connected device. start
 * checks the request, then schedules a TransactionTask on the UI thread after a delay; when it
 * runs, the task reads the requested video and position, starts playback through the device
 * controller and promotes the requested video to current. start, cancelPending and the task share
 * inProgress, timeoutTime, pendingTask and callback. The task clears inProgress and timeoutTime
 * when it finishes, so the next unforced start is accepted.
 */
package tv.belsario.d.cache.video;

import java.util.Date;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

import tv.belsario.d.cache.lastused.DeviceStateManagerProvider;
import tv.belsario.device.controller.base.DeviceController;
import tv.belsario.device.filter.DeviceInstance;
import tv.belsario.fetch.AppVideo;
import tv.belsario.utils.Async.AsyncManager;
import tv.belsario.utils.ICommandCallback;
import tv.belsario.utils.Logger;
import tv.belsario.utils.BelsarioError;

/**
 * Manages transactions for starting a video.
 * <p/>
 * Each transaction is executed on the UI thread after a short delay. A new transaction that arrives
 * while another one is still pending is either ignored or, when forced, replaces the pending one,
 * whose callback is then notified of the cancellation.
 *
 * Only the most recent transaction will be executed.
 *
 */
public class StartVideoTransaction {

    private static final String TAG = "StartVideoTransaction";

    /**
     * Being static, this reads the VideoStateManager singleton rather than this instance's
     * sessionManager, and prints N/A for a missing video.
     */
    private static void logState(String message) {
        AppVideo requestedVideo = VideoStateManager.getInstance().getRequestedVideo();
        AppVideo currentVideo = VideoStateManager.getInstance().getCurrentVideo();

        Logger.d(TAG, message + "\n" +
                "\tRequestedVideo = " + ((requestedVideo != null) ? requestedVideo.toString() : "N/A") + "\n" +
                "\tCurrentVideo = " + ((currentVideo != null) ? currentVideo.toString() : "N/A"));
    }

    private final VideoStateManager sessionManager;

    /**
     * Wall-clock deadline in milliseconds of the scheduled task; 0 once the task has run, so
     * getRemainingTime then returns 0.
     */
    private volatile long timeoutTime;
    /**
     * True from scheduling until the task finishes or is cancelled; while true, unforced starts
     * are rejected.
     */
    private volatile boolean inProgress;
    /**
     * Incremented once per accepted start and used only to number log lines.
     */
    private final AtomicInteger transactionCount;
    /**
     * Kept so cancelPending can withdraw the scheduled task from AsyncManager.
     */
    private TransactionTask pendingTask;

    /**
     * Callback of the latest accepted transaction, replaced by each accepted start and cleared
     * once the task reports to it.
     */
    private ICommandCallback<Boolean> callback;
    private final Object lock = new Object();

    /**
     * The video and position are read when the task runs, not when it is scheduled, so changes
     * made to the request during the delay are picked up.
     */
    public class TransactionTask implements Runnable {
        private TransactionTask() {}

        @Override
        public void run() {
            DeviceController deviceController = null;
            // With no connected device, deviceController stays null and the task takes the failure
            // branch.
            DeviceInstance deviceInstance = DeviceStateManagerProvider.getInstance().getConnectedDevice();
            if (deviceInstance != null) {
                deviceController = deviceInstance.connection;
            }

            AppVideo requestedVideo = getSessionManager().getRequestedVideo();
            long requestedStartPosition = getSessionManager().getRequestedPosition();

            if ((deviceController != null) && (requestedVideo != null)) {


                deviceController.startVideoAt(requestedVideo, requestedStartPosition);

                // After this promotion, a later start for the same guid is rejected as a
                // duplicate.
                getSessionManager().switchRequestedToCurrent();

                if (getCallback() != null) {
                    getCallback().onSuccess(Boolean.TRUE);
                    setCallback(null);
                }

                // Resetting both lets the next start be accepted without forcing and makes
                // getRemainingTime return 0.
                setInProgress(false);
                setTimeoutTime(0x00);


                log("Transaction [" + getTransactionCount().get() + "]: Finished");
            } else {
                if (getCallback() != null) {
                    getCallback().onFailure(BelsarioError.newError( "Unable to start video. Device or Video is null"));
                    setCallback(null);
                }
                setInProgress(false);
                setTimeoutTime(0x00);

                log("Transaction [" + getTransactionCount().get() + "]: Abandoned because requested video is empty");
            }
        }
    }

    public StartVideoTransaction(VideoStateManager sm) {
        sessionManager = sm;
        transactionCount = new AtomicInteger(0);
        inProgress = false;
    }

    /**
     * With forceTransaction, a new start replaces a pending one; without it, the pending one wins
     * and the new callback fails at once.
     */
    public void start(ICommandCallback<Boolean> callback, boolean forceTransaction) {

        long waitTime = 100L;


        /**
         * If a new startVideo action is occurring with the same video id, then return immediately
         */
        AppVideo requestedVideo = getSessionManager().getRequestedVideo();

        // Every rejection below fails the new callback with COMMAND_CANCELLED and leaves the
        // pending transaction untouched.
        if (requestedVideo == null) {
            log("Transaction [*]: Ignoring new transaction, requestedVideo is empty");

            if (callback != null) {
                callback.onFailure(BelsarioError.newError("COMMAND_CANCELLED", "Requested video is empty"));
            }

            // Start video is possible only when a video is requested. Otherwise we don't know what to start
            return;
        }

        AppVideo currentVideo = getSessionManager().getCurrentVideo();
        // Guids are compared ignoring case; a null current video never counts as a duplicate.
        if ((currentVideo != null) && currentVideo.getGuid().equalsIgnoreCase(requestedVideo.getGuid())) {

            log("Transaction [*]: Ignoring duplicate transaction");

            if (callback != null) {
                callback.onFailure(BelsarioError.newError("COMMAND_CANCELLED", "Duplicate start video transaction"));
            }
            return;
        }

        if (inProgress) {

            if (!forceTransaction) {

                log("Transaction [*]: Ignoring new transaction, transaction already in progress (" + getTransactionCount().get() + ")");

                if (callback != null) {
                    callback.onFailure(BelsarioError.newError("COMMAND_CANCELLED", "New start video transaction cancelled"));
                }

                // There is a pending previous request whose callback is yet to be received
                return;
            }

            log("Transaction [*]: Cancelling previous transaction (" + getTransactionCount().get() + ")");

            // Keeps the replacement no earlier than the old deadline: with 40 ms left the delay
            // stays 100 ms, with 350 ms left it becomes 350 ms.
            waitTime = Math.max(getRemainingTime(), waitTime);

            /**
             * Signal that we have cancelled the previous transaction by passing in an error on
             * its callback.
             */
            cancelPending();

        }

        // Reached only by an accepted start, after any previous transaction has been cancelled.
        getTransactionCount().getAndIncrement();
        this.callback = callback;

        // When stopImplicitly returns true, the delay becomes 2000 ms, overriding both the default
        // and a forced start's remaining time.
        if (getSessionManager().stopImplicitly()) {
            waitTime = 2000L;
        }

        log("Transaction [" + getTransactionCount().get() + "]: Executing");

        pendingTask = new TransactionTask();

        // The deadline is stored so that a later forced start can compute how much of this delay
        // remains.
        setTimeoutTime((new Date()).getTime() + waitTime);
        AsyncManager.runOnUIDelayed(pendingTask, waitTime);

        inProgress = true;
    }

    private void cancelPending() {

        // Does nothing when no transaction is pending; otherwise removes the scheduled task and
        // fails the old callback, which start then overwrites.
        if (inProgress) {
            if (pendingTask != null) {
                AsyncManager.cancelUIRunnable(pendingTask);
                pendingTask = null;
            }

            inProgress = false;
            if (callback != null) {
                callback.onFailure(BelsarioError.newError("COMMAND_CANCELLED", "Old start video transaction cancelled"));
            }

            log("Transaction [" + getTransactionCount().get() + "]: Cancelled");
        }
    }

    // Logs a transaction message together with the requested and current videos
    public static void log(String message) {
        logState(message);
    }

    /**
     * Private Helper methods
     */
    private void setTimeoutTime(long _timeoutTime) {
        this.timeoutTime = _timeoutTime;
    }

    private long getRemainingTime() {
        // Clamped at 0, so a passed deadline yields 0 rather than a negative delay.
        return Math.max(0, timeoutTime - (new Date()).getTime());
    }

    private VideoStateManager getSessionManager() {
        return sessionManager;
    }

    private AtomicInteger getTransactionCount() {
        return transactionCount;
    }

    private ICommandCallback<Boolean> getCallback() {
        return callback;
    }

    private void setCallback(ICommandCallback<Boolean> c) {
        callback = c;
    }

    private void setInProgress(boolean i) {
        inProgress = i;
    }

}
