/*
 * Shows a card while the selected device launches the app, then watches the connection until it
 * reaches the screen-connected state or drops. Each SELECTED_DEVICE_STATE_CHANGED broadcast goes
 * through the static setVisibility to closeCardIfShowing, which refreshes the view and then
 * finishes, waits or fails. When the device is connected and no video is requested or playing,
 * CountdownTask runs on the UI thread after 2000 ms and finishes the card. A later connected state
 * restarts that countdown, and failCard cancels it. selectionTimer is the one shared handle to the
 * queued runnable.
 */
package tv.belsario.ui.extendplayer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.annotation.NonNull;

import java.lang.ref.WeakReference;

import logging.LogHelper;

import tv.belsario.device.filter.DeviceInstance;
import tv.belsario.d.cache.lastused.DeviceStateManager;
import tv.belsario.d.cache.lastused.DeviceStateManagerProvider;
import tv.belsario.d.cache.video.VideoStateManager;
import tv.belsario.metrics.MetricsEvent;
import tv.belsario.metrics.MetricsReporter;
import tv.belsario.ui.UiManager;
import tv.belsario.ui.presentations.card.contracts.launch.LaunchConnectContract;
import tv.belsario.ui.flow.base.NodeFlow;
import tv.belsario.ui.flow.base.UiFlow;
import tv.belsario.utils.Async.AsyncManager;
import tv.belsario.utils.Logger;

/**
 * Card responsible for launching and connecting the app on the selected device
 */
public class LaunchConnectCard extends UiFlow implements LaunchConnectContract.Presenter {

    /**
     * Runs closeCardIfShowing for the given card; the broadcast receiver in addListeners calls it
     * on each device state change.
     */
    public static void setVisibility(LaunchConnectCard launchConnectCard) {
        launchConnectCard.closeCardIfShowing();
    }

    /**
     * Called by CountdownTask when the delay has elapsed.
     */
    public static void countdownFinished(LaunchConnectCard launchConnectCard) {
        launchConnectCard.onCountdownFinished();
    }

    /**
     * The queued countdown runnable, or null when none is queued; at most one is kept at a time.
     */
    private Runnable selectionTimer;

    public LaunchConnectCard(NodeFlow parent) {
        super(parent);
    }

    @Override
    public void onCancel() {
        // The device being cancelled is the one the state manager reports as selected.
        DeviceInstance currentPendingDevice = DeviceStateManagerProvider.getInstance().getSelectedDevice();
        DeviceStateManager.ConnectionState currentDeviceState = DeviceStateManagerProvider.getInstance().getState();

        // Report the cancelled connection attempt
        if (currentPendingDevice != null && currentDeviceState != DeviceStateManager.ConnectionState.SCREEN_CONNECTED) {
            MetricsEvent fromState, toState;
            long fromTime, toTime;
            fromState = MetricsEvent.APP_LAUNCH_CONNECT_STARTED;
            toState = MetricsEvent.APP_LAUNCH_CONNECT_CANCELLED;
            fromTime = 0;
            toTime = 0;
            String reason = "USER_INVOKED_CANCEL";
            MetricsReporter.logStageTransitionWithScreen(toState, fromState, fromTime, toTime, reason,
                    currentPendingDevice, null);
        }

        // Disconnects whether or not a metric was logged, then ends the flow.
        DeviceStateManagerProvider.getInstance().disconnectCurrent();
        finish();
    }

    @Override
    public boolean onStart(
            NodeFlow parent)
    {
        if (!super.onStart(parent))
        {
            return false;
        }
        DeviceInstance currentPendingDevice = DeviceStateManagerProvider.getInstance().getSelectedDevice();
        DeviceStateManager.ConnectionState currentDeviceState = DeviceStateManagerProvider.getInstance()
                .getState();

        // Three outcomes: not yet screen-connected shows the card and starts the launch; connected
        // with nothing requested or playing shows the card; connected with a video requested or
        // playing finishes at once.
        if (DeviceStateManager.ConnectionState.SCREEN_CONNECTED != currentDeviceState) {
            Logger.v(logTag, "Launching DeviceCard (Starting LaunchAndConnect...) ");
            showCard();
            // The launch starts after showCard, so card is already set when closeCardIfShowing
            // handles the state broadcasts that follow.
            DeviceStateManagerProvider.getInstance().launchDevice(currentPendingDevice);
        } else if (VideoStateManager.getInstance().getRequestedVideo() == null
                && VideoStateManager.getInstance().getCurrentVideo() == null)
        {
            // Already connected and no video requested or playing
            Logger.v(logTag, "Launching DeviceCard (Connected but no video)");
            showCard();
        } else
        {
            finish();
        }

        return true;
    }

