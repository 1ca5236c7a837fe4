/*
 * Reads the help flow's showFirstTimeOnCastIcon flag from its JSON object via
 * JSONReadHelper.readBoolean on each call, as a Maybe<Boolean>.
 */
package tv.belsario.config.api.ui.flows;

import androidx.annotation.NonNull;

import org.json.JSONObject;

import tv.belsario.config.controller.JSONReadHelper;
import tv.belsario.utils.Maybe;

/**
 * The "help" flow settings of the cloud UI config.
 */
public class HelpFlowConfig {

    @NonNull
    private final JSONObject config;

    public HelpFlowConfig(@NonNull JSONObject config) {
        this.config = config;
    }

    @NonNull
    public Maybe<Boolean> showFirstTimeOnCastIcon() {
        return JSONReadHelper.readBoolean(config, "showFirstTimeOnCastIcon");
    }
}
