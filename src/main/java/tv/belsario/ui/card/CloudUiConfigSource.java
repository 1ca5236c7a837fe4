/*
 * Layers cloud-delivered UI settings on top of the values the superclass returns, which is built
 * from the optional delegate passed to the constructor. Each getter first takes the superclass
 * value, then asks the ConfigManager for the UIConfig and, if one is available, reads the matching
 * cloud field with the superclass value passed in as the fallback. If the UIConfig cannot be
 * loaded, the superclass value is returned unchanged. The layout getters take a raw cloud string
 * and map it through LayoutsConfig.CardLayout.ofType, keeping the default on null or on a rejected
 * name. The Chromecast sync type is read from the screen-device config instead of the UIConfig,
 * and no cloud result is cached between calls.
 */
package tv.belsario.ui.card;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONObject;

import tv.belsario.api.LayoutsConfig;
import tv.belsario.config.api.ConfigDBException;
import tv.belsario.config.api.ConfigManager;
import tv.belsario.config.api.ScreenDeviceConfig;
import tv.belsario.config.api.ui.UIConfig;
import tv.belsario.device.filter.DeviceType;
import tv.belsario.utils.Logger;

public class CloudUiConfigSource extends DelegatingCardConfig {

    /**
     * Tag for every warning and error this class writes through Logger, so the cloud-config
     * fallbacks can be found together in the log.
     */
    private static final String LOG_TAG = "CloudUiConfigSource";

    /**
     * Source of both the UIConfig and the screen-device config. It is queried on every getter
     * call, so whatever it holds at call time is what the getters see.
     */
    @NonNull
    private final ConfigManager configManager;

    /**
     * The delegate may be null and is handed straight to the superclass, which supplies every
     * fallback value here. The config manager must not be null: loadUiConfig calls it without a
     * null check, and the resulting exception is not caught there.
     */
    public CloudUiConfigSource(@Nullable UiConfigSource delegate, @NonNull ConfigManager configManager) {

        super(delegate);
        this.configManager = configManager;
    }

    // Returns null while the cloud UI config is not yet available
    @Nullable
    private UIConfig loadUiConfig() {
        // Starting from null means the method returns null both when getUIConfig throws and when
        // it returns null itself; the getters treat both cases the same way.
        UIConfig uiConfig = null;
        try{
            // The UIConfig is fetched once per getter call, so one getter never mixes two configs,
            // but consecutive getters can see different configs if the manager's contents change
            // between them.
            uiConfig = configManager.getUIConfig();
        } catch (ConfigDBException exception) {
            // A ConfigDBException is treated as "not ready yet" rather than a failure: it is
            // logged only as a warning and the caller falls back to its default. Other exception
            // types are not caught here and propagate to whoever called the getter.
            Logger.w(LOG_TAG, "UI Config not ready");
        }
        return uiConfig;
    }

    /**
     * Reads the enable flag of the cast-icon flow section. Other getters (isReconnectEnabled,
     * isPollingEnabled, isLegacyModeEnabled) read enable flags of different flow sections, so they
     * are independent switches.
     */
    @Override
    public boolean isAutoStartEnabled() {
        // The superclass value is computed before the cloud lookup, even when the cloud value ends
        // up replacing it, because it is needed as the fallback argument. This order repeats in
        // every getter below.
        boolean defaultValue = super.isAutoStartEnabled();
        UIConfig cfg = loadUiConfig();

        // Example: if getUIConfig threw ConfigDBException, cfg is null and the superclass value is
        // returned as is. If the config loaded, the cloud flag decides, with the superclass value
        // handed over as its fallback.
        if (cfg != null) {
            return cfg.getUIFlowConfig().getCastIconFlowConfig().enable().getValueOrDefault(defaultValue);
        } else {
            return defaultValue;
        }
    }

    /**
     * Driven by the cast-icon flow's fastCast flag rather than by a card-level setting, so changes
     * to that cloud field change this answer.
     */
    @Override
    public boolean isCardEnabled() {
        boolean defaultValue = super.isCardEnabled();
        UIConfig cfg = loadUiConfig();

        if (cfg != null) {
            return cfg.getUIFlowConfig().getCastIconFlowConfig().fastCast().getValueOrDefault(defaultValue);
        } else {
            return defaultValue;
        }
    }

    /**
     * Driven by the cast-icon flow's shouldShowOnNoAvailableDevices flag.
     */
    @Override
    public boolean isSecondaryEnabled() {
        boolean defaultValue = super.isSecondaryEnabled();
        UIConfig cfg = loadUiConfig();

        if (cfg != null) {
            return cfg.getUIFlowConfig().getCastIconFlowConfig().shouldShowOnNoAvailableDevices().getValueOrDefault(defaultValue);
        } else {
            return defaultValue;
        }
    }

    /**
     * Returns the automatic-device-selection flow's minimum wait time since discovery started
     * exactly as the cloud gives it. No conversion or range check is applied, so a cloud value of
     * 0 or a negative number reaches the caller unchanged.
     */
    @Override
    public int getRetryLimit() {
        int defaultValue = super.getRetryLimit();
        UIConfig cfg = loadUiConfig();

        if (cfg != null) {
            return cfg.getUIFlowConfig().getAutomaticDeviceSelectionFlowConfig().getMinimumWaitTimeInSecondsSinceDiscoveryStarted().getValueOrDefault(defaultValue);
        } else {
            return defaultValue;
        }
    }

    /**
     * Driven by the cast-bar flow's showOnlyNonChromeCastDevices field.
     */
    @Override
    public boolean isHeaderHidden() {
        boolean defaultValue = super.isHeaderHidden();
        UIConfig cfg = loadUiConfig();

        if (cfg != null) {
            return cfg.getUIFlowConfig().getCastBarFlowConfig().getShowOnlyNonChromeCastDevices().getValueOrDefault(defaultValue);
        } else {
            return defaultValue;
        }
    }

    /**
     * The five cast-bar visibility getters from here on each map to one cast-bar flow state. This
     * one uses the no-device-available state.
     */
    @Override
    public boolean isCloseButtonShown() {
        boolean defaultValue = super.isCloseButtonShown();
        UIConfig cfg = loadUiConfig();

        if (cfg != null) {
            return cfg.getUIFlowConfig().getCastBarFlowConfig().getNoDeviceAvailableStateVisibility().getValueOrDefault(defaultValue);
        } else {
            return defaultValue;
        }
    }

    /**
     * Uses the cast-bar flow's visibility flag for the not-connected state.
     */
    @Override
    public boolean isSkipButtonShown() {
        boolean defaultValue = super.isSkipButtonShown();
        UIConfig cfg = loadUiConfig();

        if (cfg != null) {
            return cfg.getUIFlowConfig().getCastBarFlowConfig().getNotConnectedStateVisibility().getValueOrDefault(defaultValue);
        } else {
            return defaultValue;
        }
    }

    /**
     * Uses the cast-bar flow's visibility flag for the connected state.
     */
    @Override
    public boolean isRetryButtonShown() {
        boolean defaultValue = super.isRetryButtonShown();
        UIConfig cfg = loadUiConfig();

        if (cfg != null) {
            return cfg.getUIFlowConfig().getCastBarFlowConfig().getConnectedStateVisibility().getValueOrDefault(defaultValue);
        } else {
            return defaultValue;
        }
    }

