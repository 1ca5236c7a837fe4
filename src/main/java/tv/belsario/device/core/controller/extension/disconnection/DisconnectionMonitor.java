/*
 * Watches a session for a lost sync channel or app. It polls every 2 seconds how long the channel
 * has been quiet, and once that exceeds the mode's delay it starts a sync hello check and an app
 * check, each wrapped in a MetaCommand with retries and an overall timeout. A sync success cancels
 * both checks and waits for the next quiet period, while either check failing cancels both, calls
 * onSyncDisconnected once and stops monitoring; an app success only records its state.
 * startMonitoring resets state and registers local broadcast receivers that resume polling on
 * foreground and pause it on background, and stopMonitoring undoes both.
 */
package tv.belsario.device.core.controller.extension.disconnection;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Locale;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import tv.belsario.api.BelsarioContext;
import tv.belsario.device.controller.base.SyncDeviceController;
import tv.belsario.sync.client.hello.HelloCheckCommand;
import tv.belsario.utils.Async.AsyncManager;
import tv.belsario.utils.Command;
import tv.belsario.utils.ICommandCallback;
import tv.belsario.utils.Logger;
import tv.belsario.utils.MetaCommand;
import tv.belsario.utils.BelsarioError;

public class DisconnectionMonitor {

    public interface MonitorListener {
        void onAppDisconnected();
        void onSyncDisconnected();
    }

    /**
     * Polling period for checkInactivity; the first poll runs with no initial delay.
     */
    private static final int CHECK_INTERVAL_MS = 2000;

    /**
     * Timings in milliseconds: delayMs is the quiet time that triggers checks, and the other two
     * are the overall timeouts of the app and sync checks.
     */
    public enum MonitorMode {
        ACTIVE(5000, 10000, 30000),
        PASSIVE(5000, 10000, 30000),
        /**
         * Never assigned as the current mode; it only supplies the longer timeouts until a check
         * of that kind has succeeded since startMonitoring.
         */
        FIRST_TIME(5000, 60000, 60000);

        MonitorMode(long delayMs, long appTimeoutMs, long syncTimeoutMs) {
            this.delayMs = delayMs;
            this.appTimeoutMs = appTimeoutMs;
            this.syncTimeoutMs = syncTimeoutMs;
        }

        long delayMs;
        long appTimeoutMs;
        long syncTimeoutMs;
    }

    /*
        States of the app and sync checks.
     */
    public static final int
            STATE_CHECK     = 1,
            STATE_SUCCESS   = 2,
            STATE_FAILED    = 3,
            STATE_IDLE      = 4;

    /**
     * Retry wrapper of the current app check; cancelled on pause, on sync success and when
     * monitoring finishes.
     */
    private Command appCheck;
    public SyncDeviceController session;
    private Command syncCheck;
    /**
     * Channel elapsed time read on the last poll, compared with the mode's delay and shown by
     * toString.
     */
    private long lastActivityTime;
    private BroadcastReceiver foregroundReceiver;
    private BroadcastReceiver backgroundReceiver;
    /**
     * Non-null while polling is scheduled, which stops resumeMonitoring from scheduling a second
     * task.
     */
    private Future monitorTask;
    private MonitorListener listener;
    /**
     * Set by the first success of each check and cleared only by startMonitoring; they choose
     * between the current mode's timeouts and FIRST_TIME's.
     */
    private boolean syncOk;
    private boolean appOk;
    /**
     * True from startChecks until a sync success, a pause or a finish; it stops a poll from
     * starting overlapping checks.
     */
    private boolean checking;
    private int syncState;
    private int appState;
    private MonitorMode mode;

    public DisconnectionMonitor(SyncDeviceController session) {
        this.session = session;
        mode = MonitorMode.PASSIVE;
    }

    public void startMonitoring(MonitorListener listener) {
        Logger.i(TAG, "Start Monitoring " + session);

        // Reset all state
        stopMonitoring();
        // The stopMonitoring call above cancels any earlier task and checks and unregisters old
        // receivers, so a restart does not leave two pollers or duplicate receivers.
        syncState = STATE_IDLE;
        appState = STATE_IDLE;
        syncOk = false;
        appOk = false;
        this.listener = listener;

        // Set up broadcast receivers
        registerReceivers();

        resumeMonitoring();
    }

