/*
 * Reads the cast icon flow's five switches from one JSON object, each via
 * JSONReadHelper.readBoolean on every call and returned as a Maybe<Boolean>; no default is applied
 * here.
 */
package tv.belsario.config.api.ui.flows;

import androidx.annotation.NonNull;

import org.json.JSONObject;

import tv.belsario.config.controller.JSONReadHelper;
import tv.belsario.utils.Maybe;

/**
 * The "castIcon" flow settings of the cloud UI config.
 */
public class CastIconFlowConfig {

    @NonNull
    private final JSONObject config;

    public CastIconFlowConfig(@NonNull JSONObject config) {
        this.config = config;
    }

    @NonNull
    public Maybe<Boolean> enable() {
        return JSONReadHelper.readBoolean(config, "enable");
    }

    @NonNull
    public Maybe<Boolean> fastCast() {
        return JSONReadHelper.readBoolean(config, "fastCast");
    }

    @NonNull
    public Maybe<Boolean> shouldShowHelp() {
        return JSONReadHelper.readBoolean(config, "shouldShowHelp");
    }

    /**
     * Separate key from shouldShowHelp; the two flags are read independently and neither implies
     * the other here.
     */
    @NonNull
    public Maybe<Boolean> shouldShowHelpOnAvailableDevices() {
        return JSONReadHelper.readBoolean(config, "shouldShowHelpOnAvailableDevices");
    }

    @NonNull
    public Maybe<Boolean> shouldShowOnNoAvailableDevices() {
        return JSONReadHelper.readBoolean(config, "shouldShowOnNoAvailableDevices");
    }
}
