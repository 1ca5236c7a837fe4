package tv.belsario.environment.net.handler.implementations;

import androidx.annotation.NonNull;

import tv.belsario.environment.net.handler.INetworkHandler;
import tv.belsario.environment.net.handler.base.BaseNetworkHandler;
import tv.belsario.environment.net.info.InternalNetworkInfo;
import tv.belsario.environment.net.info.NetworkInfo;

/**
 * Drops a network change that repeats the one before it (the platform often reports the same
 * network twice, e.g. the seeded active network and then its onAvailable callback).
 */
public class DeduplicationHandler extends BaseNetworkHandler {

    /**
     * Null before the first change, so the first change is never a duplicate.
     */
    private NetworkInfo lastNetworkInfo;

    @Override
    public void doWork(@NonNull InternalNetworkInfo internalNetworkInfo, @NonNull INetworkHandler.Callback callback) {
        NetworkInfo newNetworkInfo = internalNetworkInfo.getNewNetworkInfo();
        boolean duplicate;
        // Compare and store happen as one step, so two concurrent changes cannot both pass as new.
        synchronized (this) {
            // This compares with the last reported change, not the manager's state: A, B, A passes
            // all three.
            duplicate = newNetworkInfo.equals(lastNetworkInfo);
            // Keeps its own copy, so later edits to the passed info don't change what the next
            // change is compared with.
            lastNetworkInfo = new NetworkInfo(newNetworkInfo);
        }
        if (duplicate) {
            log("[TX=%s] Dropping duplicate networkInfo %s", internalNetworkInfo.getTransactionId(), newNetworkInfo);
            callback.onCompletion(false, null);
        } else {
            callback.onCompletion(true, internalNetworkInfo);
        }
    }
}
