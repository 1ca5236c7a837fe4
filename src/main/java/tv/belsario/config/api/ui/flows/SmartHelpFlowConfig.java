/*
 * Wraps the smart-help flow's JSON object and reads two settings on each call through
 * JSONReadHelper: an Integer gap in hours and a Boolean reset flag, both returned as Maybe.
 */
package tv.belsario.config.api.ui.flows;

import androidx.annotation.NonNull;

import org.json.JSONObject;

import tv.belsario.config.controller.JSONReadHelper;
import tv.belsario.utils.Maybe;

public class SmartHelpFlowConfig {

    @NonNull
    private final JSONObject config;

    public SmartHelpFlowConfig(@NonNull JSONObject config) {
        this.config = config;
    }

    @NonNull
    public Maybe<Integer> getMinimumGapInHours() {
        return JSONReadHelper.readInteger(config, "minimumGapInHours");
    }

    @NonNull
    public Maybe<Boolean> getResetSmartPlay() {
        return JSONReadHelper.readBoolean(config, "resetSmartPlay");
    }
}