    /**
     * Uses the cast-bar flow's visibility flag for the connecting state.
     */
    @Override
    public boolean isLearnMoreShown() {
        boolean defaultValue = super.isLearnMoreShown();
        UIConfig cfg = loadUiConfig();

        if (cfg != null) {
            return cfg.getUIFlowConfig().getCastBarFlowConfig().getConnectingStateVisibility().getValueOrDefault(defaultValue);
        } else {
            return defaultValue;
        }
    }

    /**
     * Uses the cast-bar flow's visibility flag for the playing state.
     */
    @Override
    public boolean isDeviceIconShown() {
        boolean defaultValue = super.isDeviceIconShown();
        UIConfig cfg = loadUiConfig();

        if (cfg != null) {
            return cfg.getUIFlowConfig().getCastBarFlowConfig().getPlayingStateVisibility().getValueOrDefault(defaultValue);
        } else {
            return defaultValue;
        }
    }

    /**
     * Layout of the finding card. The pattern here is shared by the other CardLayout getters: read
     * the raw string, parse it, and keep the default on any problem.
     */
    @NonNull
    @Override
    public LayoutsConfig.CardLayout getPrimaryCardLayout() {
        LayoutsConfig.CardLayout defaultValue = super.getPrimaryCardLayout();
        UIConfig cfg = loadUiConfig();

        if (cfg != null) {
            // getValue is used instead of getValueOrDefault because the fallback is a CardLayout,
            // not a string. A null result means the cloud holds no layout, and parsing is skipped.
            String cloudValue = cfg.getUICardConfig().getFindingCardConfig().getLayoutType().getValue();
            if (cloudValue != null) {
                try {
                    // ofType rejects a name it does not know by throwing IllegalArgumentException.
                    // Example: a cloud string matching no layout logs a warning with the exception
                    // text, and control falls through to return the superclass layout.
                    return LayoutsConfig.CardLayout.ofType(cloudValue);
                } catch (IllegalArgumentException e) {
                    Logger.w(LOG_TAG, e.getLocalizedMessage());
                }
            }
        }
        return defaultValue;
    }

    /**
     * Header text comes from the finding card's device title.
     */
    @NonNull
    @Override
    public String getHeaderText() {
        String defaultValue = super.getHeaderText();
        UIConfig cfg = loadUiConfig();

        if (cfg != null) {
            return cfg.getUICardConfig().getFindingCardConfig().getCardFindingDeviceTitle().getValueOrDefault(defaultValue);
        } else {
            return defaultValue;
        }
    }

    /**
     * Footer text comes from the finding card's device subtitle.
     */
    @NonNull
    @Override
    public String getFooterText() {
        String defaultValue = super.getFooterText();
        UIConfig cfg = loadUiConfig();

        if (cfg != null) {
            return cfg.getUICardConfig().getFindingCardConfig().getCardFindingDeviceSubtitle().getValueOrDefault(defaultValue);
        } else {
            return defaultValue;
        }
    }

    /**
     * Primary action text comes from the finding card's confirm-action label.
     */
    @NonNull
    @Override
    public String getActionText() {
        String defaultValue = super.getActionText();
        UIConfig cfg = loadUiConfig();

        if (cfg != null) {
            return cfg.getUICardConfig().getFindingCardConfig().getCardFindingDeviceConfirmActionLabel().getValueOrDefault(defaultValue);
        } else {
            return defaultValue;
        }
    }

    /**
     * Secondary action text comes from the finding card's single-device string.
     */
    @NonNull
    @Override
    public String getSecondaryActionText() {
        String defaultValue = super.getSecondaryActionText();
        UIConfig cfg = loadUiConfig();

        if (cfg != null) {
            return cfg.getUICardConfig().getFindingCardConfig().getSingleDevice().getValueOrDefault(defaultValue);
        } else {
            return defaultValue;
        }
    }

    /**
     * Tertiary action text comes from the finding card's multiple-device string.
     */
    @NonNull
    @Override
    public String getTertiaryActionText() {
        String defaultValue = super.getTertiaryActionText();
        UIConfig cfg = loadUiConfig();

        if (cfg != null) {
            return cfg.getUICardConfig().getFindingCardConfig().getMultipleDevice().getValueOrDefault(defaultValue);
        } else {
            return defaultValue;
        }
    }

    /**
     * Layout of the cast-introduction card, parsed and defaulted the same way as the primary
     * layout.
     */
    @NonNull
    @Override
    public LayoutsConfig.CardLayout getSecondaryCardLayout() {
        LayoutsConfig.CardLayout defaultValue = super.getSecondaryCardLayout();
        UIConfig cfg = loadUiConfig();

        if (cfg != null) {
            String cloudValue = cfg.getUICardConfig().getCastIntroductionCardConfig().getLayoutType().getValue();
            if (cloudValue != null) {
                try {
                    return LayoutsConfig.CardLayout.ofType(cloudValue);
                } catch (IllegalArgumentException e) {
                    Logger.w(LOG_TAG, e.getLocalizedMessage());
                }
            }
        }
        return defaultValue;
    }

    /**
     * Title text of the cast-introduction card.
     */
    @NonNull
    @Override
    public String getCastTitle() {
        String defaultValue = super.getCastTitle();
        UIConfig cfg = loadUiConfig();

        if (cfg != null) {
            return cfg.getUICardConfig().getCastIntroductionCardConfig().getTitle().getValueOrDefault(defaultValue);
        } else {
            return defaultValue;
        }
    }

    @NonNull
    @Override
    public CharSequence getSubtitle() {
        // Only the cloud branch converts the default. The CharSequence is flattened with toString
        // to serve as the String fallback, so any styling spans in the superclass value are absent
        // from what this branch returns. The null-config branch returns the original CharSequence
        // untouched.
        CharSequence defaultValue = super.getSubtitle();
        UIConfig cfg = loadUiConfig();

        if (cfg != null) {
            // toString is called without a null check, so this branch needs the superclass value
            // to be non-null.
            return cfg.getUICardConfig().getCastIntroductionCardConfig().getSubtitle().getValueOrDefault(defaultValue.toString());
        } else {
            return defaultValue;
        }
    }

    /**
     * Button text comes from the cast-introduction card's confirm-action label.
     */
    @NonNull
    @Override
    public String getCastButtonText() {
        String defaultValue = super.getCastButtonText();
        UIConfig cfg = loadUiConfig();

        if (cfg != null) {
            return cfg.getUICardConfig().getCastIntroductionCardConfig().getConfirmActionLabel().getValueOrDefault(defaultValue);
        } else {
            return defaultValue;
        }
    }

    // ---------- Smart Install Card UI ----------

    @Override
    @NonNull
    public LayoutsConfig.CardLayout getTertiaryCardLayout() {
        // Layout of the smart-install card, parsed and defaulted like the other CardLayout
        // getters.
        LayoutsConfig.CardLayout defaultValue = super.getTertiaryCardLayout();
        UIConfig cfg = loadUiConfig();

        if (cfg != null) {
            String cloudValue = cfg.getUICardConfig().getSmartInstallCardConfig().getLayoutType().getValue();
            if (cloudValue != null) {
                try {
                    return LayoutsConfig.CardLayout.ofType(cloudValue);
                } catch (IllegalArgumentException e) {
                    Logger.w(LOG_TAG, e.getLocalizedMessage());
                }
            }
        }
        return defaultValue;
    }

    /**
     * Title of the smart-install card.
     */
    @Override
    @NonNull
    public String getDetectedTitle() {
        String defaultValue = super.getDetectedTitle();
        UIConfig cfg = loadUiConfig();

        if (cfg != null) {
            return cfg.getUICardConfig().getSmartInstallCardConfig().getTitle().getValueOrDefault(defaultValue);
        } else {
            return defaultValue;
        }
    }

