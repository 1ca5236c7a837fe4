/*
 * Reads one flag, showProgressBarAtTop, from the mini cast controller card's JSON object through
 * JSONReadHelper.readBoolean on each call, returning it as a Maybe<Boolean>.
 */
package tv.belsario.config.api.ui.cards;

import androidx.annotation.NonNull;

import org.json.JSONObject;

import tv.belsario.config.controller.JSONReadHelper;
import tv.belsario.utils.Maybe;

/**
 * The "miniCastController" card settings of the cloud UI config.
 */
public class MiniCastControllerCardConfig {

    @NonNull
    private final JSONObject config;

    public MiniCastControllerCardConfig(@NonNull JSONObject config) {
        this.config = config;
    }

    @NonNull
    public Maybe<Boolean> showProgressBarAtTop() {
        return JSONReadHelper.readBoolean(config, "showProgressBarAtTop");
    }
}
