/*
 * Reads the switch video flow's showOnSmartPlay flag from its JSON object through
 * JSONReadHelper.readBoolean on each call, returning a Maybe<Boolean>.
 */
package tv.belsario.config.api.ui.flows;

import androidx.annotation.NonNull;

import org.json.JSONObject;

import tv.belsario.config.controller.JSONReadHelper;
import tv.belsario.utils.Maybe;

/**
 * The "switchVideo" flow settings of the cloud UI config.
 */
public class SwitchVideoFlowConfig {

    @NonNull
    private final JSONObject config;

    public SwitchVideoFlowConfig(@NonNull JSONObject config) {
        this.config = config;
    }

    @NonNull
    public Maybe<Boolean> showOnSmartPlay() {
        return JSONReadHelper.readBoolean(config, "showOnSmartPlay");
    }
}
