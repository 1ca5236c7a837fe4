/*
 * Adds metrics reports to each stage of AppConnectionExtension's connect flow, then calls the
 * superclass so the flags and callbacks behave as before. Each report passes
 * timer.elapsedSinceLast and timer.elapsedSinceFirst, and the stage methods tick the timer after
 * reporting. Every report is guarded by the same flag check the superclass uses, so a stage is
 * reported only when the superclass will act on it, and repeated or late calls add no metrics. The
 * vtv flag chooses between the VTV_ and APP_ event families, so it must be set before
 * launchAndConnect.
 */
package tv.belsario.device.extension.connection;

import java.util.HashMap;

import tv.belsario.device.controller.base.SyncDeviceController;
import tv.belsario.device.controller.core.base.launch.LaunchCallback;
import tv.belsario.sync.client.base.BaseSyncClient;
import tv.belsario.metrics.MetricsEvent;
import tv.belsario.metrics.MetricsProperties;
import tv.belsario.metrics.MetricsReporter;
import tv.belsario.net.ssl.FrameTimer;
import tv.belsario.utils.BelsarioError;

public class AppConnectionMetricsExtension extends AppConnectionExtension {

    /**
     * One timer per instance, reused across attempts; launchAndConnect resets it.
     */
    private FrameTimer timer = new FrameTimer();

    public AppConnectionMetricsExtension(SyncDeviceController client) {
       super(client);
    }

    @Override
    public void launchAndConnect(HashMap<String, String> launchParams, boolean forceReclaim, LaunchCallback iLaunchResult) {
        // The timer is reset first, so the durations of this attempt are measured from here and
        // not from an earlier one.
        timer.reset();
        MetricsProperties metricsProperties = new MetricsProperties();
        // forceReclaim is read directly because the reconnection field is only updated in
        // super.launchAndConnect, which runs after this report.
        metricsProperties.put(MetricsProperties.Key.RECONNECTION, forceReclaim);
        MetricsEvent metricsEvent = vtv ? MetricsEvent.VTV_LAUNCH_CONNECT_STARTED : MetricsEvent.APP_LAUNCH_CONNECT_STARTED;
        // The start event carries zero durations because no stage has run yet.
        MetricsReporter.logStageTimeWithProperties(metricsEvent, 0L, 0L, metricsProperties);
        timer.tick();
        // Called last, so the flags and callback are reset only after the start event has been
        // reported.
        super.launchAndConnect(launchParams, forceReclaim, iLaunchResult);
    }

    @Override
    public void disconnect(boolean stopApp, String sessionType) {
        MetricsEvent metricsEvent;
        MetricsEvent lastEvent;

        if (vtv) {
            // Any missing flag counts as a cancelled attempt; for example, appLaunched true and
            // syncHelloReceived false gives LAUNCH_CONNECT_CANCELLED with LAUNCH_CONNECT_STARTED
            // as the previous stage.
            if (!appLaunched || !syncHelloReceived) {
                // We are disconnecting before the connection was fully established
                metricsEvent = MetricsEvent.VTV_LAUNCH_CONNECT_CANCELLED;
                lastEvent = MetricsEvent.VTV_LAUNCH_CONNECT_STARTED;
            } else {
                // We are disconnecting an open connection to an App
                metricsEvent = MetricsEvent.VTV_DISCONNECTED;
                lastEvent = MetricsEvent.VTV_LAUNCH_CONNECT_SUCCESS;
            }
        } else {
            if (!appLaunched || !syncHelloReceived) {
                // We are disconnecting before the connection was fully established
                metricsEvent = MetricsEvent.APP_LAUNCH_CONNECT_CANCELLED;
                lastEvent = MetricsEvent.APP_LAUNCH_CONNECT_STARTED;
            } else {
                // We are disconnecting an open connection to an App
                metricsEvent = MetricsEvent.APP_DISCONNECTED;
                lastEvent = MetricsEvent.APP_LAUNCH_CONNECT_SUCCESS;
            }
        }
        // Logged before super.disconnect, while the flags still describe the state before
        // teardown.
        MetricsReporter.logStageTransitionWithScreen(metricsEvent, lastEvent, timer.elapsedSinceLast(), timer.elapsedSinceFirst(), sessionType, getSession(), buildMetricsProperties());

        super.disconnect(stopApp, sessionType);
    }

    /**
     * Reads the reconnection field, so its value is valid only after launchAndConnect has stored
     * forceReclaim.
     */
    public MetricsProperties buildMetricsProperties() {
        MetricsProperties metricsProperties = new MetricsProperties();
        metricsProperties.put(MetricsProperties.Key.RECONNECTION, reconnection);
        return metricsProperties;
    }

    @Override
    public void markAppLaunched() {
        // Only the first call per attempt reports and ticks; a later call still reaches the
        // superclass, which sets the same flag again.
        if (!appLaunched) {
            MetricsEvent metricsEvent = vtv ? MetricsEvent.VTV_LAUNCH_SUCCESS : MetricsEvent.APP_LAUNCH_SUCCESS;
            MetricsReporter.logStageTimeWithProperties(metricsEvent, timer.elapsedSinceLast(), timer.elapsedSinceFirst(), buildMetricsProperties());
            timer.tick();
        }

        super.markAppLaunched();
    }

