/*
 * Decides whether a reported WiFi change should be cleared as a false positive. doWork runs the
 * reachability check only when both the current and updated infos show connection type 2 in state
 * 2, both SSIDs start with "TMP" and the IP did not change; otherwise it passes the info on
 * untouched. The check builds a LocalReachability from the injected provider and, on success,
 * clears the wifi-changed flag. Every path completes the callback with true.
 */
package tv.belsario.environment.net.handler.implementations;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import tv.belsario.environment.net.handler.INetworkHandler;
import tv.belsario.environment.net.handler.base.BaseNetworkHandler;
import tv.belsario.environment.net.handler.implementations.reachability.LocalReachability;
import tv.belsario.environment.net.handler.implementations.reachability.LocalReachabilityIpProvider;
import tv.belsario.environment.net.info.InternalNetworkInfo;
import tv.belsario.utils.ICommandCallback;
import tv.belsario.utils.BelsarioError;

/**
 * Checks whether a reported WiFi change is a false positive by testing local reachability.
 */
public class WifiChangeFalsePositiveHandler extends BaseNetworkHandler {
    private LocalReachabilityIpProvider localReachabilityIpProvider;
    /**
     * Replaced with a new instance on every validation run, built from the current provider.
     */
    private LocalReachability localReachability;

    @VisibleForTesting
    public void doFalsePositiveValidation(@NonNull final InternalNetworkInfo networkInfo, @NonNull final INetworkHandler.Callback callback) {
        // Without a provider the change is passed on as reported, with success and the
        // wifi-changed flag left as it was.
        if (localReachabilityIpProvider == null) {
            log("Skipping WiFi change validation because localReachabilityIPProvider is not set!");
            callback.onCompletion(true, networkInfo);
            return;
        }

        localReachability = new LocalReachability(localReachabilityIpProvider);
        localReachability.localReachabilityChange(new ICommandCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                // The Boolean result is not inspected: any success callback clears the
                // wifi-changed flag.
                log("Wifi change false positive detected");
                networkInfo.setWifiChanged(false);
                callback.onCompletion(true, networkInfo);
            }

            @Override
            public void onFailure(BelsarioError error) {
                // A failed reachability check keeps the change as reported, and the chain still
                // continues with success.
                log("Wifi change seems to true positive");
                callback.onCompletion(true, networkInfo);
            }
        });
    }

    @Override
    public void doWork(@NonNull InternalNetworkInfo internalNetworkInfo, @NonNull INetworkHandler.Callback callback) {
        boolean currentWifiConnected = false;
        boolean updatedWifiConnected = false;
        boolean tmpSsid = false;
        // A true flag, as IPUpdateHandler sets when the address changed, always skips validation.
        boolean ipChanged = internalNetworkInfo.isIpChanged();

        if (internalNetworkInfo.getCurrentNetworkInfo().getConnectionType() == 2 &&
                internalNetworkInfo.getCurrentNetworkInfo().getConnectionState() == 2) {
            currentWifiConnected = true;
        }

        if (internalNetworkInfo.getUpdatedNetworkInfo().getConnectionType() == 2 &&
                internalNetworkInfo.getUpdatedNetworkInfo().getConnectionState() == 2) {
            updatedWifiConnected = true;
        }

        // False positive: Wifi SSID changes
        if (internalNetworkInfo.getCurrentNetworkInfo().getSsid().startsWith("TMP") &&
                internalNetworkInfo.getUpdatedNetworkInfo().getSsid().startsWith("TMP")) {
            // Both the current and updated SSIDs must carry the prefix; if only one does,
            // validation is skipped.
            tmpSsid = true;
        }

        // Unless both network infos match and the ip is unchanged,
        // process the next in the chain
        if (!currentWifiConnected || !updatedWifiConnected || !tmpSsid || ipChanged) {
            // Reached if any one of the four conditions fails, for example when the updated info
            // is in a state other than 2.
            log("Skipping WiFi change validation");
            callback.onCompletion(true, internalNetworkInfo);
        } else {
            // Check if we're still reachable
            doFalsePositiveValidation(internalNetworkInfo, callback);
        }

    }

    /**
     * Must be set before doWork reaches validation, otherwise the check is skipped.
     */
    public void setLocalReachabilityIPProvider(LocalReachabilityIpProvider localReachabilityIPProvider) {
        this.localReachabilityIpProvider = localReachabilityIPProvider;
    }
}