    public void stopMonitoring() {
        Logger.i(TAG, "Stop Monitoring " + session);

        // Stop timers and remove listeners
        pauseMonitoring();
        // The listener is dropped after polling stops, so no result arriving later can reach it.
        listener = null;
        unregisterReceivers();
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface CheckState {}

    /**
     * One-letter code for toString: C checking, S success, F failed, and - for idle or any other
     * value.
     */
    private String stateLabel(int state) {
        String label = "-";
        switch (state) {
            case STATE_CHECK:
                label = "C";
                break;
            case STATE_SUCCESS:
                label = "S";
                break;
            case STATE_FAILED:
                label = "F";
                break;
            default:
                break;
        }
        return label;
    }

    @Override
    @NonNull
    public String toString() {
        return String.format(
                Locale.US, "%s | %s | %s | app=%s | sync=%s",
                mode, //
                lastActivityTime, //
                (checking ? "CHECKING" : "NOT CHECKING"), //
                stateLabel(appState), //
                stateLabel(syncState));
    }

    /**==========================================================================
     *     Private Utilities
     ============================================================================*/

    public static final String TAG = "DisconnectionMonitor";

    private void resumeMonitoring() {
        Logger.i(TAG, "Resume Monitoring " + session);
        // Does nothing while a task is scheduled, so repeated foreground broadcasts do not stack
        // pollers.
        if (monitorTask == null) {
            Runnable checker = new Runnable() {
                @Override
                public void run() {
                    checkInactivity();
                }
            };
            monitorTask = AsyncManager.scheduleTaskAtFixedRate(checker, 0, CHECK_INTERVAL_MS,
                    TimeUnit.MILLISECONDS);
        }
    }

    private void pauseMonitoring() {
        Logger.i(TAG, "Pause Monitoring " + session);
        if (appCheck != null) {
            appCheck.cancel();
        }
        if (syncCheck != null) {
            syncCheck.cancel();
        }
        // Cleared here as well, so the first poll after a resume can start a fresh round of
        // checks.
        checking = false;

        if (monitorTask != null) {
            // Cancels with interruption and forgets the handle so a later resume schedules again.
            monitorTask.cancel(true);
            monitorTask = null;
        }
    }

    private void checkInactivity() {
        Logger.d(TAG, "onInactivityCheck() " + toString());

        // Mode is recomputed on each poll: ACTIVE while video plays, otherwise PASSIVE. Both use a
        // 5000 ms delay, so an elapsed time of 6000 ms starts checks, while exactly 5000 does not
        // because the test is strict.
        mode = session.isVideoPlaying() ? MonitorMode.ACTIVE : MonitorMode.PASSIVE;
        lastActivityTime = session.getChannel().getElapsedTime();

        if (lastActivityTime > getInactivityDelay()) {
            startChecks();
        }
        Logger.v(TAG, toString());
    }

    @VisibleForTesting
    public void startChecks() {
        // A round already in progress is left alone.
        if (checking)
            return;

        checking = true;

        appState = STATE_CHECK;
        syncState = STATE_CHECK;
        checkSyncStatus();
        checkAppStatus();
    }

    private void checkSyncStatus() {
        Logger.d(TAG, "Checking sync status");
        syncState = STATE_CHECK;
        Command hello = new HelloCheckCommand(session.getChannel());
        // Each hello attempt is limited to 4000 ms and wrapped with 50 retries and an overall
        // timeout from getSyncCheckTimeout: 60000 ms before the first sync success, then 30000 ms
        // in either mode.
        hello.setTimeout(4000);
        syncCheck = new MetaCommand(hello).setTimeout(getSyncCheckTimeout()).setRetries(50);
        syncCheck.execute(new ICommandCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                handleSyncSuccessFor(DisconnectionMonitor.this);
            }

            @Override
            public void onFailure(BelsarioError err) {
                handleSyncFailureFor(DisconnectionMonitor.this);
            }
        });
    }

    private void checkAppStatus() {
        Logger.d(TAG, "Checking app status");
        int level = session.getVersion();
        Command checkApp = null;
        // Versions 3 and 1 use AppStatusCheckCommand and version 2 uses
        // IsAnyAppRunningCheckCommand; any other version has no app check and counts as an
        // immediate success.
        if (level == 3 || level == 1) {
            checkApp = new AppStatusCheckCommand(session);
        } else if (level == 2) {
            checkApp = new IsAnyAppRunningCheckCommand(session);
        }
        if (checkApp == null) {
            appCheck = null;
            handleAppSuccess();
            return;
        }
        checkApp.setTimeout(4000);
        appCheck = new MetaCommand(checkApp).setTimeout(getAppCheckTimeout()).setRetries(50);
        appCheck.execute(new ICommandCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                handleAppSuccessFor(DisconnectionMonitor.this);
            }

            @Override
            public void onFailure(BelsarioError err) {
                handleAppFailureFor(DisconnectionMonitor.this);
            }
        });
    }

    /**
     * A sync success ends the round: both checks are cancelled, including an app check still
     * running, and checking is cleared so a later quiet period starts a new round.
     */
    private void handleSyncSuccess() {
        Logger.d(TAG, "Sync check successful!");
        syncState = STATE_SUCCESS;
        syncOk = true;
        if (syncCheck != null) {
            syncCheck.cancel();
            syncCheck = null;
        }

        if (appCheck != null) {
            appCheck.cancel();
            appCheck = null;
        }
        checking = false;
    }

    private void handleSyncFailure() {
        Logger.d(TAG, "Sync check failed!");
        syncState = STATE_FAILED;
        finishMonitoring();
    }

    /**
     * Records the result only; the round stays open until the sync check ends.
     */
    private void handleAppSuccess() {
        Logger.d(TAG, "App check successful!");
        appState = STATE_SUCCESS;
        appOk = true;
    }

    private void handleAppFailure() {
        Logger.d(TAG, "App check failed!");
        appState = STATE_FAILED;
        finishMonitoring();
    }

    /**
     * Common end for either failed check. It cancels both checks, notifies the listener once
     * through onSyncDisconnected, then stops monitoring, which also cancels polling and
     * unregisters the receivers. The listener is nulled first, so a second failure has nobody to
     * notify.
     */
    private void finishMonitoring() {
        if (syncCheck != null) {
            syncCheck.cancel();
            syncCheck = null;
        }

        if (appCheck != null) {
            appCheck.cancel();
            appCheck = null;
        }

        if (listener != null) {
            listener.onSyncDisconnected();
            listener = null;
        }

        stopMonitoring();
    }

    /**
     * Receivers are registered on the local broadcast manager of the shared context;
     * stopMonitoring removes them again.
     */
    private void registerReceivers() {
        foregroundReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                resumeFrom(DisconnectionMonitor.this);
            }
        };
        LocalBroadcastManager.getInstance(BelsarioContext.getInstance().getContext()).
                registerReceiver(foregroundReceiver,
                        new IntentFilter("tv.belsario.action.APPLICATION_ENTERED_FOREGROUND"));

        backgroundReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                pauseFrom(DisconnectionMonitor.this);
            }
        };
        LocalBroadcastManager.getInstance(BelsarioContext.getInstance().getContext()).
                registerReceiver(backgroundReceiver,
                        new IntentFilter("tv.belsario.action.APPLICATION_ENTERED_BACKGROUND"));
    }

    private void unregisterReceivers() {
        if (foregroundReceiver != null) {
            LocalBroadcastManager.getInstance(BelsarioContext.getInstance().getContext()).
                    unregisterReceiver(foregroundReceiver);
        }

        if (backgroundReceiver != null) {
            LocalBroadcastManager.getInstance(BelsarioContext.getInstance().getContext()).
                    unregisterReceiver(backgroundReceiver);
        }
    }

    private long getInactivityDelay() {
        return mode.delayMs;
    }

    private long getAppCheckTimeout() {
        // Example: before any app success, appOk is false and the timeout is FIRST_TIME's 60000
        // ms; after one it is the current mode's 10000 ms.
        MonitorMode timeoutMode = appOk ? mode : MonitorMode.FIRST_TIME;
        return timeoutMode.appTimeoutMs;
    }

    private long getSyncCheckTimeout() {
        MonitorMode timeoutMode = syncOk ? mode : MonitorMode.FIRST_TIME;
        return timeoutMode.syncTimeoutMs;
    }

    /**
     * Static forwarders used by the anonymous callbacks and receivers; each calls the matching
     * instance method on the monitor it is given.
     */
    private static void handleSyncSuccessFor(DisconnectionMonitor monitor) {
        monitor.handleSyncSuccess();
    }

    private static void handleSyncFailureFor(DisconnectionMonitor monitor) {
        monitor.handleSyncFailure();
    }

    private static void handleAppSuccessFor(DisconnectionMonitor monitor) {
        monitor.handleAppSuccess();
    }

    private static void handleAppFailureFor(DisconnectionMonitor monitor) {
        monitor.handleAppFailure();
    }

    private static void resumeFrom(DisconnectionMonitor monitor) {
        monitor.resumeMonitoring();
    }

    private static void pauseFrom(DisconnectionMonitor monitor) {
        monitor.pauseMonitoring();
    }
}