    @Override
    public void markSyncHelloReceived() {
        if (!syncHelloReceived) {
            // Sync Connection Successfully established with App
            // Get configured sync channel
            MetricsEvent metricsEvent = vtv ? MetricsEvent.VTV_CONNECTION_SUCCESS : MetricsEvent.APP_CONNECTION_SUCCESS;
            // Uses the wrapped controller's getChannel directly, so this lookup writes no trace
            // entry.
            BaseSyncClient syncClient = client.getChannel();
            MetricsProperties metricsProperties = new MetricsProperties();
            if (syncClient != null) {
                metricsProperties.put(MetricsProperties.Key.SYNC_CHANNEL_ID, syncClient.getChannelId());
            } else {
                // An empty id is recorded when no sync client exists, so the property is always
                // present.
                metricsProperties.put(MetricsProperties.Key.SYNC_CHANNEL_ID, "");
            }
            metricsProperties.put(MetricsProperties.Key.RECONNECTION, reconnection);
            MetricsReporter.logStageTimeWithProperties(metricsEvent, timer.elapsedSinceLast(), timer.elapsedSinceFirst(), metricsProperties);
            timer.tick();
        }

        super.markSyncHelloReceived();
    }

    @Override
    public void notifyLaunchSuccess() {
        // Same guard as the superclass, checked before it runs, so the success metric is reported
        // only when onSuccess will be called.
        if (callback != null && !successCallbackDone) {
            MetricsEvent metricsEvent = vtv ? MetricsEvent.VTV_LAUNCH_CONNECT_SUCCESS : MetricsEvent.APP_LAUNCH_CONNECT_SUCCESS;
            MetricsReporter.logStageTimeWithProperties(metricsEvent, timer.elapsedSinceLast(), timer.elapsedSinceFirst(), buildMetricsProperties());
            timer.tick();
        }

        super.notifyLaunchSuccess();
    }

    @Override
    public void onLaunchFailure(BelsarioError belsarioError) {
        if (callback != null && !successCallbackDone) {

            MetricsEvent metricsEvent = vtv ? MetricsEvent.VTV_LAUNCH_FAILURE : MetricsEvent.APP_LAUNCH_FAILURE;
            MetricsEvent lastEvent = vtv ? MetricsEvent.VTV_LAUNCH_CONNECT_STARTED : MetricsEvent.APP_LAUNCH_CONNECT_STARTED;
            // Launch failures name LAUNCH_CONNECT_STARTED as the previous stage, whichever stage
            // had already completed.
            MetricsReporter.logStageErrorWithScreen(
                    metricsEvent, lastEvent,
                    timer.elapsedSinceLast(), timer.elapsedSinceFirst(),
                    belsarioError,
                    getSession(), buildMetricsProperties());
            timer.tick();
        }

        super.onLaunchFailure(belsarioError);
    }

    @Override
    public void onSyncFailure(BelsarioError belsarioError) {
        // A sync failure after success has already been reported adds no metric, matching the
        // superclass, which then ignores it.
        if (callback != null && !successCallbackDone) {
            MetricsEvent metricsEvent = vtv ? MetricsEvent.VTV_CONNECTION_FAILURE : MetricsEvent.APP_CONNECTION_FAILURE;
            MetricsEvent lastEvent = vtv ? MetricsEvent.VTV_LAUNCH_CONNECT_STARTED : MetricsEvent.APP_LAUNCH_CONNECT_STARTED;
            MetricsReporter.logStageErrorWithScreen(
                    metricsEvent, lastEvent,
                    timer.elapsedSinceLast(), timer.elapsedSinceFirst(),
                    belsarioError,
                    getSession(), buildMetricsProperties());
            timer.tick();
        }

        super.onSyncFailure(belsarioError);
    }

    @Override
    public void notifyDisconnected(BelsarioError belsarioError) {
        if (callback != null && !disconnectNotified) {
            MetricsEvent metricsEvent = vtv ? MetricsEvent.VTV_DISCONNECTED : MetricsEvent.APP_DISCONNECTED;
            MetricsEvent lastEvent = vtv ? MetricsEvent.VTV_LAUNCH_CONNECT_SUCCESS : MetricsEvent.APP_LAUNCH_CONNECT_SUCCESS;
            // Disconnect reports do not tick the timer, so a later report measures from the
            // previous tick.
            MetricsReporter.logStageFailureWithScreen(
                    metricsEvent, lastEvent,
                    timer.elapsedSinceLast(), timer.elapsedSinceFirst(),
                    "SCREEN_APP_DISCONNECTED", belsarioError,
                    getSession(), buildMetricsProperties());
        }

        super.notifyDisconnected(belsarioError);
    }

    @Override
    public void handleDisconnection(BelsarioError belsarioError) {
        if (callback != null && !disconnectNotified) {
            MetricsEvent metricsEvent = vtv ? MetricsEvent.VTV_DISCONNECTED : MetricsEvent.APP_DISCONNECTED;
            MetricsEvent lastEvent = vtv ? MetricsEvent.VTV_LAUNCH_CONNECT_SUCCESS : MetricsEvent.APP_LAUNCH_CONNECT_SUCCESS;
            MetricsReporter.logStageFailureWithScreen(
                    metricsEvent, lastEvent,
                    timer.elapsedSinceLast(), timer.elapsedSinceFirst(),
                    "SCREEN_APP_UNLAUNCHED", belsarioError,
                    getSession(), buildMetricsProperties());
        }

        super.handleDisconnection(belsarioError);
    }
}
