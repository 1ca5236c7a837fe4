package tv.belsario.device.core.controller.extension.disconnection;

import tv.belsario.utils.Logger;

/**
 * Told when monitoring finds the sync channel silent for longer than the sync timeout, before the
 * disconnection is passed on to the sync callback. It keeps the count of such timeouts for the
 * process and logs each one.
 */
public class SyncTimeoutHandler {

    private static final String TAG = "SyncTimeoutHandler";

    private static final SyncTimeoutHandler instance = new SyncTimeoutHandler();

    private int timeoutCount = 0;

    private SyncTimeoutHandler() {}

    public static SyncTimeoutHandler getInstance() {
        return instance;
    }

    /**
     * Synchronized so concurrent timeouts each get counted. Nothing in this class resets the
     * count, so it runs for the whole process.
     */
    public synchronized void onSyncTimeout() {
        timeoutCount++;
        Logger.w(TAG, "Sync channel timed out (" + timeoutCount + " since start)");
    }
}
