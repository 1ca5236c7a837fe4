/*
 * Reads the cast-introduction card's title, subtitle, confirm label and layout type from one JSON
 * object; each getter looks up a fixed key through JSONReadHelper.readString per call and returns
 * a Maybe.
 */
package tv.belsario.config.api.ui.cards;

import androidx.annotation.NonNull;

import org.json.JSONObject;

import tv.belsario.config.controller.JSONReadHelper;
import tv.belsario.utils.Maybe;

/**
 * The "castIntroduction" card settings of the cloud UI config.
 */
public class CastIntroductionCardConfig {

    @NonNull
    private final JSONObject config;

    /**
     * Stores the given object itself, so changes made to it afterwards reach every getter.
     */
    public CastIntroductionCardConfig(@NonNull JSONObject config) {
        this.config = config;
    }

    @NonNull
    public Maybe<String> getConfirmActionLabel() {
        return JSONReadHelper.readString(config, "confirmActionLabel");
    }

    @NonNull
    public Maybe<String> getLayoutType() {
        return JSONReadHelper.readString(config, "layoutType");
    }

    @NonNull
    public Maybe<String> getSubtitle() {
        return JSONReadHelper.readString(config, "subtitle");
    }

    @NonNull
    public Maybe<String> getTitle() {
        return JSONReadHelper.readString(config, "title");
    }
}
