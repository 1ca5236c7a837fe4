/*
 * Reads the finding card's texts and layout from one JSON object; every getter looks up one fixed
 * key via JSONReadHelper.readString on each call and returns a Maybe.
 */
package tv.belsario.config.api.ui.cards;

import androidx.annotation.NonNull;

import org.json.JSONObject;

import tv.belsario.config.controller.JSONReadHelper;
import tv.belsario.utils.Maybe;

/**
 * The "finding" card settings of the cloud UI config.
 */
public class FindingCardConfig {

    @NonNull
    private final JSONObject config;

    public FindingCardConfig(@NonNull JSONObject config) {
        this.config = config;
    }

    @NonNull
    public Maybe<String> getCardFindingDeviceConfirmActionLabel() {
        // Unlike layoutType, the three device texts use keys prefixed with "cardFindingDevice",
        // spelt exactly as here.
        return JSONReadHelper.readString(config, "cardFindingDeviceConfirmActionLabel");
    }

    @NonNull
    public Maybe<String> getCardFindingDeviceSubtitle() {
        return JSONReadHelper.readString(config, "cardFindingDeviceSubtitle");
    }

    @NonNull
    public Maybe<String> getCardFindingDeviceTitle() {
        return JSONReadHelper.readString(config, "cardFindingDeviceTitle");
    }

    @NonNull
    public Maybe<String> getLayoutType() {
        return JSONReadHelper.readString(config, "layoutType");
    }

    @NonNull
    public Maybe<String> getMultipleDevice() {
        return JSONReadHelper.readString(config, "multipleDevice");
    }

    @NonNull
    public Maybe<String> getSingleDevice() {
        return JSONReadHelper.readString(config, "singleDevice");
    }
}
