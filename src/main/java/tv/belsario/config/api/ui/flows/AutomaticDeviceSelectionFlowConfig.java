/*
 * Reads one integer from the automatic device selection flow's JSON object via
 * JSONReadHelper.readInteger on each call; the name gives its unit as seconds, and no conversion
 * is done here.
 */
package tv.belsario.config.api.ui.flows;

import androidx.annotation.NonNull;

import org.json.JSONObject;

import tv.belsario.config.controller.JSONReadHelper;
import tv.belsario.utils.Maybe;

/**
 * The "automaticDeviceSelection" flow settings of the cloud UI config.
 */
public class AutomaticDeviceSelectionFlowConfig {

    @NonNull
    private final JSONObject config;

    public AutomaticDeviceSelectionFlowConfig(@NonNull JSONObject config) {
        this.config = config;
    }

    @NonNull
    public Maybe<Integer> getMinimumWaitTimeInSecondsSinceDiscoveryStarted() {
        return JSONReadHelper.readInteger(config, "minimumWaitTimeInSecondsSinceDiscoveryStarted");
    }
}