    @Override
    @NonNull
    public CharSequence getAutoInstallPrompt() {
        // Takes the smart-install card's subtitle. The default is flattened with toString on the
        // cloud branch, in the same way as getSubtitle.
        CharSequence defaultValue = super.getAutoInstallPrompt();
        UIConfig cfg = loadUiConfig();

        if (cfg != null) {
            return cfg.getUICardConfig().getSmartInstallCardConfig().getSubtitle().getValueOrDefault(defaultValue.toString());
        } else {
            return defaultValue;
        }
    }

    /**
     * Confirm-action label of the smart-install card.
     */
    @Override
    @NonNull
    public String getInstallButtonText() {
        String defaultValue = super.getInstallButtonText();
        UIConfig cfg = loadUiConfig();

        if (cfg != null) {
            return cfg.getUICardConfig().getSmartInstallCardConfig().getConfirmActionLabel().getValueOrDefault(defaultValue);
        } else {
            return defaultValue;
        }
    }

    /**
     * Guided-mode title of the smart-install card.
     */
    @Override
    @NonNull
    public String getDetectedHeading() {
        String defaultValue = super.getDetectedHeading();
        UIConfig cfg = loadUiConfig();

        if (cfg != null) {
            return cfg.getUICardConfig().getSmartInstallCardConfig().getGuidedTitle().getValueOrDefault(defaultValue);
        } else {
            return defaultValue;
        }
    }

    /**
     * Guided-mode subtitle of the smart-install card.
     */
    @Override
    @NonNull
    public String getInstallInstructions() {
        String defaultValue = super.getInstallInstructions();
        UIConfig cfg = loadUiConfig();

        if (cfg != null) {
            return cfg.getUICardConfig().getSmartInstallCardConfig().getGuidedSubtitle().getValueOrDefault(defaultValue);
        } else {
            return defaultValue;
        }
    }

    /**
     * Guided-mode confirm-action label of the smart-install card.
     */
    @Override
    @NonNull
    public String getContinueButtonText() {
        String defaultValue = super.getContinueButtonText();
        UIConfig cfg = loadUiConfig();

        if (cfg != null) {
            return cfg.getUICardConfig().getSmartInstallCardConfig().getGuidedConfirmActionLabel().getValueOrDefault(defaultValue);
        } else {
            return defaultValue;
        }
    }

    /**
     * The cloud source is the smart-install card's multi-device title.
     */
    @Override
    @NonNull
    public CharSequence getDevicesDetectedTitle() {
        // This has the same CharSequence-to-String narrowing as getSubtitle when the cloud config
        // is present.
        CharSequence defaultValue = super.getDevicesDetectedTitle();
        UIConfig cfg = loadUiConfig();

        if (cfg != null) {
            return cfg.getUICardConfig().getSmartInstallCardConfig().getMultiDeviceTitle().getValueOrDefault(defaultValue.toString());
        } else {
            return defaultValue;
        }
    }

    /**
     * The cloud source is the smart-install card's multi-device subtitle.
     */
    @Override
    @NonNull
    public CharSequence getInstallPrompt() {
        // This has the same CharSequence-to-String narrowing as getSubtitle when the cloud config
        // is present.
        CharSequence defaultValue = super.getInstallPrompt();
        UIConfig cfg = loadUiConfig();

        if (cfg != null) {
            return cfg.getUICardConfig().getSmartInstallCardConfig().getMultiDeviceSubtitle().getValueOrDefault(defaultValue.toString());
        } else {
            return defaultValue;
        }
    }

    // ---------- App Install Card UI ----------

    @Override
    @NonNull
    public String getInstallConfirmText() {
        // The app-install card getters start here. This one uses the prompt's confirm-action
        // label; the prompt's title and subtitle are read further down by getCastIntroMessage and
        // getAutoInstallMessage.
        String defaultValue = super.getInstallConfirmText();
        UIConfig cfg = loadUiConfig();

        if (cfg != null) {
            return cfg.getUICardConfig().getAppInstallCardConfig().getPromptConfirmActionLabel().getValueOrDefault(defaultValue);
        } else {
            return defaultValue;
        }
    }

    /**
     * Text shown while handing off to the app store, taken from the app-install card.
     */
    @Override
    @NonNull
    public String getLaunchingInstallMessage() {
        String defaultValue = super.getLaunchingInstallMessage();
        UIConfig cfg = loadUiConfig();

        if (cfg != null) {
            return cfg.getUICardConfig().getAppInstallCardConfig().getLaunchAppStoreTitle().getValueOrDefault(defaultValue);
        } else {
            return defaultValue;
        }
    }

    /**
     * Confirmation title of the app-install card.
     */
    @Override
    @NonNull
    public String getSecurityPromptMessage() {
        String defaultValue = super.getSecurityPromptMessage();
        UIConfig cfg = loadUiConfig();

        if (cfg != null) {
            return cfg.getUICardConfig().getAppInstallCardConfig().getConfirmationTitle().getValueOrDefault(defaultValue);
        } else {
            return defaultValue;
        }
    }

    /**
     * Confirmation title of the app-install card used for the keypad variant.
     */
    @Override
    @NonNull
    public String getKeypadConfirmMessage() {
        String defaultValue = super.getKeypadConfirmMessage();
        UIConfig cfg = loadUiConfig();

        if (cfg != null) {
            return cfg.getUICardConfig().getAppInstallCardConfig().getConfirmationKeypadTitle().getValueOrDefault(defaultValue);
        } else {
            return defaultValue;
        }
    }

    @Override
    public String getWaitingForInstallMessage() {
        String defaultValue = super.getWaitingForInstallMessage();
        UIConfig cfg = loadUiConfig();

        if (cfg != null) {
            return cfg.getUICardConfig().getAppInstallCardConfig().getWaitingTitle().getValueOrDefault(defaultValue);
        } else {
            return defaultValue;
        }
    }

    /**
     * Not-started text of the app-install card.
     */
    @Override
    public String getInstallNotStartedText() {
        String defaultValue = super.getInstallNotStartedText();
        UIConfig cfg = loadUiConfig();

        if (cfg != null) {
            return cfg.getUICardConfig().getAppInstallCardConfig().getInstallNotStartedText().getValueOrDefault(defaultValue);
        } else {
            return defaultValue;
        }
    }

    /**
     * Retry-action label of the app-install card.
     */
    @Override
    public String getRetryButtonText() {
        String defaultValue = super.getRetryButtonText();
        UIConfig cfg = loadUiConfig();

        if (cfg != null) {
            return cfg.getUICardConfig().getAppInstallCardConfig().getRetryActionLabel().getValueOrDefault(defaultValue);
        } else {
            return defaultValue;
        }
    }

    /**
     * Success title of the app-install card.
     */
    @Override
    public String getInstallSuccessMessage() {
        String defaultValue = super.getInstallSuccessMessage();
        UIConfig cfg = loadUiConfig();

        if (cfg != null) {
            return cfg.getUICardConfig().getAppInstallCardConfig().getSuccessTitle().getValueOrDefault(defaultValue);
        } else {
            return defaultValue;
        }
    }

    /**
     * Failure title of the app-install card.
     */
    @Override
    @NonNull
    public String getInstallFailedTitle() {
        String defaultValue = super.getInstallFailedTitle();
        UIConfig cfg = loadUiConfig();

        if (cfg != null) {
            return cfg.getUICardConfig().getAppInstallCardConfig().getFailureTitle().getValueOrDefault(defaultValue);
        } else {
            return defaultValue;
        }
    }

