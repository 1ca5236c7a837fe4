/*
 * Splits a UI flow configuration object into one typed wrapper per flow, built once in the
 * constructor and then returned by plain getters. Each wrapper receives the sub-object under its
 * key, or a new empty JSONObject when the helper yields nothing. Because of that fallback every
 * field is non-null even when the incoming object lacks a flow. Several keys, such as "castBar",
 * "castIcon" and "smartPlay", match keys used for cards, but here they are read from whatever flow
 * object is passed in.
 */
package tv.belsario.config.api.ui.flows;

import androidx.annotation.NonNull;

import org.json.JSONObject;

import tv.belsario.config.controller.JSONReadHelper;

public class UIFlowConfig {

    /**
     * All fourteen flow wrappers are final and are assigned exactly once in the constructor, each
     * from a different key.
     */
    @NonNull
    private final AutomaticDeviceSelectionFlowConfig automaticDeviceSelectionFlowConfig;
    @NonNull
    private final CastBarFlowConfig castBarFlowConfig;
    @NonNull
    private final CastIconFlowConfig castIconFlowConfig;
    @NonNull
    private final CastIntroductionFlowConfig castIntroductionFlowConfig;
    @NonNull
    private final DeepLinkFlowConfig deepLinkFlowConfig;
    @NonNull
    private final DisconnectFlowConfig disconnectFlowConfig;
    @NonNull
    private final GuidedAppInstallFlowConfig guidedAppInstallFlowConfig;
    @NonNull
    private final HelpFlowConfig helpFlowConfig;
    @NonNull
    private final MiniCastControllerFlowConfig miniCastControllerFlowConfig;
    @NonNull
    private final SmartHelpFlowConfig smartHelpFlowConfig;
    @NonNull
    private final SmartInstallFlowConfig smartInstallFlowConfig;
    @NonNull
    private final SmartNotificationFlowConfig smartNotificationFlowConfig;
    @NonNull
    private final SmartPlayFlowConfig smartPlayFlowConfig;
    @NonNull
    private final SwitchVideoFlowConfig switchVideoFlowConfig;

    /**
     * Example: new UIFlowConfig() gives every wrapper an empty object.
     * getSmartHelpFlowConfig().getMinimumGapInHours() then asks JSONReadHelper.readInteger for a
     * key that is not present.
     */
    public UIFlowConfig() {
        this(new JSONObject());
    }

    public UIFlowConfig(@NonNull JSONObject config) {
        // The "smartHelp" sub-object is where SmartHelpFlowConfig looks for "minimumGapInHours"
        // and "resetSmartPlay".
        smartHelpFlowConfig = new SmartHelpFlowConfig(readConfigValue(config, "smartHelp"));
        castIconFlowConfig = new CastIconFlowConfig(readConfigValue(config, "castIcon"));
        smartInstallFlowConfig = new SmartInstallFlowConfig(readConfigValue(config, "smartInstall"));
        guidedAppInstallFlowConfig = new GuidedAppInstallFlowConfig(readConfigValue(config, "guidedAppInstall"));
        castIntroductionFlowConfig = new CastIntroductionFlowConfig(readConfigValue(config, "castIntroduction"));
        smartPlayFlowConfig = new SmartPlayFlowConfig(readConfigValue(config, "smartPlay"));
        // The JSON key is "autoDeviceSelection", which differs from the field and class names, so
        // renaming the field leaves the key that is read unchanged.
        automaticDeviceSelectionFlowConfig = new AutomaticDeviceSelectionFlowConfig(readConfigValue(config, "autoDeviceSelection"));
        deepLinkFlowConfig = new DeepLinkFlowConfig(readConfigValue(config, "deepLink"));
        disconnectFlowConfig = new DisconnectFlowConfig(readConfigValue(config, "disconnect"));
        helpFlowConfig = new HelpFlowConfig(readConfigValue(config, "help"));
        miniCastControllerFlowConfig = new MiniCastControllerFlowConfig(readConfigValue(config, "miniCastController"));
        castBarFlowConfig = new CastBarFlowConfig(readConfigValue(config, "castBar"));
        smartNotificationFlowConfig = new SmartNotificationFlowConfig(readConfigValue(config, "smartNotification"));
        switchVideoFlowConfig = new SwitchVideoFlowConfig(readConfigValue(config, "switchVideo"));
    }

    @NonNull
    private JSONObject readConfigValue(@NonNull JSONObject config, @NonNull String key) {
        // As on the card side, a separate empty JSONObject is created for each call that falls
        // back, so no two wrappers share a default instance.
        return JSONReadHelper.readJSONObject(config, key).getValueOrDefault(new JSONObject());
    }

    @NonNull
    public AutomaticDeviceSelectionFlowConfig getAutomaticDeviceSelectionFlowConfig() {
        return automaticDeviceSelectionFlowConfig;
    }

    @NonNull
    public CastBarFlowConfig getCastBarFlowConfig() {
        return castBarFlowConfig;
    }

    @NonNull
    public CastIconFlowConfig getCastIconFlowConfig() {
        return castIconFlowConfig;
    }

    @NonNull
    public CastIntroductionFlowConfig getCastIntroductionFlowConfig() {
        return castIntroductionFlowConfig;
    }

    @NonNull
    public DeepLinkFlowConfig getDeepLinkFlowConfig() {
        return deepLinkFlowConfig;
    }

    @NonNull
    public DisconnectFlowConfig getDisconnectFlowConfig() {
        return disconnectFlowConfig;
    }

    public GuidedAppInstallFlowConfig getGuidedAppInstallFlowConfig() {
        return guidedAppInstallFlowConfig;
    }

    @NonNull
    public HelpFlowConfig getHelpFlowConfig() {
        return helpFlowConfig;
    }

    @NonNull
    public MiniCastControllerFlowConfig getMiniCastControllerFlowConfig() {
        return miniCastControllerFlowConfig;
    }

    /**
     * Returns the same SmartHelpFlowConfig on every call. Its values are read from the "smartHelp"
     * sub-object each time one of its getters runs.
     */
    @NonNull
    public SmartHelpFlowConfig getSmartHelpFlowConfig() {
        return smartHelpFlowConfig;
    }

    @NonNull
    public SmartInstallFlowConfig getSmartInstallFlowConfig() {
        return smartInstallFlowConfig;
    }

    @NonNull
    public SmartNotificationFlowConfig getSmartNotificationFlowConfig() {
        return smartNotificationFlowConfig;
    }

    @NonNull
    public SmartPlayFlowConfig getSmartPlayFlowConfig() {
        return smartPlayFlowConfig;
    }

    @NonNull
    public SwitchVideoFlowConfig getSwitchVideoFlowConfig() {
        return switchVideoFlowConfig;
    }
}
