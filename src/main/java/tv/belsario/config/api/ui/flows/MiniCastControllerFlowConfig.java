/*
 * Reads two independent switches of the mini cast controller flow, one for device selection and
 * one for the player, from its JSON object via JSONReadHelper.readBoolean on each call; each comes
 * back as a Maybe<Boolean>.
 */
package tv.belsario.config.api.ui.flows;

import androidx.annotation.NonNull;

import org.json.JSONObject;

import tv.belsario.config.controller.JSONReadHelper;
import tv.belsario.utils.Maybe;

/**
 * The "miniCastController" flow settings of the cloud UI config.
 */
public class MiniCastControllerFlowConfig {

    @NonNull
    private final JSONObject config;

    public MiniCastControllerFlowConfig(@NonNull JSONObject config) {
        this.config = config;
    }

    @NonNull
    public Maybe<Boolean> enableMiniDeviceSelection() {
        return JSONReadHelper.readBoolean(config, "enableMiniDeviceSelection");
    }

    @NonNull
    public Maybe<Boolean> enableMiniPlayer() {
        return JSONReadHelper.readBoolean(config, "enableMiniPlayer");
    }
}