    /**
     * Failure subtitle of the app-install card.
     */
    @Override
    @NonNull
    public String getInstallFailedMessage() {
        String defaultValue = super.getInstallFailedMessage();
        UIConfig cfg = loadUiConfig();

        if (cfg != null) {
            return cfg.getUICardConfig().getAppInstallCardConfig().getFailureSubTitle().getValueOrDefault(defaultValue);
        } else {
            return defaultValue;
        }
    }

    /**
     * Confirm-action label shown on the app-install failure state.
     */
    @Override
    @NonNull
    public String getOkButtonText() {
        String defaultValue = super.getOkButtonText();
        UIConfig cfg = loadUiConfig();

        if (cfg != null) {
            return cfg.getUICardConfig().getAppInstallCardConfig().getFailureConfirmActionLabel().getValueOrDefault(defaultValue);
        } else {
            return defaultValue;
        }
    }

    // ---------- Manual Install Card UI ----------

    @Override
    @NonNull
    public String getManualInstallMessage() {
        // Title of the manual app-install card.
        String defaultValue = super.getManualInstallMessage();
        UIConfig cfg = loadUiConfig();

        if (cfg != null) {
            return cfg.getUICardConfig().getManualAppInstallCardConfig().getTitle().getValueOrDefault(defaultValue);
        } else {
            return defaultValue;
        }
    }

    @Override
    @NonNull
    public String getGotItTitle() {
        // Confirm-action label of the manual app-install card. It is a different cloud field from
        // getGotItButtonText, which reads the guided card.
        String defaultValue = super.getGotItTitle();
        UIConfig cfg = loadUiConfig();

        if (cfg != null) {
            return cfg.getUICardConfig().getManualAppInstallCardConfig().getConfirmActionLabel().getValueOrDefault(defaultValue);
        } else {
            return defaultValue;
        }
    }

    // ---------- Guided Install Card UI ----------

    @Override
    public String getFollowStepsMessage() {
        // Title of the guided app-install card.
        String defaultValue = super.getFollowStepsMessage();
        UIConfig cfg = loadUiConfig();

        if (cfg != null) {
            return cfg.getUICardConfig().getGuidedAppInstallCardConfig().getTitle().getValueOrDefault(defaultValue);
        } else {
            return defaultValue;
        }
    }

    @Override
    @NonNull
    public String getGotItButtonText() {
        // Confirm-action label of the guided app-install card.
        String defaultValue = super.getGotItButtonText();
        UIConfig cfg = loadUiConfig();

        if (cfg != null) {
            return cfg.getUICardConfig().getGuidedAppInstallCardConfig().getConfirmActionLabel().getValueOrDefault(defaultValue);
        } else {
            return defaultValue;
        }
    }

    @Override
    public JSONObject getPlatformOptions(String platform) {
        // The platform argument reaches only the superclass. The cloud lookup reads the
        // smart-install flow's guided JSON without using the platform, so when the config loads,
        // the cloud part of the answer does not vary by platform.
        JSONObject defaultValue = super.getPlatformOptions(platform);
        UIConfig cfg = loadUiConfig();

        if (cfg != null) {
            return cfg.getUIFlowConfig().getSmartInstallFlowConfig().getGuided().getValueOrDefault(defaultValue);
        } else {
            return defaultValue;
        }
    }

    @Override
    public JSONObject getPlatformOverrides(String platform) {
        // As with getPlatformOptions, the platform argument affects only the superclass fallback.
        // The cloud side reads the guided-app-install flow's JSON.
        JSONObject defaultValue = super.getPlatformOverrides(platform);
        UIConfig cfg = loadUiConfig();

        if (cfg != null) {
            return cfg.getUIFlowConfig().getGuidedAppInstallFlowConfig().getGuidedAppInstall().getValueOrDefault(defaultValue);
        } else {
            return defaultValue;
        }
    }

    @Override
    @NonNull
    public String getCardImageUrl(String cardId) {
        // Unlike the platform getters, cardId is passed to both the superclass and
        // getRemoteImageUrl, so the cloud image is looked up for each card separately.
        String defaultValue = super.getCardImageUrl(cardId);
        UIConfig cfg = loadUiConfig();

        if (cfg != null) {
            return cfg.getUICardConfig().getGuidedAppInstallCardConfig().getRemoteImageUrl(cardId).getValueOrDefault(defaultValue);
        } else {
            return defaultValue;
        }
    }

    @Override
    @NonNull
    public JSONObject getInstallStepsJson(String cardId) {
        // cardId selects the guided-app-install card's instructions in the cloud and also the
        // superclass fallback, so each card gets its own JSON.
        JSONObject defaultValue = super.getInstallStepsJson(cardId);
        UIConfig cfg = loadUiConfig();

        if (cfg != null) {
            return cfg.getUICardConfig().getGuidedAppInstallCardConfig().getInstructions(cardId).getValueOrDefault(defaultValue);
        } else {
            return defaultValue;
        }
    }

    @Override
    @NonNull
    public String getInterstitialTypeName() {
        // Returns the player card's layout string unparsed. Unlike the CardLayout getters, no
        // ofType check is made, so any cloud string reaches the caller.
        String defaultValue = super.getInterstitialTypeName();
        UIConfig cfg = loadUiConfig();

        if (cfg != null) {
            return cfg.getUICardConfig().getPlayerCardConfig().getCardPlayerLayout().getValueOrDefault(defaultValue);
        } else {
            return defaultValue;
        }
    }

    @Override
    public boolean isInterstitialEnabled() {
        // Reads showProgressBarAtTop from the mini-cast-controller card. isSessionKeptAlive reads
        // a field with the same name from the cast-bar card, so the two settings are independent.
        boolean defaultValue = super.isInterstitialEnabled();
        UIConfig cfg = loadUiConfig();

        if (cfg != null) {
            return cfg.getUICardConfig().getMiniCastControllerCardConfig().showProgressBarAtTop().getValueOrDefault(defaultValue);
        } else {
            return defaultValue;
        }
    }

    @NonNull
    @Override
    public String getFirstHeaderText() {
        // The cast-bar card text getters start here. This one uses the no-device-available title.
        String defaultValue = super.getFirstHeaderText();
        UIConfig cfg = loadUiConfig();

        if (cfg != null) {
            return cfg.getUICardConfig().getCastBarCardConfig().getNoDeviceAvailableTitle().getValueOrDefault(defaultValue);
        } else {
            return defaultValue;
        }
    }

    @NonNull
    @Override
    public String getFirstFooterText() {
        // Subtitle of the cast-bar card's no-device-available state.
        String defaultValue = super.getFirstFooterText();
        UIConfig cfg = loadUiConfig();

        if (cfg != null) {
            return cfg.getUICardConfig().getCastBarCardConfig().getNoDeviceAvailableSubTitle().getValueOrDefault(defaultValue);
        } else {
            return defaultValue;
        }
    }

    @NonNull
    @Override
    public String getConnectedDeviceTitle() {
        // Title of the cast-bar card's not-connected, single-device state.
        String defaultValue = super.getConnectedDeviceTitle();
        UIConfig cfg = loadUiConfig();

        if (cfg != null) {
            return cfg.getUICardConfig().getCastBarCardConfig().getNotConnectedSingleDeviceTitle().getValueOrDefault(defaultValue);
        } else {
            return defaultValue;
        }
    }

