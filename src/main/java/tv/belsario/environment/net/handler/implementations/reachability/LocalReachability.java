/*
 * Asks the provider for a local address and checks in the background whether it answers within two
 * seconds, reporting success with true or a failure error. With no address, the failure is
 * reported at once on the calling thread and nothing runs in the background. Otherwise the
 * background task calls the callback once.
 */
package tv.belsario.environment.net.handler.implementations.reachability;

import androidx.annotation.NonNull;

import java.net.InetAddress;

import tv.belsario.utils.Async.AsyncManager;
import tv.belsario.utils.ICommandCallback;
import tv.belsario.utils.Logger;
import tv.belsario.utils.BelsarioError;

/**
 * Checks, off the calling thread, whether the provider's local host still answers: success when it
 * does, failure when it doesn't or there is no host to try.
 */
public class LocalReachability {
    private static final String LOG_TAG = "LocalReachability";
    /**
     * This is the limit in milliseconds for isReachable, so one check blocks its background thread
     * for about this long at most, plus any name lookup getByName needs.
     */
    private static final int REACHABILITY_TIMEOUT_MS = 2000;

    private final LocalReachabilityIpProvider localReachabilityIpProvider;

    public LocalReachability(@NonNull LocalReachabilityIpProvider localReachabilityIpProvider) {
        this.localReachabilityIpProvider = localReachabilityIpProvider;
    }

    public void localReachabilityChange(@NonNull final ICommandCallback<Boolean> callback) {
        final String ip = localReachabilityIpProvider.getInternalIp();
        if (ip == null) {
            callback.onFailure(BelsarioError.newError(BelsarioError.GENERIC_ERROR, "No local host to check"));
            return;
        }
        AsyncManager.runInBackground(new Runnable() {
            @Override
            public void run() {
                boolean reachable;
                try {
                    reachable = InetAddress.getByName(ip).isReachable(REACHABILITY_TIMEOUT_MS);
                } catch (Exception e) {
                    Logger.w(LOG_TAG, "Reachability check of " + ip + " failed: " + e.getLocalizedMessage());
                    reachable = false;
                }
                if (reachable) {
                    callback.onSuccess(true);
                } else {
                    callback.onFailure(BelsarioError.newError(BelsarioError.GENERIC_ERROR, ip + " is not reachable"));
                }
            }
        });
    }
}
