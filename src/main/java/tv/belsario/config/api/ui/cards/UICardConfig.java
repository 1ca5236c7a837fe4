/*
 * Splits a UI card configuration object into one typed wrapper per card, builds them all eagerly
 * in the constructor and then hands them out through getters. Each wrapper gets the sub-object
 * under its key, or a new empty JSONObject when the helper yields nothing. As a result every field
 * is non-null and no getter builds anything. The no-argument constructor runs the same path on an
 * empty object, so every card wrapper starts with an empty section.
 */
package tv.belsario.config.api.ui.cards;

import androidx.annotation.NonNull;

import org.json.JSONObject;

import tv.belsario.config.controller.JSONReadHelper;

public class UICardConfig {

    /**
     * All thirteen wrappers are final and are assigned exactly once in the constructor, each from
     * a different key of the incoming object.
     */
    @NonNull
    private final AppInstallCardConfig appInstallCardConfig;
    @NonNull
    private final CastBarCardConfig castBarCardConfig;
    @NonNull
    private final CastIconCardConfig castIconCardConfig;
    @NonNull
    private final CastIntroductionCardConfig castIntroductionCardConfig;
    @NonNull
    private final DeviceStatusCardConfig deviceStatusCardConfig;
    @NonNull
    private final FindingCardConfig findingCardConfig;
    @NonNull
    private final GuidedAppInstallCardConfig guidedAppInstallCardConfig;
    @NonNull
    private final ManualAppInstallCardConfig manualAppInstallCardConfig;
    @NonNull
    private final MiniCastControllerCardConfig miniCastControllerCardConfig;
    @NonNull
    private final PairingCardConfig pairingCardConfig;
    @NonNull
    private final PlayerCardConfig playerCardConfig;
    @NonNull
    private final SmartInstallCardConfig smartInstallCardConfig;
    @NonNull
    private final SmartPlayCardConfig smartPlayCardConfig;

    /**
     * Example: new UICardConfig() passes {}, so readConfigValue returns an empty object for each
     * key. A later getCastBarCardConfig().getPlayingTitle() then fails at the missing "playing"
     * section and returns Maybe.ofNothing().
     */
    public UICardConfig() {
        this(new JSONObject());
    }

    public UICardConfig(@NonNull JSONObject config) {
        castIntroductionCardConfig = new CastIntroductionCardConfig(readConfigValue(config, "castIntroduction"));
        smartInstallCardConfig = new SmartInstallCardConfig(readConfigValue(config, "smartInstall"));
        findingCardConfig = new FindingCardConfig(readConfigValue(config, "finding"));
        castIconCardConfig = new CastIconCardConfig(readConfigValue(config, "castIcon"));
        smartPlayCardConfig = new SmartPlayCardConfig(readConfigValue(config, "smartPlay"));
        deviceStatusCardConfig = new DeviceStatusCardConfig(readConfigValue(config, "deviceStatus"));
        miniCastControllerCardConfig = new MiniCastControllerCardConfig(readConfigValue(config, "miniCastController"));
        // The "castBar" sub-object is where CastBarCardConfig expects its state sections, such as
        // "playing" and "notConnected", to be nested.
        castBarCardConfig = new CastBarCardConfig(readConfigValue(config, "castBar"));
        pairingCardConfig = new PairingCardConfig(readConfigValue(config, "pairing"));
        appInstallCardConfig = new AppInstallCardConfig(readConfigValue(config, "appInstall"));
        manualAppInstallCardConfig = new ManualAppInstallCardConfig(readConfigValue(config, "manualAppInstall"));
        playerCardConfig = new PlayerCardConfig(readConfigValue(config, "player"));
        guidedAppInstallCardConfig = new GuidedAppInstallCardConfig(readConfigValue(config, "guidedAppInstall"));
    }

    @NonNull
    private JSONObject readConfigValue(@NonNull JSONObject config, @NonNull String key) {
        // The new JSONObject() argument is evaluated on every call, so each wrapper that falls
        // back gets its own empty instance instead of sharing one.
        return JSONReadHelper.readJSONObject(config, key).getValueOrDefault(new JSONObject());
    }

    /**
     * Each getter returns the instance built in the constructor, so repeated calls give the same
     * object.
     */
    @NonNull
    public AppInstallCardConfig getAppInstallCardConfig() { return appInstallCardConfig; }

    @NonNull
    public CastBarCardConfig getCastBarCardConfig() {
        return castBarCardConfig;
    }

    @NonNull
    public CastIconCardConfig getCastIconCardConfig() {
        return castIconCardConfig;
    }

    @NonNull
    public CastIntroductionCardConfig getCastIntroductionCardConfig() {
        return castIntroductionCardConfig;
    }

    @NonNull
    public DeviceStatusCardConfig getDeviceStatusCardConfig() {
        return deviceStatusCardConfig;
    }

    @NonNull
    public FindingCardConfig getFindingCardConfig() {
        return findingCardConfig;
    }

    @NonNull
    public GuidedAppInstallCardConfig getGuidedAppInstallCardConfig() { return guidedAppInstallCardConfig; }

    @NonNull
    public ManualAppInstallCardConfig getManualAppInstallCardConfig() { return manualAppInstallCardConfig; }

    @NonNull
    public MiniCastControllerCardConfig getMiniCastControllerCardConfig() {
        return miniCastControllerCardConfig;
    }

    @NonNull
    public PairingCardConfig getPairingCardConfig() { return pairingCardConfig; }

    @NonNull
    public PlayerCardConfig getPlayerCardConfig() { return playerCardConfig; }

    @NonNull
    public SmartInstallCardConfig getSmartInstallCardConfig() {
        return smartInstallCardConfig;
    }

    @NonNull
    public SmartPlayCardConfig getSmartPlayCardConfig() { return smartPlayCardConfig; }
}