    @NonNull
    @Override
    public String getStartCastingButtonText() {
        // Subtitle of the cast-bar card's not-connected, single-device state, used here as button
        // text.
        String defaultValue = super.getStartCastingButtonText();
        UIConfig cfg = loadUiConfig();

        if (cfg != null) {
            return cfg.getUICardConfig().getCastBarCardConfig().getNotConnectedSingleDeviceSubTitle().getValueOrDefault(defaultValue);
        } else {
            return defaultValue;
        }
    }

    @NonNull
    @Override
    public String getSelectedDeviceTitle() {
        // Title of the cast-bar card's not-connected, multiple-device state.
        String defaultValue = super.getSelectedDeviceTitle();
        UIConfig cfg = loadUiConfig();

        if (cfg != null) {
            return cfg.getUICardConfig().getCastBarCardConfig().getNotConnectedMultipleDeviceTitle().getValueOrDefault(defaultValue);
        } else {
            return defaultValue;
        }
    }

    @NonNull
    @Override
    public String getSelectDeviceHint() {
        // Subtitle of the cast-bar card's not-connected, multiple-device state.
        String defaultValue = super.getSelectDeviceHint();
        UIConfig cfg = loadUiConfig();

        if (cfg != null) {
            return cfg.getUICardConfig().getCastBarCardConfig().getNotConnectedMultipleDeviceSubTitle().getValueOrDefault(defaultValue);
        } else {
            return defaultValue;
        }
    }

    @NonNull
    @Override
    public String getConnectingDeviceTitle() {
        // Cast-bar card's connected title.
        String defaultValue = super.getConnectingDeviceTitle();
        UIConfig cfg = loadUiConfig();

        if (cfg != null) {
            return cfg.getUICardConfig().getCastBarCardConfig().getConnectedTitle().getValueOrDefault(defaultValue);
        } else {
            return defaultValue;
        }
    }

    @NonNull
    @Override
    public String getConnectedTitle() {
        // Cast-bar card's connected subtitle.
        String defaultValue = super.getConnectedTitle();
        UIConfig cfg = loadUiConfig();

        if (cfg != null) {
            return cfg.getUICardConfig().getCastBarCardConfig().getConnectedSubTitle().getValueOrDefault(defaultValue);
        } else {
            return defaultValue;
        }
    }

    @NonNull
    @Override
    public String getConnectedDeviceName() {
        // Cast-bar card's connecting title. The connecting subtitle is read separately by
        // getCastingStatus.
        String defaultValue = super.getConnectedDeviceName();
        UIConfig cfg = loadUiConfig();

        if (cfg != null) {
            return cfg.getUICardConfig().getCastBarCardConfig().getConnectingTitle().getValueOrDefault(defaultValue);
        } else {
            return defaultValue;
        }
    }

    @NonNull
    @Override
    public LayoutsConfig.CardLayout getInterstitialCardLayout() {
        // Layout of the cast-icon card, parsed and defaulted like the other CardLayout getters. It
        // is unrelated to the player-card string returned by getInterstitialTypeName.
        LayoutsConfig.CardLayout defaultValue = super.getInterstitialCardLayout();
        UIConfig cfg = loadUiConfig();

        if (cfg != null) {
            String cloudValue = cfg.getUICardConfig().getCastIconCardConfig().getLayoutType().getValue();
            if (cloudValue != null) {
                try {
                    return LayoutsConfig.CardLayout.ofType(cloudValue);
                } catch (IllegalArgumentException e) {
                    Logger.w(LOG_TAG, e.getLocalizedMessage());
                }
            }
        }
        return defaultValue;
    }

    @NonNull
    @Override
    public String getConnectToTitle() {
        // Text line of the cast-icon card.
        String defaultValue = super.getConnectToTitle();
        UIConfig cfg = loadUiConfig();

        if (cfg != null) {
            return cfg.getUICardConfig().getCastIconCardConfig().getTextLine().getValueOrDefault(defaultValue);
        } else {
            return defaultValue;
        }
    }

    @NonNull
    @Override
    public String getConnectToButtonText() {
        // Title of the cast-icon card, returned as button text.
        String defaultValue = super.getConnectToButtonText();
        UIConfig cfg = loadUiConfig();

        if (cfg != null) {
            return cfg.getUICardConfig().getCastIconCardConfig().getTitle().getValueOrDefault(defaultValue);
        } else {
            return defaultValue;
        }
    }

    @NonNull
    @Override
    public String getNoDevicesTitle() {
        // No-devices title of the cast-icon card.
        String defaultValue = super.getNoDevicesTitle();
        UIConfig cfg = loadUiConfig();

        if (cfg != null) {
            return cfg.getUICardConfig().getCastIconCardConfig().getNoDevicesTitle().getValueOrDefault(defaultValue);
        } else {
            return defaultValue;
        }
    }

    @NonNull
    @Override
    public String getNoDevicesMessage() {
        // No-devices subtitle of the cast-icon card.
        String defaultValue = super.getNoDevicesMessage();
        UIConfig cfg = loadUiConfig();

        if (cfg != null) {
            return cfg.getUICardConfig().getCastIconCardConfig().getNoDevicesSubTitle().getValueOrDefault(defaultValue);
        } else {
            return defaultValue;
        }
    }

    @NonNull
    @Override
    public String getHelpTitle() {
        // Help title of the cast-icon card.
        String defaultValue = super.getHelpTitle();
        UIConfig cfg = loadUiConfig();

        if (cfg != null) {
            return cfg.getUICardConfig().getCastIconCardConfig().getHelpTitle().getValueOrDefault(defaultValue);
        } else {
            return defaultValue;
        }
    }

    @NonNull
    @Override
    public String getHelpImageUrl() {
        // Help URL of the cast-icon card, returned as a plain String with no URL parsing or
        // validation here.
        String defaultValue = super.getHelpImageUrl();
        UIConfig cfg = loadUiConfig();

        if (cfg != null) {
            return cfg.getUICardConfig().getCastIconCardConfig().getHelpURL().getValueOrDefault(defaultValue);
        } else {
            return defaultValue;
        }
    }

    @NonNull
    @Override
    public LayoutsConfig.CardLayout getDeviceSelectionCardLayout() {
        // Layout of the smart-play card, parsed and defaulted like the other CardLayout getters.
        LayoutsConfig.CardLayout defaultValue = super.getDeviceSelectionCardLayout();
        UIConfig cfg = loadUiConfig();

        if (cfg != null) {
            String cloudValue = cfg.getUICardConfig().getSmartPlayCardConfig().getLayoutType().getValue();
            if (cloudValue != null) {
                try {
                    return LayoutsConfig.CardLayout.ofType(cloudValue);
                } catch (IllegalArgumentException e) {
                    Logger.w(LOG_TAG, e.getLocalizedMessage());
                }
            }
        }
        return defaultValue;
    }

    @NonNull
    @Override
    public String getDeviceSelectionTitle() {
        // Title of the smart-play card.
        String defaultValue = super.getDeviceSelectionTitle();
        UIConfig cfg = loadUiConfig();

        if (cfg != null) {
            return cfg.getUICardConfig().getSmartPlayCardConfig().getTitle().getValueOrDefault(defaultValue);
        } else {
            return defaultValue;
        }
    }

    @NonNull
    @Override
    public String getDeviceSelectionMessage() {
        // Subtitle of the smart-play card.
        String defaultValue = super.getDeviceSelectionMessage();
        UIConfig cfg = loadUiConfig();

        if (cfg != null) {
            return cfg.getUICardConfig().getSmartPlayCardConfig().getSubTitle().getValueOrDefault(defaultValue);
        } else {
            return defaultValue;
        }
    }

