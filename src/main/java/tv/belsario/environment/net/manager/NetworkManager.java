/*
 * Keeps the app's current network snapshot and turns raw connectivity reports from subclasses into
 * change notifications. A subclass calls onNetworkInfoChange with a freshly built NetworkInfo.
 * That method wraps it, with a rising transaction id and a copy of the current snapshot, in an
 * InternalNetworkInfo. It then passes this through the handler chain built from
 * EnvironmentOptions, or applies it directly when no handler was built. The result is merged under
 * a lock by updateNetworkInfo; when any change flag is set, a new session id is stamped and every
 * registered callback receives the new snapshot. Callback registration and snapshot reads
 * synchronize on the instance, while merges use a separate lock.
 */
package tv.belsario.environment.net.manager;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;
import androidx.collection.ArraySet;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import tv.belsario.config.api.ConfigManager;
import tv.belsario.environment.EnvironmentOptions;
import tv.belsario.environment.net.handler.INetworkHandler;
import tv.belsario.environment.net.handler.factory.NetworkHandlerFactory;
import tv.belsario.environment.net.info.InternalNetworkInfo;
import tv.belsario.environment.net.info.NetworkInfo;
import tv.belsario.utils.Logger;

abstract class NetworkManager implements INetworkManager {

    protected final String LOG_TAG = getClass().getSimpleName();

    /**
     * Serializes merge and dispatch so two handler completions cannot interleave their
     * copy-and-replace of networkInfo.
     */
    private final Object updateNetworkInfoLock = new Object();

    private Application application;
    @VisibleForTesting
    final Set<NetworkChangeCallback> networkCallbacks;
    private INetworkHandler networkHandler;
    private NetworkInfo networkInfo;
    /**
     * Incremented once per report in onNetworkInfoChange, so each InternalNetworkInfo carries a
     * distinct, increasing id.
     */
    private final AtomicInteger transactionId;
    /**
     * Counts merges that changed wifi details while the resulting info is CONNECTED over wifi or
     * ethernet.
     */
    private final AtomicInteger wifiOnCount;

    public NetworkManager(@NonNull Application application, @NonNull EnvironmentOptions environmentOptions) {
        this.application = application;
        networkCallbacks = new ArraySet<>();
        networkInfo = new NetworkInfo();
        transactionId = new AtomicInteger();
        wifiOnCount = new AtomicInteger();
        networkHandler = NetworkHandlerFactory.create(environmentOptions.getNetworkHandlerChain());
    }

    /**
     * Runs in a synchronized block to ensure
     * the network info is only processed sequentially and atomically.
     **/
    private void applyNetworkInfoUpdate(InternalNetworkInfo iNetworkInfo) {
        synchronized (updateNetworkInfoLock) {
            boolean updateNetworkInfoSucceeded = updateNetworkInfo(iNetworkInfo);
            if (!updateNetworkInfoSucceeded) {
                Logger.w(LOG_TAG, "SKIPPING UNNECESSARY network info [" +
                        iNetworkInfo.getNewNetworkInfo().getConnectionTypeString() + "/" +
                        iNetworkInfo.getNewNetworkInfo().getConnectionStateString() + " | " +
                        iNetworkInfo.getNewNetworkInfo().getSsid() + "/" +
                        iNetworkInfo.getNewNetworkInfo().getBssid() + " | " +
                        iNetworkInfo.getNewNetworkInfo().getInternalIpAddress() + "/" +
                        iNetworkInfo.getNewNetworkInfo().getExternalIpAddress() + " | " +
                        iNetworkInfo.getNewNetworkInfo().getSessionId() + "]");
            } else {
                // The session id is replaced only when something changed; a skipped update keeps
                // the existing id because updateNetworkInfo copied it from the old snapshot.
                getNetworkInfo().setSessionId(UUID.randomUUID().toString());
                dispatchNetworkChange();
            }
        }
    }

    private void dispatchNetworkChange() {
        NetworkInfo currentNetworkInfo = getNetworkInfo();
        Logger.i(LOG_TAG, "DISPATCHING NEW network info: [" +
                currentNetworkInfo.getConnectionTypeString() + "/" +
                currentNetworkInfo.getConnectionStateString() + " | " +
                currentNetworkInfo.getSsid() + "/" +
                currentNetworkInfo.getBssid() + " | " +
                currentNetworkInfo.getInternalIpAddress() + "/" +
                currentNetworkInfo.getExternalIpAddress() + " | " +
                currentNetworkInfo.getSessionId() + "]");

        // Listeners are notified synchronously on the calling thread.
        List<NetworkChangeCallback> callbacks;
        // Copies the set under the instance lock, the same lock add and remove use, then calls
        // listeners outside it. A listener may therefore add or remove callbacks during dispatch
        // without altering the list being iterated.
        synchronized (this) {
            callbacks = new ArrayList<>(networkCallbacks);
        }
        for (NetworkChangeCallback networkChangeCallback : callbacks) {
            networkChangeCallback.onNetworkInfoChange(currentNetworkInfo);
        }
    }

    private void log(@Nullable NetworkInfo networkInfo) {
        String logString =
                "\n=================================" +
                "\nConnectivity Change" +
                "\n---------------------------------" +
                "\nCurrent NetworkInfo : " + getNetworkInfo() +
                "\nNew NetworkInfo     : " + networkInfo +
                "\n=================================\n";
            Logger.v(LOG_TAG, logString);
    }

