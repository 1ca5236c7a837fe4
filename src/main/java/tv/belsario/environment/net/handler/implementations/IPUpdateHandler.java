package tv.belsario.environment.net.handler.implementations;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import tv.belsario.environment.net.handler.INetworkHandler;
import tv.belsario.environment.net.handler.base.BaseNetworkHandler;
import tv.belsario.environment.net.info.InternalNetworkInfo;
import tv.belsario.utils.NetworkUtils;

/**
 * Update the internal IP address to new InternalNetworkInfo
 */
public class IPUpdateHandler extends BaseNetworkHandler {
    /**
     * Created here unless injected through the test constructor.
     */
    private final NetworkUtils networkUtils;

    public IPUpdateHandler() {
        networkUtils = new NetworkUtils();
    }

    @VisibleForTesting
    public IPUpdateHandler(NetworkUtils networkUtils) {
        this.networkUtils = networkUtils;
    }

    @Override
    public void doWork(@NonNull InternalNetworkInfo internalNetworkInfo, @NonNull INetworkHandler.Callback callback) {
        // This is the internal/local ip address from the previous network connection
        final String oldInternalIPAddress  = internalNetworkInfo.getCurrentNetworkInfo().getInternalIpAddress();

        // This is the current internal/local ip address
        final String newInternalIPAddress;

        // Read live from the device, while the old address comes from the stored current network
        // info.
        newInternalIPAddress = networkUtils.getIPV4Address();

        // Get the last & latest connection type of event
        final int lastConnectionType = internalNetworkInfo.getCurrentNetworkInfo().getConnectionType();
        final int lastConnectionState = internalNetworkInfo.getCurrentNetworkInfo().getConnectionState();

        final int latestConnectionType = internalNetworkInfo.getNewNetworkInfo().getConnectionType();
        final int latestConnectionState = internalNetworkInfo.getNewNetworkInfo().getConnectionState();


        boolean wifiReconnect = false;

        // Reconnect detection: type 2 in state 2 followed by type 1
        if (lastConnectionType == 2
                && lastConnectionState == 2
                && latestConnectionType == 1) {
            wifiReconnect = true;
        }

        boolean ethernetReconnect = false;

        // Reconnect detection: type 1 followed by type 1
        if (lastConnectionType == 1
                && latestConnectionType == 1) {
            ethernetReconnect = true;
        }

        boolean ipChanged = true;

        // Throws if the stored address is null; an unchanged address means no change regardless of
        // reconnects.
        if (oldInternalIPAddress.equals(newInternalIPAddress)) {
            ipChanged = false;
        }

        // Only signal the IP address as changed if no reconnect was detected
        if (!wifiReconnect && !ethernetReconnect && ipChanged) {
            // Internal IP changed
            log("Internal IP changed from %s > to %s", oldInternalIPAddress, newInternalIPAddress);
            internalNetworkInfo.setIpChanged(true);
            // Update to new internal IP
            internalNetworkInfo.getUpdatedNetworkInfo().setInternalIpAddress(newInternalIPAddress);
        } else {
            log("Internal IP did NOT change %s = %s", oldInternalIPAddress, newInternalIPAddress);
            internalNetworkInfo.setIpChanged(false);
            // Update to old internal IP
            internalNetworkInfo.getUpdatedNetworkInfo().setInternalIpAddress(oldInternalIPAddress);
        }

        // All good
        callback.onCompletion(true, internalNetworkInfo);
    }
}
