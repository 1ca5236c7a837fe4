package tv.belsario.api.session;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArraySet;

import tv.belsario.d.cache.lastused.DeviceStateManagerProvider;
import tv.belsario.devicecache.DeviceCache;
import tv.belsario.device.filter.DeviceInstance;
import tv.belsario.metrics.MetricsReporter;
import tv.belsario.ui.UiManager;

/**
 * Handles the lifecycle of the connection callbacks used with the session.
 */
public class BelsarioSessionManager {

    private BelsarioSession session;

    private CopyOnWriteArraySet<SessionStateListener> listeners;
    // 1: no screen connected, 2: not connected, 3: connecting, 4: connected
    private int sessionState = 1;

    private BroadcastReceiver deviceCacheReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            onCacheChanged(BelsarioSessionManager.this);
        }
    };

    private BroadcastReceiver selectedDeviceReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            onCacheChanged(BelsarioSessionManager.this);
        }
    };

    /**
     * Public constructor
     */
    public BelsarioSessionManager(Context context) {
        listeners = new CopyOnWriteArraySet<>();

        // Registering also runs a first refresh, so the state is correct before any broadcast
        // arrives.
        registerReceivers(context);
    }

    /**
     * Registers broadcast receivers for connection and last used screen updates
     * @param context Any context
     */
    private void registerReceivers(Context context) {
        // Both broadcasts lead to the same refresh. Nothing here unregisters them, so the manager
        // lives as long as the local broadcast manager keeps it.
        LocalBroadcastManager.getInstance(context).registerReceiver(deviceCacheReceiver,
                new IntentFilter("tv.belsario.action.DEVICE_CACHE_CHANGED"));
        LocalBroadcastManager.getInstance(context).registerReceiver(selectedDeviceReceiver,
                new IntentFilter("tv.belsario.action.SELECTED_DEVICE_STATE_CHANGED"));

        refreshState();
    }

    /**
     * Updates the session state based on the current {@link tv.belsario.devicecache.DeviceCache} connection
     */
    private void refreshState() {
        // Get the current connection status by checking if there are any screens available to connect.
        int newState;
        List<DeviceInstance> deviceList = DeviceCache.getInstance().getDeviceList();
        // An empty device cache always means state 1, whatever the connection manager reports.
        if (deviceList.isEmpty()) {
            newState = 1; // No screen connected
        } else {
            newState = ScreenStateMapper.toSessionState(DeviceStateManagerProvider.getInstance().getState());
        }

        // Listeners are told only when the state really changes, and repeated broadcasts for the
        // same state do nothing.
        if (newState != sessionState) {
            updateSessionState(newState);
        }
    }

    /**
     * Updates the internal session state of the Belsario session and updates all registered {@link SessionStateListener}.
     * @param state New state value for current session
     */
    private void updateSessionState(int state) {
        // When no connected device can be found, the method returns before storing state 4. The
        // state stays as it was, so a later refresh will try again.
        if (4 == state) {
            // Initialize the session
            DeviceInstance device = DeviceStateManagerProvider.getInstance().getConnectedDevice();
            if (null == device) {
                return;
            }
            session = new BelsarioSession(device);
        } else {
            // Any state other than connected releases and drops the session.
            clearSession();
        }

        this.sessionState = state;
        // Listeners are told after the session has been built or cleared, so getCurrentSession
        // agrees with the new state.
        for (SessionStateListener listener : listeners) {
            if (null != listener) {
                listener.onSessionStateChanged(this.sessionState);
            }
        }
    }

    /**
     * Deallocates any associated resources with an active connection
     */
    private void clearSession() {
        if (null != session) {
            session.release();
        }
        session = null;
    }

    /**
     * Callback for updated {@link tv.belsario.devicecache.DeviceCache} and "last used" screen
     * @param manager Local reference to the manager
     */
    public static void onCacheChanged(final BelsarioSessionManager manager) {
        manager.refreshState();
    }

    /**
     * Adds a listener to receive session state updates.
     * @param listener Optional listener to observe connection status
     */
    public void addSessionStateListener(SessionStateListener listener) {
        listeners.add(listener);
    }

    /**
     * Indicates if the currently connected screen was reloaded due to process death on screen
     * @return boolean describing if screen is last used
     */
    public boolean didReconnect() {
        return DeviceStateManagerProvider.getInstance().isScreenConnectionLive();
    }

    /**
     * Disconnects from the current screen, does nothing if not currently connected
     */
    public void disconnectSession() {
        // Disconnects only while in state 4. Nothing is called during connecting.
        if (getCurrentSession() != null) {
            DeviceStateManagerProvider.getInstance().disconnect(false);
        }
    }

    /**
     * Returns a reference to the current active session
     * @return the current session object, null if not connected
     */
    public BelsarioSession getCurrentSession() {
        // Returns null unless the state is 4, even if a session object is held.
        if (isConnected()) {
            return session;
        } else {
            return null;
        }
    }

    public int getSessionState() {
        return this.sessionState;
    }

    /**
     * Shortcut method for session state
     * @return boolean indicating if current session is connected or not
     */
    public boolean isConnected() {
        return (this.sessionState == 4);
    }

    /**
     * Shortcut method for session state
     * @return boolean indicating if current session is connecting or not
     */
    public boolean isConnecting() {
        return this.sessionState == 3;
    }

    /**
     * Notifies that a cast icon has been clicked for associated activity.
     * @param activity The activity associated with the cast icon click.
     */
    public void onCastIconClicked(Activity activity) {
        UiManager.getFlowManager().getViewController().showCastIcon(activity);
    }

    public void removeSessionStateListener(SessionStateListener listener) {
        listeners.remove(listener);
    }

    /**
     * Tracks the Belsario DeviceSelection card show event if it was actually shown on the screen
     */
    public void trackDeviceSelectionShownEvent() {
        MetricsReporter.logDeviceSelectionCardShown();
    }

}