    @NonNull
    @Override
    public String getDeviceSelectionButtonTitle() {
        // Notification title of the smart-play card.
        String defaultValue = super.getDeviceSelectionButtonTitle();
        UIConfig cfg = loadUiConfig();

        if (cfg != null) {
            return cfg.getUICardConfig().getSmartPlayCardConfig().getNotificationTitle().getValueOrDefault(defaultValue);
        } else {
            return defaultValue;
        }
    }

    @NonNull
    @Override
    public String getDeviceSelectionButtonMessage() {
        // Notification subtitle of the smart-play card.
        String defaultValue = super.getDeviceSelectionButtonMessage();
        UIConfig cfg = loadUiConfig();

        if (cfg != null) {
            return cfg.getUICardConfig().getSmartPlayCardConfig().getNotificationSubTitle().getValueOrDefault(defaultValue);
        } else {
            return defaultValue;
        }
    }

    // ---------- Device Status Card UI ----------

    @NonNull
    @Override
    public String getSelectedStatus() {
        // The device-status card getters start here, one text per connection stage. This one uses
        // the selected-state text.
        String defaultValue = super.getSelectedStatus();
        UIConfig cfg = loadUiConfig();

        if (cfg != null) {
            return cfg.getUICardConfig().getDeviceStatusCardConfig().getSelectedText().getValueOrDefault(defaultValue);
        } else {
            return defaultValue;
        }
    }

    @NonNull
    @Override
    public String getPoweringOnStatus() {
        // Device-status text for the powering-on stage.
        String defaultValue = super.getPoweringOnStatus();
        UIConfig cfg = loadUiConfig();

        if (cfg != null) {
            return cfg.getUICardConfig().getDeviceStatusCardConfig().getPoweringOnText().getValueOrDefault(defaultValue);
        } else {
            return defaultValue;
        }
    }

    @NonNull
    @Override
    public String getPairingStatus() {
        // Device-status text for the pairing stage.
        String defaultValue = super.getPairingStatus();
        UIConfig cfg = loadUiConfig();

        if (cfg != null) {
            return cfg.getUICardConfig().getDeviceStatusCardConfig().getPairingText().getValueOrDefault(defaultValue);
        } else {
            return defaultValue;
        }
    }

    @NonNull
    @Override
    public String getInstallingStatus() {
        // Device-status text for the installing stage.
        String defaultValue = super.getInstallingStatus();
        UIConfig cfg = loadUiConfig();

        if (cfg != null) {
            return cfg.getUICardConfig().getDeviceStatusCardConfig().getInstallingText().getValueOrDefault(defaultValue);
        } else {
            return defaultValue;
        }
    }

    @NonNull
    @Override
    public String getLaunchingStatus() {
        // Device-status text for the launching stage.
        String defaultValue = super.getLaunchingStatus();
        UIConfig cfg = loadUiConfig();

        if (cfg != null) {
            return cfg.getUICardConfig().getDeviceStatusCardConfig().getLaunchingText().getValueOrDefault(defaultValue);
        } else {
            return defaultValue;
        }
    }

    @NonNull
    @Override
    public String getConnectingStatus() {
        // Device-status text for the connecting stage.
        String defaultValue = super.getConnectingStatus();
        UIConfig cfg = loadUiConfig();

        if (cfg != null) {
            return cfg.getUICardConfig().getDeviceStatusCardConfig().getConnectingText().getValueOrDefault(defaultValue);
        } else {
            return defaultValue;
        }
    }

    @NonNull
    @Override
    public String getConnectedStatus() {
        // Device-status text for the connected stage.
        String defaultValue = super.getConnectedStatus();
        UIConfig cfg = loadUiConfig();

        if (cfg != null) {
            return cfg.getUICardConfig().getDeviceStatusCardConfig().getConnectedText().getValueOrDefault(defaultValue);
        } else {
            return defaultValue;
        }
    }

    @NonNull
    @Override
    public String getNotConnectedStatus() {
        // Device-status text for the not-connected stage.
        String defaultValue = super.getNotConnectedStatus();
        UIConfig cfg = loadUiConfig();

        if (cfg != null) {
            return cfg.getUICardConfig().getDeviceStatusCardConfig().getNotConnectedText().getValueOrDefault(defaultValue);
        } else {
            return defaultValue;
        }
    }

    @NonNull
    @Override
    public String getCancelButtonText() {
        // Cancel button label of the device-status card.
        String defaultValue = super.getCancelButtonText();
        UIConfig cfg = loadUiConfig();

        if (cfg != null) {
            return cfg.getUICardConfig().getDeviceStatusCardConfig().getCancelButtonText().getValueOrDefault(defaultValue);
        } else {
            return defaultValue;
        }
    }

    @NonNull
    @Override
    public String getDisconnectButtonText() {
        // Disconnect button label, read through the device-status card's getnDisconnectButtonText
        // accessor.
        String defaultValue = super.getDisconnectButtonText();
        UIConfig cfg = loadUiConfig();

        if (cfg != null) {
            return cfg.getUICardConfig().getDeviceStatusCardConfig().getnDisconnectButtonText().getValueOrDefault(defaultValue);
        } else {
            return defaultValue;
        }
    }

// ---------- Pairing Card UI ----------

    @Override
    @NonNull
    public String getLayoutMode() {
        // Returns the pairing card's layout type as a raw String through getValueOrDefault. Unlike
        // the CardLayout getters, no ofType check runs, so unknown names are not caught here.
        String defaultValue = super.getLayoutMode();
        UIConfig cfg = loadUiConfig();

        if (cfg != null) {
            return cfg.getUICardConfig().getPairingCardConfig().getLayoutType().getValueOrDefault(defaultValue);
        } else {
            return defaultValue;
        }
    }

    @NonNull
    @Override
    public String getInterstitialVersion() {
        // App-install card layout string, returned unparsed like getLayoutMode.
        String defaultValue = super.getInterstitialVersion();
        UIConfig cfg = loadUiConfig();

        if (cfg != null) {
            return cfg.getUICardConfig().getAppInstallCardConfig().getCardAppInstallLayout().getValueOrDefault(defaultValue);
        } else {
            return defaultValue;
        }
    }

    @NonNull
    @Override
    public String getCastIntroMessage() {
        // Prompt title of the app-install card.
        String defaultValue = super.getCastIntroMessage();
        UIConfig cfg = loadUiConfig();

        if (cfg != null) {
            return cfg.getUICardConfig().getAppInstallCardConfig().getPromptTitle().getValueOrDefault(defaultValue);
        } else {
            return defaultValue;
        }
    }

    @NonNull
    @Override
    public String getAutoInstallMessage() {
        // Prompt subtitle of the app-install card.
        String defaultValue = super.getAutoInstallMessage();
        UIConfig cfg = loadUiConfig();

        if (cfg != null) {
            return cfg.getUICardConfig().getAppInstallCardConfig().getPromptSubtitle().getValueOrDefault(defaultValue);
        } else {
            return defaultValue;
        }
    }
    // ---------- Casting Card UI ----------

    @Override
    @NonNull
    public String getCastingStatus() {
        // Casting status text comes from the cast-bar card's connecting subtitle.
        String defaultValue = super.getCastingStatus();
        UIConfig cfg = loadUiConfig();

        if (cfg != null) {
            return cfg.getUICardConfig().getCastBarCardConfig().getConnectingSubTitle().getValueOrDefault(defaultValue);
        } else {
            return defaultValue;
        }
    }

