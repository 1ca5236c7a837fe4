/*
 * Reads the smart-play flow's switches and card frequency from one JSON object: four flags via
 * JSONReadHelper.readBoolean and one integer via readInteger, each looked up on every call and
 * returned as a Maybe.
 */
package tv.belsario.config.api.ui.flows;

import androidx.annotation.NonNull;

import org.json.JSONObject;

import tv.belsario.config.controller.JSONReadHelper;
import tv.belsario.utils.Maybe;

/**
 * The "smartPlay" flow settings of the cloud UI config.
 */
public class SmartPlayFlowConfig {

    @NonNull
    private final JSONObject config;

    public SmartPlayFlowConfig(@NonNull JSONObject config) {
        this.config = config;
    }

    @NonNull
    public Maybe<Boolean> enable() {
        return JSONReadHelper.readBoolean(config, "enable");
    }

    @NonNull
    public Maybe<Integer> getSmartPlayCardFrequency() {
        // The frequency is passed on as the stored integer; how it is applied is left to the
        // caller.
        return JSONReadHelper.readInteger(config, "smartPlayCardFrequency");
    }

    @NonNull
    public Maybe<Boolean> invokePlayOnLocalDevice() {
        return JSONReadHelper.readBoolean(config, "invokePlayOnLocalDevice");
    }

    @NonNull
    public Maybe<Boolean> persistSmartPlayCountAcrossSessions() {
        return JSONReadHelper.readBoolean(config, "persistSmartPlayCountAcrossSessions");
    }

    @NonNull
    public Maybe<Boolean> repeatUntilUserSelectsDevice() {
        return JSONReadHelper.readBoolean(config, "repeatUntilUserSelectsDevice");
    }
}
