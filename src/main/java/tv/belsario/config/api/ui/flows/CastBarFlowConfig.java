/*
 * Reads the cast bar flow's flags from one JSON object, five per-state visibility flags and one
 * device filter flag, each looked up per call through JSONReadHelper.readBoolean and returned as a
 * Maybe<Boolean>.
 */
package tv.belsario.config.api.ui.flows;

import androidx.annotation.NonNull;

import org.json.JSONObject;

import tv.belsario.config.controller.JSONReadHelper;
import tv.belsario.utils.Maybe;

/**
 * The "castBar" flow settings of the cloud UI config.
 */
public class CastBarFlowConfig {

    @NonNull
    private final JSONObject config;

    public CastBarFlowConfig(@NonNull JSONObject config) {
        this.config = config;
    }

    @NonNull
    public Maybe<Boolean> getConnectedStateVisibility() {
        return JSONReadHelper.readBoolean(config, "connectedStateVisibility");
    }

    @NonNull
    public Maybe<Boolean> getConnectingStateVisibility() {
        return JSONReadHelper.readBoolean(config, "connectingStateVisibility");
    }

    @NonNull
    public Maybe<Boolean> getNoDeviceAvailableStateVisibility() {
        return JSONReadHelper.readBoolean(config, "noDeviceAvailableStateVisibility");
    }

    @NonNull
    public Maybe<Boolean> getNotConnectedStateVisibility() {
        return JSONReadHelper.readBoolean(config, "notConnectedStateVisibility");
    }

    @NonNull
    public Maybe<Boolean> getPlayingStateVisibility() {
        return JSONReadHelper.readBoolean(config, "playingStateVisibility");
    }

    @NonNull
    public Maybe<Boolean> getShowOnlyNonChromeCastDevices() {
        // Key spells "ChromeCast" with a capital C; it must match the config exactly.
        return JSONReadHelper.readBoolean(config, "showOnlyNonChromeCastDevices");
    }
}
