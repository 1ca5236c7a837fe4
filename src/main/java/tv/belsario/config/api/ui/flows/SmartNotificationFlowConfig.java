/*
 * Reads the smart notification flow's showDeviceSelection flag from its JSON object via
 * JSONReadHelper.readBoolean on each call, returned as a Maybe<Boolean>.
 */
package tv.belsario.config.api.ui.flows;

import androidx.annotation.NonNull;

import org.json.JSONObject;

import tv.belsario.config.controller.JSONReadHelper;
import tv.belsario.utils.Maybe;

/**
 * The "smartNotification" flow settings of the cloud UI config.
 */
public class SmartNotificationFlowConfig {

    @NonNull
    private final JSONObject config;

    public SmartNotificationFlowConfig(@NonNull JSONObject config) {
        this.config = config;
    }

    @NonNull
    public Maybe<Boolean> showDeviceSelection() {
        return JSONReadHelper.readBoolean(config, "showDeviceSelection");
    }
}