    @Override
    public void failCard() {
        // The countdown is cancelled first, so a queued runnable cannot call finish after the card
        // has failed.
        cancelSelectionTimer();
        fail();
    }

    @Override
    public boolean showCard() {
        if (!super.showCard())
        {
            return false;
        }

        this.card = UiManager.getPresentationManager().createPresentation(this);
        return true;
    }

    private void cancelSelectionTimer() {
        Logger.v(logTag, "Aborting selection count down timer");
        if (selectionTimer != null) {
            // Removes the queued runnable from the UI thread and drops the handle, so a second
            // call does nothing.
            AsyncManager.cancelUIRunnable(selectionTimer);
            selectionTimer = null;
        }
    }

    private void onCountdownFinished() {
        Logger.v(logTag, "Finished selection count down timer");
        // Reached through CountdownTask, 2000 ms after the latest startCountdownTimer call.
        finish();
    }

    /**
     * Updates the view and reacts to the selected device's connection state.
     * <p/>
     * - Once the app is connected on the screen, the video state is checked.
     * <p/>
     * - If the device is disconnected, the card fails.
     */
    private void closeCardIfShowing() {
        DeviceStateManager deviceStateManager = DeviceStateManagerProvider.getInstance();

        // card is null until showCard creates it, and the refresh is skipped in that case.
        if (card != null) {
            ((LaunchConnectContract.View) card).refreshDeviceState();
        }

        // Any state other than screen-connected or disconnected leaves the card as it is.
        if (DeviceStateManager.ConnectionState.SCREEN_CONNECTED == deviceStateManager.getState()) {
            // friendlyName is read from getSelectedDevice(), so a selected device is expected
            // whenever the state is SCREEN_CONNECTED.
            LogHelper.logAppended(new StringBuilder("App launch success on "),
                    deviceStateManager.getSelectedDevice().friendlyName, logTag);
            checkSelectedDevice();
        } else if (DeviceStateManager.ConnectionState.DISCONNECTED == deviceStateManager.getState()) {
            Logger.v(logTag, "App connection disconnected");
            fail();
        }
    }

    private void checkSelectedDevice() {
        // With no video requested or playing, wait for the countdown; otherwise finish
        if (VideoStateManager.getInstance().getRequestedVideo() == null
                && VideoStateManager.getInstance().getCurrentVideo() == null) {
            startCountdownTimer();
        } else {
            // A video is already requested or playing, so the card is released and the flow moves
            // on at once.
            ownsCard = false;
            finish();
        }
    }

    private void startCountdownTimer() {
        Logger.v(logTag, "Starting selection count down timer");

        // Cancel the previous runnable if it's still there
        cancelSelectionTimer();

        // Start the countdown
        selectionTimer = new CountdownTask(LaunchConnectCard.this);
        // Each call replaces any earlier timer, so repeated connected broadcasts push the finish
        // back to 2000 ms after the latest one.
        AsyncManager.runOnUIDelayed(selectionTimer, 2000L);
    }

    @Override
    public void addListeners() {
        super.addListeners();

        // Every device state broadcast re-runs the connection check; the receiver is registered
        // through the base class's registerReceiver.
        registerReceiver(new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                setVisibility(LaunchConnectCard.this);
            }
        }, new IntentFilter("tv.belsario.action.SELECTED_DEVICE_STATE_CHANGED"));
    }

    /**
     * Holds the card only weakly so that a pending timer does not keep it in memory.
     */
    public static class CountdownTask implements Runnable {
        /**
         * Weak reference: once the card has been collected, run does nothing.
         */
        private final WeakReference<LaunchConnectCard> target;

        private CountdownTask(@NonNull LaunchConnectCard launchCard) {
            this.target = new WeakReference<>(launchCard);
        }

        @Override
        public void run() {
            LaunchConnectCard launchCard = target.get();
            if (launchCard != null) {
                LaunchConnectCard.countdownFinished(launchCard);
            }
            // Clears the reference after one run, so running the same task again does nothing.
            target.clear();
        }
    }

}
