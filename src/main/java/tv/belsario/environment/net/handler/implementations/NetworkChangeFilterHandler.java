/*
 * Drops network-change notifications whose new connection type is 0: doWork completes with false
 * and no info for those, and with true and the unchanged info otherwise.
 */
package tv.belsario.environment.net.handler.implementations;

import androidx.annotation.NonNull;

import tv.belsario.environment.net.handler.INetworkHandler;
import tv.belsario.environment.net.handler.base.BaseNetworkHandler;
import tv.belsario.environment.net.info.InternalNetworkInfo;
import tv.belsario.utils.Logger;

/**
 * Filters invalid/noise network changes that can be ignored
 *
 */
public class NetworkChangeFilterHandler extends BaseNetworkHandler {

    @Override
    public void doWork(@NonNull InternalNetworkInfo internalNetworkInfo, @NonNull INetworkHandler.Callback callback) {
        // Filtered changes report failure with null info, so the callback receiver gets no network
        // info for them.
        if (filterNetworkChange(internalNetworkInfo)) {
            callback.onCompletion(false, null);
        } else {
            callback.onCompletion(true, internalNetworkInfo);
        }
    }

    /**
     * Filter invalid network notifications
     * @return true if filtered
     */
    private boolean filterNetworkChange(@NonNull InternalNetworkInfo internalNetworkInfo) {
        // Connection type 0 is not supported
        if (internalNetworkInfo.getNewNetworkInfo().getConnectionType() == 0) {
            // Logged as a warning with the transaction id so dropped changes can be traced.
            log(Logger.TYPE.WARNING, "Unsupported connection type, can't handle networkInfo(%s) %s",
                    internalNetworkInfo.getTransactionId(),
                    internalNetworkInfo.getNewNetworkInfo());
            return true;
        }
        return false;
    }
}