    @Override
    @NonNull
    public String getCastingFooter() {
        // Playing title of the cast-bar card.
        String defaultValue = super.getCastingFooter();
        UIConfig cfg = loadUiConfig();

        if (cfg != null) {
            return cfg.getUICardConfig().getCastBarCardConfig().getPlayingTitle().getValueOrDefault(defaultValue);
        } else {
            return defaultValue;
        }
    }

    @Override
    @NonNull
    public String getCastingMessage() {
        // Playing subtitle of the cast-bar card.
        String defaultValue = super.getCastingMessage();
        UIConfig cfg = loadUiConfig();

        if (cfg != null) {
            return cfg.getUICardConfig().getCastBarCardConfig().getPlayingSubTitle().getValueOrDefault(defaultValue);
        } else {
            return defaultValue;
        }
    }

    @Override
    public boolean isCastingControlsEnabled() {
        // Follows the cast-bar card's disablePlayPauseButtonForLiveContent flag directly, with no
        // inversion applied.
        boolean defaultValue = super.isCastingControlsEnabled();
        UIConfig cfg = loadUiConfig();

        if (cfg != null) {
            return cfg.getUICardConfig().getCastBarCardConfig().disablePlayPauseButtonForLiveContent().getValueOrDefault(defaultValue);
        } else {
            return defaultValue;
        }
    }

    @Override
    public boolean isSessionKeptAlive() {
        // Reads the cast-bar card's showProgressBarAtTop, a separate field from the
        // mini-cast-controller one used by isInterstitialEnabled.
        boolean defaultValue = super.isSessionKeptAlive();
        UIConfig cfg = loadUiConfig();

        if (cfg != null) {
            return cfg.getUICardConfig().getCastBarCardConfig().showProgressBarAtTop().getValueOrDefault(defaultValue);
        } else {
            return defaultValue;
        }
    }

    @Override
    @NonNull
    public String getStopActionName() {
        // The cast-bar card's play-action button type for live content, returned as a String.
        String defaultValue = super.getStopActionName();
        UIConfig cfg = loadUiConfig();

        if (cfg != null) {
            return cfg.getUICardConfig().getCastBarCardConfig().getPlayActionButtonTypeForLiveContent().getValueOrDefault(defaultValue);
        } else {
            return defaultValue;
        }
    }

    // ---------- Miscellaneous Top Level ----------

    @Override
    @NonNull
    public LayoutsConfig.ChromecastSyncType getChromecastSyncType() {

        // This is the only getter not built on loadUiConfig. It reads the screen-device config
        // stored under DeviceType.SCREEN_DEVICE_KEY.
        LayoutsConfig.ChromecastSyncType defaultValue = super.getChromecastSyncType();

        ScreenDeviceConfig screenDeviceConfig = null;

        try {
            // Any exception is caught here, not only ConfigDBException, and it is logged at error
            // level. screenDeviceConfig then stays null, which leads to the default below.
            screenDeviceConfig = configManager.getScreenDeviceConfig(DeviceType.SCREEN_DEVICE_KEY);
        } catch (Exception e) {
            Logger.e(LOG_TAG, "Screen Device Config unavailable");
        }

        // Without a sync method there is nothing to parse, so the default is returned before
        // ofType is tried.
        if (screenDeviceConfig == null || !screenDeviceConfig.hasSyncMethod()) {
            return defaultValue;
        }

        // Starting from the default means a rejected name still yields a usable value. Example: a
        // sync-method string that ofType does not recognise throws IllegalArgumentException, which
        // is logged, and the superclass value is returned.
        LayoutsConfig.ChromecastSyncType syncType = defaultValue;

        try {
            syncType = LayoutsConfig.ChromecastSyncType.ofType(screenDeviceConfig.getSyncMethod());
        } catch (IllegalArgumentException e) {
            Logger.e(LOG_TAG, "getChromecastSyncType(): " + e);
        }

        return syncType;
    }

    @Override
    public boolean isSmartPlayEnabled() {
        // Reads the cast-icon flow's shouldShowHelp flag.
        boolean defaultValue = super.isSmartPlayEnabled();
        UIConfig cfg = loadUiConfig();

        if (cfg != null) {
            return cfg.getUIFlowConfig().getCastIconFlowConfig().shouldShowHelp().getValueOrDefault(defaultValue);
        } else {
            return defaultValue;
        }
    }

    @Override
    public boolean isDeviceDetectionEnabled() {
        // Reads the cast-icon flow's shouldShowHelpOnAvailableDevices flag.
        boolean defaultValue = super.isDeviceDetectionEnabled();
        UIConfig cfg = loadUiConfig();

        if (cfg != null) {
            return cfg.getUIFlowConfig().getCastIconFlowConfig().shouldShowHelpOnAvailableDevices().getValueOrDefault(defaultValue);
        } else {
            return defaultValue;
        }
    }

    @Override
    public int getMaxRetries() {
        // Returns the smart-help flow's minimum gap in hours unchanged, as an int, with no unit
        // conversion or range check. It is a separate cloud field from the one behind
        // getRetryLimit.
        int defaultValue = super.getMaxRetries();
        UIConfig cfg = loadUiConfig();

        if (cfg != null) {
            return cfg.getUIFlowConfig().getSmartHelpFlowConfig().getMinimumGapInHours().getValueOrDefault(defaultValue);
        } else {
            return defaultValue;
        }
    }

    @Override
    public boolean isAutoConnectEnabled() {
        // Reads the smart-help flow's resetSmartPlay flag.
        boolean defaultValue = super.isAutoConnectEnabled();
        UIConfig cfg = loadUiConfig();

        if (cfg != null) {
            return cfg.getUIFlowConfig().getSmartHelpFlowConfig().getResetSmartPlay().getValueOrDefault(defaultValue);
        } else {
            return defaultValue;
        }
    }

    // ---------- Cast Introduction ----------

    @Override
    public boolean isReconnectEnabled() {
        // Reads the enable flag of the cast-introduction flow.
        boolean defaultValue = super.isReconnectEnabled();
        UIConfig cfg = loadUiConfig();

        if (cfg != null) {
            return cfg.getUIFlowConfig().getCastIntroductionFlowConfig().enable().getValueOrDefault(defaultValue);
        } else {
            return defaultValue;
        }
    }

    @Override
    public int getTimeoutSeconds() {
        // Returns the cast-introduction flow's minimum gap in days as given, with no conversion to
        // seconds. getPollIntervalSeconds reads a field of the same name from the smart-install
        // flow instead.
        int defaultValue = super.getTimeoutSeconds();
        UIConfig cfg = loadUiConfig();

        if (cfg != null) {
            return cfg.getUIFlowConfig().getCastIntroductionFlowConfig().getMinimumGapInDays().getValueOrDefault(defaultValue);
        } else {
            return defaultValue;
        }
    }

    @Override
    public boolean isPollingEnabled() {
        // Reads the enable flag of the smart-install flow.
        boolean defaultValue = super.isPollingEnabled();
        UIConfig cfg = loadUiConfig();

        if (cfg != null) {
            return cfg.getUIFlowConfig().getSmartInstallFlowConfig().enable().getValueOrDefault(defaultValue);
        } else {
            return defaultValue;
        }
    }

    // ---------- Smart Install ----------

