/*
 * Gives typed access to the app-install card's texts and layout held in one JSON object: each
 * getter reads one fixed key through JSONReadHelper.readString at call time and returns the
 * outcome as a Maybe. Nothing is cached or copied.
 */
package tv.belsario.config.api.ui.cards;

import androidx.annotation.NonNull;

import org.json.JSONObject;

import tv.belsario.config.controller.JSONReadHelper;
import tv.belsario.utils.Maybe;

/**
 * The "appInstall" card settings of the cloud UI config.
 */
public class AppInstallCardConfig {

    /**
     * The object passed in is stored, not copied, so later edits to it are seen by the next getter
     * call.
     */
    @NonNull
    private final JSONObject config;

    public AppInstallCardConfig(@NonNull JSONObject config) {
        this.config = config;
    }

    @NonNull
    public Maybe<String> getCardAppInstallLayout() {
        // Returns the layout name as stored; no check against known layouts is made here.
        return JSONReadHelper.readString(config, "cardAppInstallLayout");
    }

    @NonNull
    public Maybe<String> getConfirmationKeypadTitle() {
        return JSONReadHelper.readString(config, "confirmationKeypadTitle");
    }

    @NonNull
    public Maybe<String> getConfirmationTitle() {
        return JSONReadHelper.readString(config, "confirmationTitle");
    }

    @NonNull
    public Maybe<String> getFailureConfirmActionLabel() {
        return JSONReadHelper.readString(config, "failureConfirmActionLabel");
    }

    @NonNull
    public Maybe<String> getFailureSubTitle() {
        // The key is spelt "failureSubTitle" while getPromptSubtitle reads "promptSubtitle"; JSON
        // keys match case exactly, so neither spelling can be changed alone.
        return JSONReadHelper.readString(config, "failureSubTitle");
    }

    @NonNull
    public Maybe<String> getFailureTitle() {
        return JSONReadHelper.readString(config, "failureTitle");
    }

    @NonNull
    public Maybe<String> getInstallNotStartedText() {
        return JSONReadHelper.readString(config, "installNotStartedText");
    }

    @NonNull
    public Maybe<String> getLaunchAppStoreTitle() {
        return JSONReadHelper.readString(config, "launchAppStoreTitle");
    }

    @NonNull
    public Maybe<String> getPromptConfirmActionLabel() {
        return JSONReadHelper.readString(config, "promptConfirmActionLabel");
    }

    @NonNull
    public Maybe<String> getPromptSubtitle() {
        return JSONReadHelper.readString(config, "promptSubtitle");
    }

    @NonNull
    public Maybe<String> getPromptTitle() {
        return JSONReadHelper.readString(config, "promptTitle");
    }

    @NonNull
    public Maybe<String> getRetryActionLabel() {
        return JSONReadHelper.readString(config, "retryActionLabel");
    }

    @NonNull
    public Maybe<String> getSuccessTitle() {
        return JSONReadHelper.readString(config, "successTitle");
    }

    @NonNull
    public Maybe<String> getWaitingTitle() {
        return JSONReadHelper.readString(config, "waitingTitle");
    }
}
