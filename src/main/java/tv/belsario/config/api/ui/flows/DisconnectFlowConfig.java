/*
 * Reads the disconnect flow's playOnPhone flag from its JSON object through
 * JSONReadHelper.readBoolean on every call and returns it as a Maybe<Boolean>.
 */
package tv.belsario.config.api.ui.flows;

import androidx.annotation.NonNull;

import org.json.JSONObject;

import tv.belsario.config.controller.JSONReadHelper;
import tv.belsario.utils.Maybe;

/**
 * The "disconnect" flow settings of the cloud UI config.
 */
public class DisconnectFlowConfig {

    @NonNull
    private final JSONObject config;

    public DisconnectFlowConfig(@NonNull JSONObject config) {
        this.config = config;
    }

    @NonNull
    public Maybe<Boolean> playOnPhone() {
        return JSONReadHelper.readBoolean(config, "playOnPhone");
    }
}