    @Override
    public int getPollIntervalSeconds() {
        // Returns the smart-install flow's minimum gap in days unchanged, as an int.
        int defaultValue = super.getPollIntervalSeconds();
        UIConfig cfg = loadUiConfig();

        if (cfg != null) {
            return cfg.getUIFlowConfig().getSmartInstallFlowConfig().getMinimumGapInDays().getValueOrDefault(defaultValue);
        } else {
            return defaultValue;
        }
    }

    @Override
    public boolean isSmartNotificationEnabled() {
        // Reads the smart-install flow's includeUnpairedDevices flag.
        boolean defaultValue = super.isSmartNotificationEnabled();
        UIConfig cfg = loadUiConfig();

        if (cfg != null) {
            return cfg.getUIFlowConfig().getSmartInstallFlowConfig().getIncludeUnpairedDevices().getValueOrDefault(defaultValue);
        } else {
            return defaultValue;
        }
    }

    @Override
    public boolean isDeepLinkEnabled() {
        // Reads the smart-install flow's showAllUninstalled flag.
        boolean defaultValue = super.isDeepLinkEnabled();
        UIConfig cfg = loadUiConfig();

        if (cfg != null) {
            return cfg.getUIFlowConfig().getSmartInstallFlowConfig().showAllUninstalled().getValueOrDefault(defaultValue);
        } else {
            return defaultValue;
        }
    }

    // ---------- Smart Play ----------

    @Override
    public boolean isLegacyModeEnabled() {
        // Reads the enable flag of the smart-play flow.
        boolean defaultValue = super.isLegacyModeEnabled();
        UIConfig cfg = loadUiConfig();

        if (cfg != null) {
            return cfg.getUIFlowConfig().getSmartPlayFlowConfig().enable().getValueOrDefault(defaultValue);
        } else {
            return defaultValue;
        }

    }

    @Override
    public int getSmartPlayCardFrequency() {
        // The smart-play card frequency comes straight from the smart-play flow. Zero or negative
        // cloud values are not filtered here.
        int defaultValue = super.getSmartPlayCardFrequency();
        UIConfig cfg = loadUiConfig();

        if (cfg != null) {
            return cfg.getUIFlowConfig().getSmartPlayFlowConfig().getSmartPlayCardFrequency().getValueOrDefault(defaultValue);
        } else {
            return defaultValue;
        }
    }

    @Override
    public boolean shouldPersistSmartPlayAcrossSessions() {
        // Reads the smart-play flow's persistSmartPlayCountAcrossSessions flag.
        boolean defaultValue = super.shouldPersistSmartPlayAcrossSessions();
        UIConfig cfg = loadUiConfig();

        if (cfg != null) {
            return cfg.getUIFlowConfig().getSmartPlayFlowConfig().persistSmartPlayCountAcrossSessions().getValueOrDefault(defaultValue);
        } else {
            return defaultValue;
        }
    }

    @Override
    public boolean shouldRepeatSmartPlayUntilUserSelectsDevice() {
        // Reads the smart-play flow's repeatUntilUserSelectsDevice flag.
        boolean defaultValue = super.shouldRepeatSmartPlayUntilUserSelectsDevice();
        UIConfig cfg = loadUiConfig();

        if (cfg != null) {
            return cfg.getUIFlowConfig().getSmartPlayFlowConfig().repeatUntilUserSelectsDevice().getValueOrDefault(defaultValue);
        } else {
            return defaultValue;
        }
    }

    @Override
    public boolean shouldSmartPlayInvokePlayOnLocalDevice() {
        // Reads the smart-play flow's invokePlayOnLocalDevice flag.
        boolean defaultValue = super.shouldSmartPlayInvokePlayOnLocalDevice();
        UIConfig cfg = loadUiConfig();

        if (cfg != null) {
            return cfg.getUIFlowConfig().getSmartPlayFlowConfig().invokePlayOnLocalDevice().getValueOrDefault(defaultValue);
        } else {
            return defaultValue;
        }
    }

    // ---------- Deep Link ----------
    @Override
    public boolean shouldShowDeviceSelectionCardOnDeepLink() {
        // Reads showDeviceSelection from the deep-link flow.
        // getShouldShowDeviceSelectionCardOnSmartNotification reads a field of the same name from
        // the smart-notification flow.
        boolean defaultValue = super.shouldShowDeviceSelectionCardOnDeepLink();
        UIConfig cfg = loadUiConfig();

        if (cfg != null) {
            return cfg.getUIFlowConfig().getDeepLinkFlowConfig().showDeviceSelection().getValueOrDefault(defaultValue);
        } else {
            return defaultValue;
        }
    }

    // ---------- Session Disconnected ----------
    @Override
    public boolean shouldPlayOnPhoneOnDisconnect() {
        // Reads the disconnect flow's playOnPhone flag.
        boolean defaultValue = super.shouldPlayOnPhoneOnDisconnect();
        UIConfig cfg = loadUiConfig();

        if (cfg != null) {
            return cfg.getUIFlowConfig().getDisconnectFlowConfig().playOnPhone().getValueOrDefault(defaultValue);
        } else {
            return defaultValue;
        }
    }

    // ---------- Mini Cast Controller ----------
    @Override
    public boolean isHelpCardEnabled() {
        // Reads the mini-cast-controller flow's enableMiniPlayer flag.
        boolean defaultValue = super.isHelpCardEnabled();
        UIConfig cfg = loadUiConfig();

        if (cfg != null) {
            return cfg.getUIFlowConfig().getMiniCastControllerFlowConfig().enableMiniPlayer().getValueOrDefault(defaultValue);
        } else {
            return defaultValue;
        }
    }

    @Override
    public boolean isFirstTimeHelpEnabled() {
        // Reads the mini-cast-controller flow's enableMiniDeviceSelection flag.
        boolean defaultValue = super.isFirstTimeHelpEnabled();
        UIConfig cfg = loadUiConfig();

        if (cfg != null) {
            return cfg.getUIFlowConfig().getMiniCastControllerFlowConfig().enableMiniDeviceSelection().getValueOrDefault(defaultValue);
        } else {
            return defaultValue;
        }
    }

    @Override
    public boolean shouldShowSwitchVideoCard() {
        // Reads the switch-video flow's showOnSmartPlay flag.
        boolean defaultValue = super.shouldShowSwitchVideoCard();
        UIConfig cfg = loadUiConfig();

        if (cfg != null) {
            return cfg.getUIFlowConfig().getSwitchVideoFlowConfig().showOnSmartPlay().getValueOrDefault(defaultValue);
        } else {
            return defaultValue;
        }
    }

    @Override
    public boolean shouldShowDeviceSelectionCardOnSmartNotification() {
        // Reads showDeviceSelection from the smart-notification flow, independently of the
        // deep-link setting.
        boolean defaultValue = super.shouldShowDeviceSelectionCardOnSmartNotification();
        UIConfig cfg = loadUiConfig();

        if (cfg != null) {
            return cfg.getUIFlowConfig().getSmartNotificationFlowConfig().showDeviceSelection().getValueOrDefault(defaultValue);
        } else {
            return defaultValue;
        }
    }

    @Override
    public boolean shouldShowFirstTimeUserHelpCard() {
        // Reads the help flow's showFirstTimeOnCastIcon flag.
        boolean defaultValue = super.shouldShowFirstTimeUserHelpCard();
        UIConfig cfg = loadUiConfig();

        if (cfg != null) {
            return cfg.getUIFlowConfig().getHelpFlowConfig().showFirstTimeOnCastIcon().getValueOrDefault(defaultValue);
        } else {
            return defaultValue;
        }
    }
}
