/*
 * Reads the smart-install flow's settings from one JSON object through JSONReadHelper, choosing
 * the reader by value type: flags as Boolean, the day gap as Integer and the guided block as a
 * JSONObject, each looked up per call and returned as a Maybe.
 */
package tv.belsario.config.api.ui.flows;

import androidx.annotation.NonNull;

import org.json.JSONObject;

import tv.belsario.config.controller.JSONReadHelper;
import tv.belsario.utils.Maybe;

/**
 * The "smartInstall" flow settings of the cloud UI config.
 */
public class SmartInstallFlowConfig {

    @NonNull
    private final JSONObject config;

    public SmartInstallFlowConfig(@NonNull JSONObject config) {
        this.config = config;
    }

    @NonNull
    public Maybe<Boolean> enable() {
        return JSONReadHelper.readBoolean(config, "enable");
    }

    @NonNull
    public Maybe<JSONObject> getGuided() {
        // The nested object is handed back as raw JSON, not wrapped in a config class.
        return JSONReadHelper.readJSONObject(config, "guided");
    }

    @NonNull
    public Maybe<Boolean> getIncludeUnpairedDevices() {
        return JSONReadHelper.readBoolean(config, "includeUnpairedDevices");
    }

    @NonNull
    public Maybe<Integer> getMinimumGapInDays() {
        return JSONReadHelper.readInteger(config, "minimumGapInDays");
    }

    @NonNull
    public Maybe<Boolean> showAllUninstalled() {
        return JSONReadHelper.readBoolean(config, "showAllUninstalled");
    }
}
