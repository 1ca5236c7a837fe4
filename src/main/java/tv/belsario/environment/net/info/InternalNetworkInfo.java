package tv.belsario.environment.net.info;

import androidx.annotation.NonNull;

import tv.belsario.environment.net.manager.INetworkManager;

/**
 * A network change as it goes through the handler chain: the state before it (current), the
 * platform's report (new), the state the handlers build from both (updated), and which groups of
 * fields the handlers found changed.
 */
public class InternalNetworkInfo {

    /**
     * The id shown as "[TX=…]" in handler logs, to tie their lines to one change.
     */
    private final int transactionId;
    private final INetworkManager networkManager;
    /**
     * Final: the platform's report stays as received, while current and updated can be replaced by
     * refresh.
     */
    private final NetworkInfo newNetworkInfo;
    private NetworkInfo currentNetworkInfo;
    private NetworkInfo updatedNetworkInfo;

    /**
     * All three flags start false until a handler sets them.
     */
    private boolean connectivityChanged;
    private boolean ipChanged;
    private boolean wifiChanged;

    public InternalNetworkInfo(int transactionId, @NonNull NetworkInfo currentNetworkInfo,
                               @NonNull NetworkInfo newNetworkInfo, @NonNull INetworkManager networkManager) {
        this.transactionId = transactionId;
        this.currentNetworkInfo = currentNetworkInfo;
        this.newNetworkInfo = newNetworkInfo;
        this.networkManager = networkManager;
        // Updated starts as a copy of current, so fields no handler changes keep their current
        // values. Handlers write updated, never current.
        this.updatedNetworkInfo = new NetworkInfo(currentNetworkInfo);
    }

    /**
     * Takes the manager's state again, for a change that waited behind others.
     */
    public void refreshCurrentNetworkInfo() {
        // Discards any edits handlers made to updated. The changed flags are not reset, so they
        // keep what earlier handlers set.
        currentNetworkInfo = new NetworkInfo(networkManager.getNetworkInfo());
        updatedNetworkInfo = new NetworkInfo(currentNetworkInfo);
    }

    public int getTransactionId() {
        return transactionId;
    }

    @NonNull
    public NetworkInfo getCurrentNetworkInfo() {
        return currentNetworkInfo;
    }

    @NonNull
    public NetworkInfo getNewNetworkInfo() {
        return newNetworkInfo;
    }

    @NonNull
    public NetworkInfo getUpdatedNetworkInfo() {
        return updatedNetworkInfo;
    }

    public boolean isConnectivityChanged() {
        return connectivityChanged;
    }

    public void setConnectivityChanged(boolean connectivityChanged) {
        this.connectivityChanged = connectivityChanged;
    }

    public boolean isIpChanged() {
        return ipChanged;
    }

    public void setIpChanged(boolean ipChanged) {
        this.ipChanged = ipChanged;
    }

    public boolean isWifiChanged() {
        return wifiChanged;
    }

    public void setWifiChanged(boolean wifiChanged) {
        this.wifiChanged = wifiChanged;
    }
}
