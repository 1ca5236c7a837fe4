/*
 * Reads the player card's layout, key "cardPlayerLayout", from its JSON object through
 * JSONReadHelper.readString on each call, as a Maybe.
 */
package tv.belsario.config.api.ui.cards;

import androidx.annotation.NonNull;

import org.json.JSONObject;

import tv.belsario.config.controller.JSONReadHelper;
import tv.belsario.utils.Maybe;

/**
 * The "player" card settings of the cloud UI config.
 */
public class PlayerCardConfig {

    @NonNull
    private final JSONObject config;

    public PlayerCardConfig(@NonNull JSONObject config) {
        this.config = config;
    }

    @NonNull
    public Maybe<String> getCardPlayerLayout() {
        return JSONReadHelper.readString(config, "cardPlayerLayout");
    }
}
