/*
 * Compares the platform's new report with the state before the change. Only when their connection
 * state differs does it flag connectivity as changed and copy the new type and state into the
 * updated info; otherwise it flags no change. Either way it passes the same InternalNetworkInfo on
 * with success.
 */
package tv.belsario.environment.net.handler.implementations;

import androidx.annotation.NonNull;

import tv.belsario.environment.net.handler.INetworkHandler;
import tv.belsario.environment.net.handler.base.BaseNetworkHandler;
import tv.belsario.environment.net.info.InternalNetworkInfo;
import tv.belsario.environment.net.info.NetworkInfo;

/**
 * Update the connection type and state to new InternalNetworkInfo
 */
public class ConnectivityUpdateHandler extends BaseNetworkHandler {

    @Override
    public void doWork(@NonNull InternalNetworkInfo internalNetworkInfo, @NonNull INetworkHandler.Callback callback) {
        NetworkInfo newNetworkInfo = internalNetworkInfo.getNewNetworkInfo();
        if (newNetworkInfo.connectionStateIsEqualTo(internalNetworkInfo.getCurrentNetworkInfo())) {
            log("Connectivity did NOT change %s", newNetworkInfo);
            internalNetworkInfo.setConnectivityChanged(false);
        } else {
            log("Connectivity changed from %s > to %s", internalNetworkInfo.getCurrentNetworkInfo(), newNetworkInfo);
            internalNetworkInfo.setConnectivityChanged(true);
            // Only type and state are copied here; the updated info's other fields keep whatever
            // they held before this step.
            internalNetworkInfo.getUpdatedNetworkInfo().setConnectionType(newNetworkInfo.getConnectionType());
            internalNetworkInfo.getUpdatedNetworkInfo().setConnectionState(newNetworkInfo.getConnectionState());
        }
        // This reports success even when nothing changed, so the chain goes on and the flag alone
        // carries the outcome.
        callback.onCompletion(true, internalNetworkInfo);
    }
}