    private boolean updateNetworkInfo(InternalNetworkInfo iNetworkInfo) {
        // Works on a copy of the current snapshot, so fields whose flag is unset keep their old
        // values. For example, if only isIpChanged is true, type, state, ssid and bssid stay as
        // they were and only the two addresses come from the updated info.
        NetworkInfo currentNetworkInfo = new NetworkInfo(getNetworkInfo());
        if (iNetworkInfo.isConnectivityChanged()) {
            currentNetworkInfo.setConnectionType(iNetworkInfo.getUpdatedNetworkInfo().getConnectionType());
            currentNetworkInfo.setConnectionState(iNetworkInfo.getUpdatedNetworkInfo().getConnectionState());
        }
        if (iNetworkInfo.isIpChanged()) {
            currentNetworkInfo.setInternalIpAddress(iNetworkInfo.getUpdatedNetworkInfo().getInternalIpAddress());
            currentNetworkInfo.setExternalIpAddress(iNetworkInfo.getUpdatedNetworkInfo().getExternalIpAddress());
        }
        if (iNetworkInfo.isWifiChanged()) {
            currentNetworkInfo.setSsid(iNetworkInfo.getUpdatedNetworkInfo().getSsid());
            currentNetworkInfo.setBssid(iNetworkInfo.getUpdatedNetworkInfo().getBssid());
            // Checked after the type/state group has been merged, so a report that sets wifi and
            // connectivity together counts if the combined result is connected over wifi or
            // ethernet.
            if (currentNetworkInfo.isConnectedToLocalNetwork()) {
                wifiOnCount.getAndIncrement();
            }
        }
        networkInfo = currentNetworkInfo;

        // The field is replaced even when nothing changed; the returned flag alone decides whether
        // the caller logs a skip or dispatches.
        boolean networkInfoChanged = iNetworkInfo.isConnectivityChanged() || iNetworkInfo.isIpChanged() || iNetworkInfo.isWifiChanged();
        return networkInfoChanged;
    }

    @Override
    public synchronized void addNetworkChangeCallback(@NonNull NetworkChangeCallback networkChangeCallback) {
        Logger.d(LOG_TAG, String.format(Locale.US, "Adding NetworkChangeCallback: %s, count = %d", networkChangeCallback, networkCallbacks.size() + 1));
        // ArraySet ignores a callback already present, so each callback is notified once per
        // change.
        networkCallbacks.add(networkChangeCallback);
    }

    @Override
    @NonNull
    public String getDefaultNetworkId() {
        NetworkInfo networkInfo = getNetworkInfo();

        String externalIPV4Address;
        try {
            // Any exception from ConfigManager falls back to the external address stored in the
            // snapshot.
            externalIPV4Address = ConfigManager.getInstance().getExternalIPV4Address();
        } catch (Exception e) {
            externalIPV4Address = networkInfo.getExternalIpAddress();
        }

        // Picks the first available identifier: the bssid; else ssid plus external address (ssid
        // "S" and address "A" give "S:A"); else the address alone; else "UNKNOWN".
        if (!TextUtils.isEmpty(networkInfo.getBssid())) {
            return networkInfo.getBssid();
        } else if (!TextUtils.isEmpty(networkInfo.getSsid()) &&
                !TextUtils.isEmpty(externalIPV4Address)) {
            return networkInfo.getSsid() + ":" + externalIPV4Address;
        } else if (!TextUtils.isEmpty(externalIPV4Address)){
            return externalIPV4Address;
        } else {
            return "UNKNOWN";
        }
    }

    @Override
    @NonNull
    public synchronized NetworkInfo getNetworkInfo() {
        // Returns the live object, not a copy; merges replace it rather than editing it, apart
        // from the session id set after a merge.
        return networkInfo;
    }

    @Override
    public int getWifiOnCount() {
        return wifiOnCount.get();
    }

    @Override
    public boolean isConnectedToCellularNetwork() {
        return getNetworkInfo().isConnectedToCellularNetwork();
    }

    @Override
    public boolean isConnectedToLocalNetwork() {
        return getNetworkInfo().isConnectedToLocalNetwork();
    }

    @VisibleForTesting(otherwise = VisibleForTesting.PROTECTED)
    public void onNetworkInfoChange(@NonNull NetworkInfo networkInfo) {
        log(networkInfo);

        // The previous snapshot is copied so later edits to the live one, such as the new session
        // id, do not change what the handler chain sees as the old state.
        InternalNetworkInfo iNetworkInfo = new InternalNetworkInfo(transactionId.incrementAndGet(), new NetworkInfo(getNetworkInfo()), networkInfo, this);

        if (networkHandler != null) {
            networkHandler.handle(iNetworkInfo, new INetworkHandler.Callback() {
                @Override
                public void onCompletion(boolean completedSuccessfully, @NonNull InternalNetworkInfo iNetworkInfo) {
                    // The update is applied whenever the chain returns a non-null info, whether or
                    // not completedSuccessfully is true; a null info drops the report.
                    if (iNetworkInfo != null) {
                        applyNetworkInfoUpdate(iNetworkInfo);
                    }
                }
            });
        } else {
            // With no handler built, the report is merged directly on the calling thread.
            applyNetworkInfoUpdate(iNetworkInfo);
        }
    }

    @Override
    public synchronized void removeNetworkChangeCallback(@NonNull NetworkChangeCallback networkChangeCallback) {
        Logger.d(LOG_TAG, String.format(Locale.US, "Removing NetworkChangeCallback: %s, count = %d", networkChangeCallback, networkCallbacks.size() - 1));
        networkCallbacks.remove(networkChangeCallback);
    }

    @VisibleForTesting(otherwise = VisibleForTesting.PACKAGE_PRIVATE)
    public synchronized void setNetworkInfo(@NonNull NetworkInfo networkInfo) {
        // Replaces the snapshot without a merge, a new session id or a dispatch.
        this.networkInfo = networkInfo;
    }

    @VisibleForTesting
    public void setWifiOnCount(int wifiOnCount) {
        this.wifiOnCount.set(wifiOnCount);
    }

}
