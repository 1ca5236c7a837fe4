/*
 * Wraps another UiConfigSource and passes most of its display texts through TextEnricher before
 * returning them. Each overridden text getter first calls super, which is DelegatingCardConfig
 * with the wrapped delegate, to get the raw text, then calls formatter.enrich on it. Getters typed
 * String convert the result with toString, while the CharSequence getters return enrich's result
 * directly. Layouts, flags, numbers, image addresses and the texts not overridden here stay with
 * DelegatingCardConfig. The install steps JSON is enriched value by value, in place.
 */
package tv.belsario.ui.card;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

import tv.belsario.utils.Logger;

/**
 * A decorator that runs the texts of the wrapped config source through the text enricher.
 */
public final class EnrichedTextUiConfigSource extends DelegatingCardConfig {

    /**
     * Tag for the error logged when an install step value cannot be read or written.
     */
    private final String logTag = "EnrichedTextUiConfigSource";

    /**
     * Built once per wrapper from the constructor's Context and reused by every getter.
     */
    @NonNull private final TextEnricher formatter;

    /**
     * The delegate may be null, as the annotation allows; the Context is used only to build the
     * TextEnricher.
     */
    public EnrichedTextUiConfigSource(@Nullable final UiConfigSource delegate, @NonNull final Context context) {
        super(delegate);
        this.formatter = new TextEnricher(context);
    }

    @NonNull
    @Override
    public String getCastTitle() {
        // toString keeps the declared String type, so only the characters of enrich's result reach
        // callers of these String getters.
        return formatter.enrich(super.getCastTitle()).toString();
    }

    @NonNull
    @Override
    public CharSequence getSubtitle() {
        // Returned without toString, so the CharSequence produced by enrich reaches the caller
        // unchanged; getDevicesDetectedTitle and getInstallPrompt do the same.
        return formatter.enrich(super.getSubtitle());
    }

    @NonNull
    @Override
    public String getCastButtonText() {
        return formatter.enrich(super.getCastButtonText()).toString();
    }

    @NonNull
    @Override
    public String getDetectedTitle() {
        return formatter.enrich(super.getDetectedTitle()).toString();
    }

    @NonNull
    @Override
    public CharSequence getAutoInstallPrompt() {
        // Declared as CharSequence but converted to String, so styling is lost here unlike
        // getSubtitle.
        return formatter.enrich(super.getAutoInstallPrompt()).toString();
    }

    /**
     * Returns super's text without calling enrich; getContinueButtonText does the same.
     */
    @NonNull
    @Override
    public String getInstallButtonText() {
        return super.getInstallButtonText();
    }

    @NonNull
    @Override
    public String getDetectedHeading() {
        return formatter.enrich(super.getDetectedHeading()).toString();
    }

    @NonNull
    @Override
    public String getInstallInstructions() {
        return formatter.enrich(super.getInstallInstructions()).toString();
    }

    @NonNull
    @Override
    public String getContinueButtonText() {
        return super.getContinueButtonText();
    }

    @NonNull
    @Override
    public CharSequence getDevicesDetectedTitle() {
        return formatter.enrich(super.getDevicesDetectedTitle());
    }

    @NonNull
    @Override
    public CharSequence getInstallPrompt() {
        return formatter.enrich(super.getInstallPrompt());
    }

    @NonNull
    @Override
    public String getLaunchingInstallMessage() {
        return formatter.enrich(super.getLaunchingInstallMessage()).toString();
    }

    @NonNull
    @Override
    public String getSecurityPromptMessage() {
        return formatter.enrich(super.getSecurityPromptMessage()).toString();
    }

    @NonNull
    @Override
    public String getKeypadConfirmMessage() {
        return formatter.enrich(super.getKeypadConfirmMessage()).toString();
    }

    @Override
    public String getWaitingForInstallMessage() {
        return formatter.enrich(super.getWaitingForInstallMessage()).toString();
    }

    @Override
    public String getInstallSuccessMessage() {
        return formatter.enrich(super.getInstallSuccessMessage()).toString();
    }

    @NonNull
    @Override
    public String getInstallFailedMessage() {
        return formatter.enrich(super.getInstallFailedMessage()).toString();
    }

    @NonNull
    @Override
    public String getManualInstallMessage() {
        return formatter.enrich(super.getManualInstallMessage()).toString();
    }

