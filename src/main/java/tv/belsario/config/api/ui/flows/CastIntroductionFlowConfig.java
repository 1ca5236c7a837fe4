/*
 * Reads the cast introduction flow's enable flag and minimum gap in days from one JSON object, via
 * JSONReadHelper.readBoolean and readInteger on each call; the day count is returned unconverted
 * as a Maybe.
 */
package tv.belsario.config.api.ui.flows;

import androidx.annotation.NonNull;

import org.json.JSONObject;

import tv.belsario.config.controller.JSONReadHelper;
import tv.belsario.utils.Maybe;

/**
 * The "castIntroduction" flow settings of the cloud UI config.
 */
public class CastIntroductionFlowConfig {

    @NonNull
    private final JSONObject config;

    public CastIntroductionFlowConfig(@NonNull JSONObject config) {
        this.config = config;
    }

    @NonNull
    public Maybe<Boolean> enable() {
        return JSONReadHelper.readBoolean(config, "enable");
    }

    @NonNull
    public Maybe<Integer> getMinimumGapInDays() {
        return JSONReadHelper.readInteger(config, "minimumGapInDays");
    }
}
