/*
 * Reads the pairing card's layout type from its JSON object through JSONReadHelper.readString on
 * each call and returns it as a Maybe.
 */
package tv.belsario.config.api.ui.cards;

import androidx.annotation.NonNull;

import org.json.JSONObject;

import tv.belsario.config.controller.JSONReadHelper;
import tv.belsario.utils.Maybe;

/**
 * The "pairing" card settings of the cloud UI config.
 */
public class PairingCardConfig {

    @NonNull
    private final JSONObject config;

    public PairingCardConfig(@NonNull JSONObject config) {
        this.config = config;
    }

    @NonNull
    public Maybe<String> getLayoutType() {
        return JSONReadHelper.readString(config, "layoutType");
    }
}