    @NonNull
    @Override
    public String getGotItTitle() {
        return formatter.enrich(super.getGotItTitle()).toString();
    }

    @Override
    public String getFollowStepsMessage() {
        return formatter.enrich(super.getFollowStepsMessage()).toString();
    }

    @NonNull
    @Override
    public String getGotItButtonText() {
        return formatter.enrich(super.getGotItButtonText()).toString();
    }

    /**
     * Still calls enrich when the raw text is empty, which is what DefaultUiConfigSource returns
     * for the first header and footer.
     */
    @NonNull
    @Override
    public String getFirstHeaderText() {
        return formatter.enrich(super.getFirstHeaderText()).toString();
    }

    @NonNull
    @Override
    public String getFirstFooterText() {
        return formatter.enrich(super.getFirstFooterText()).toString();
    }

    @NonNull
    @Override
    public String getConnectedDeviceTitle() {
        return formatter.enrich(super.getConnectedDeviceTitle()).toString();
    }

    @NonNull
    @Override
    public String getStartCastingButtonText() {
        return formatter.enrich(super.getStartCastingButtonText()).toString();
    }

    @NonNull
    @Override
    public String getConnectedTitle() {
        return formatter.enrich(super.getConnectedTitle()).toString();
    }

    @NonNull
    @Override
    public String getConnectedDeviceName() {
        return formatter.enrich(super.getConnectedDeviceName()).toString();
    }

    @NonNull
    @Override
    public String getSelectedDeviceTitle() {
        return formatter.enrich(super.getSelectedDeviceTitle()).toString();
    }

    @NonNull
    @Override
    public String getSelectDeviceHint() {
        return formatter.enrich(super.getSelectDeviceHint()).toString();
    }

    @NonNull
    @Override
    public String getConnectingDeviceTitle() {
        return formatter.enrich(super.getConnectingDeviceTitle()).toString();
    }

    @NonNull
    @Override
    public String getConnectToTitle() {
        return formatter.enrich(super.getConnectToTitle()).toString();
    }

    @NonNull
    @Override
    public String getConnectToButtonText() {
        return formatter.enrich(super.getConnectToButtonText()).toString();
    }

    @NonNull
    @Override
    public String getDeviceSelectionTitle() {
        return formatter.enrich(super.getDeviceSelectionTitle()).toString();
    }

    @NonNull
    @Override
    public String getDeviceSelectionMessage() {
        return formatter.enrich(super.getDeviceSelectionMessage()).toString();
    }

    @NonNull
    @Override
    public String getDeviceSelectionButtonTitle() {
        return formatter.enrich(super.getDeviceSelectionButtonTitle()).toString();
    }

    @NonNull
    @Override
    public String getDeviceSelectionButtonMessage() {
        return formatter.enrich(super.getDeviceSelectionButtonMessage()).toString();
    }

    @NonNull
    @Override
    public String getCastIntroMessage() { return formatter.enrich(super.getCastIntroMessage()).toString(); }

    @NonNull
    @Override
    public String getAutoInstallMessage() { return formatter.enrich(super.getAutoInstallMessage()).toString(); }

    @NonNull
    @Override
    public String getCastingStatus() { return formatter.enrich(super.getCastingStatus()).toString(); }

    @NonNull
    @Override
    public String getCastingFooter() { return formatter.enrich(super.getCastingFooter()).toString(); }

    @NonNull
    @Override
    public String getCastingMessage() { return formatter.enrich(super.getCastingMessage()).toString(); }

    /**
     * Writes the enriched values into the object super returned, so the caller gets that same
     * instance back rather than a copy; DefaultUiConfigSource builds a new one on each call.
     */
    @NonNull
    @Override
    public JSONObject getInstallStepsJson(String platform) {
        JSONObject jsonObject = super.getInstallStepsJson(platform);
        // put only replaces values under existing keys, so no key is added or removed while the
        // loop iterates.
        Iterator<String> keys = jsonObject.keys();
        while( keys.hasNext() ) {
            String key = keys.next();
            try {
                // Each value must be a String: the cast has no handler for other types, and only a
                // JSONException from get or put is caught.
                jsonObject.put(key, formatter.enrich((String) jsonObject.get(key)).toString());
            } catch (JSONException e) {
                // A key that fails is logged and keeps its raw text, and the loop moves on to the
                // next key.
                Logger.e(logTag, "Error occurred while parsing the json", e);
            }
        }
        return jsonObject;
    }
}
