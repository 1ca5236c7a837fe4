package tv.belsario.ui.config;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONObject;

import tv.belsario.api.BelsarioContext;
import tv.belsario.api.LayoutsConfig;
import tv.belsario.config.api.ConfigManager;
import tv.belsario.d.cache.lastused.DeviceStateManager;
import tv.belsario.ui.UiManager;
import tv.belsario.ui.card.CloudUiConfigSource;
import tv.belsario.ui.card.ConfigurableCardText;
import tv.belsario.ui.card.DefaultUiConfigSource;
import tv.belsario.ui.card.EnrichedTextUiConfigSource;
import tv.belsario.ui.card.InterstitialCardConfig;
import tv.belsario.ui.card.LayoutsUiConfigSource;
import tv.belsario.ui.card.LegacyCloudUiConfigSource;
import tv.belsario.ui.card.UiConfigSource;

/**
 * The casting screens' settings and texts. Each value comes from the chain of card config
 * sources: the SDK's defaults, then the app's layouts config, then the config server's UI config
 * (its older flat flags, then its flow and card objects), the interstitial layouts, the texts with
 * their placeholders filled, and last the app's own card texts. The sources' getter names do not
 * say what they carry; each getter below names the config value it reads.
 */
public final class UiConfigManager {

    private static UiConfigManager instance;

    /**
     * The layouts config the chain was built for. It is compared by identity, not by content.
     */
    private LayoutsConfig builtFor;
    private UiConfigSource cardConfig;

    private UiConfigManager() {
    }

    @NonNull
    public static synchronized UiConfigManager getInstance() {
        if (instance == null) {
            instance = new UiConfigManager();
        }
        return instance;
    }

    /**
     * The whole source chain; it is built again when the app hands in a new layouts config.
     */
    @NonNull
    public synchronized UiConfigSource getCardConfig() {
        // The whole build runs under the lock, so two threads never build two chains at once.
        LayoutsConfig layoutsConfig = UiManager.getLayoutsConfig();
        // A new LayoutsConfig object rebuilds the chain even when its content is equal. Changing
        // the current object in place does not rebuild it.
        if (cardConfig == null || builtFor != layoutsConfig) {
            Context context = BelsarioContext.getInstance().getContext();
            ConfigManager configManager = ConfigManager.getInstance();
            // Each source wraps the one built before it, and the app's card texts end up
            // outermost. Reordering these lines changes which source wins for a value.
            UiConfigSource source = new DefaultUiConfigSource();
            source = new LayoutsUiConfigSource(source, layoutsConfig);
            source = new LegacyCloudUiConfigSource(source, configManager);
            source = new CloudUiConfigSource(source, configManager);
            source = new InterstitialCardConfig(source);
            // The context read at build time goes into the chain and stays there until the next
            // rebuild.
            source = new EnrichedTextUiConfigSource(source, context);
            cardConfig = new ConfigurableCardText(source);
            builtFor = layoutsConfig;
        }
        return cardConfig;
    }

    // ------------------------------------------------------------------
    // Cast bar (castBar flow) and cast icon (castIcon flow)
    // ------------------------------------------------------------------

    /** castBar.noDeviceAvailableStateVisibility */
    public boolean isShowNoDeviceAvailable() {
        // Every getter below goes through getCardConfig. Each read takes the lock and sees a chain
        // built for the current layouts config.
        return getCardConfig().isCloseButtonShown();
    }

    /** castBar.notConnectedStateVisibility */
    public boolean isShowNotConnected() {
        return getCardConfig().isSkipButtonShown();
    }

    /** castBar.connectingStateVisibility */
    public boolean isShowConnecting() {
        return getCardConfig().isLearnMoreShown();
    }

    /** castBar.connectedStateVisibility */
    public boolean isShowConnected() {
        return getCardConfig().isRetryButtonShown();
    }

    /** miniCastController.enableMiniPlayer */
    public boolean isShowMiniPlayer() {
        return getCardConfig().isHelpCardEnabled();
    }

    /** castBar.showOnlyNonChromeCastDevices */
    public boolean shouldSkipChromecast() {
        return getCardConfig().isHeaderHidden();
    }

    /** castIcon.enable */
    public boolean isCastIconEnabled() {
        return getCardConfig().isAutoStartEnabled();
    }

    /** castIcon.shouldShowOnNoAvailableDevices */
    public boolean shouldShowOnNoAvailableDevices() {
        return getCardConfig().isSecondaryEnabled();
    }

    /** castIcon.fastCast: a lone TV is picked without the device picker. */
    public boolean isEnabled() {
        return getCardConfig().isCardEnabled();
    }

    /** castBar card: the title when one TV is found and none is connected */
    @NonNull
    public String getConnectedSingleDeviceTitle() {
        // For each @NonNull text getter, the non-null promise holds only as far as the source
        // chain returns non-null text.
        return getCardConfig().getConnectedDeviceTitle();
    }

    /** castBar card: the subtitle when one TV is found and none is connected */
    @NonNull
    public String getConnectedSingleDeviceSubTitle() {
        return getCardConfig().getStartCastingButtonText();
    }

    /** castBar card: the title when several TVs are found and none is connected */
    @NonNull
    public String getConnectedMultipleDeviceTitle() {
        return getCardConfig().getSelectedDeviceTitle();
    }

    /** castBar card: the subtitle when several TVs are found and none is connected */
    @NonNull
    public String getConnectedMultipleDeviceSubTitle() {
        return getCardConfig().getSelectDeviceHint();
    }

    /** castBar card: connecting title */
    @NonNull
    public String getStandardCastBarConnectingTitle() {
        return getCardConfig().getConnectedDeviceName();
    }

    /** castBar card: connecting subtitle */
    @NonNull
    public String getCastBarConnectingSubTitle() {
        return getCardConfig().getCastingStatus();
    }

    /** castBar card: connected title */
    @NonNull
    public String getStandardCastBarConnectedTitle() {
        return getCardConfig().getConnectingDeviceTitle();
    }

    /** castBar card: connected subtitle */
    @NonNull
    public String getCastBarConnectedSubTitle() {
        return getCardConfig().getConnectedTitle();
    }

    /** castBar card: disablePlayPauseButtonForLiveContent */
    public boolean isPlayPauseDisabled() {
        return getCardConfig().isCastingControlsEnabled();
    }

    /** castBar card: playActionButtonTypeForLiveContent ("stop" or "pause") */
    @NonNull
    public String getPlaybackControlType() {
        return getCardConfig().getStopActionName();
    }

    // ------------------------------------------------------------------
    // Smart play (smartPlay flow and card), deep link, switch video, first-time help
    // ------------------------------------------------------------------

    /** smartPlay.enable */
    public boolean isSmartPlayEnabled() {
        // smartPlay.enable is read through the legacy-mode getter. The source's own
        // isSmartPlayEnabled carries castIcon.shouldShowHelp and backs the pre-check method below.
        return getCardConfig().isLegacyModeEnabled();
    }

    /**
     * castIcon.shouldShowHelp: with help off, smart play goes to the flow without first checking
     * whether a TV can be reached.
     */
    public boolean isSmartPlayPreCheckDisabled() {
        // Negated: shouldShowHelp true means the pre-check runs, so this returns false.
        return !getCardConfig().isSmartPlayEnabled();
    }

    /** smartPlayCardFrequency: the card shows every this many plays; 0 never. */
    public int getFrequency() {
        return getCardConfig().getSmartPlayCardFrequency();
    }

    /** persistSmartPlayCountAcrossSessions */
    public boolean isPersistAcrossSessions() {
        return getCardConfig().shouldPersistSmartPlayAcrossSessions();
    }

    /** repeatUntilUserSelectsDevice */
    public boolean isRepeatUntilUserSelected() {
        return getCardConfig().shouldRepeatSmartPlayUntilUserSelectsDevice();
    }

    /** invokePlayOnLocalDevice: smart play may go straight to this phone. */
    public boolean isShortcutEnabled() {
        return getCardConfig().shouldSmartPlayInvokePlayOnLocalDevice();
    }

    /** deepLink.showDeviceSelection */
    public boolean isDeviceSelectionEnabled() {
        return getCardConfig().shouldShowDeviceSelectionCardOnDeepLink();
    }

    /** disconnect.playOnPhone */
    public boolean isSwitchToPhoneEnabled() {
        return getCardConfig().shouldPlayOnPhoneOnDisconnect();
    }

    /** switchVideo.showOnSmartPlay */
    public boolean shouldPromptSwitch() {
        return getCardConfig().shouldShowSwitchVideoCard();
    }

    /** help.showFirstTimeOnCastIcon */
    public boolean isFirstTime() {
        return getCardConfig().shouldShowFirstTimeUserHelpCard();
    }

    /** The app's syncReconnect choice, or the config server's. */
    public boolean isReconnectEnabled() {
        return getCardConfig().shouldSyncReconnect();
    }

    /** The screen device config's Chromecast sync type, or the app's. */
    @NonNull
    public LayoutsConfig.ChromecastSyncType getChromecastSyncType() {
        return getCardConfig().getChromecastSyncType();
    }

    /** smartPlay card: title */
    @NonNull
    public String getCardTitle() {
        return getCardConfig().getDeviceSelectionTitle();
    }

    /** smartPlay card: subtitle */
    @NonNull
    public String getCardSubTitle() {
        return getCardConfig().getDeviceSelectionMessage();
    }

    /** smartPlay card: title when started from a smart notification */
    @NonNull
    public String getSmartNotificationTitle() {
        return getCardConfig().getDeviceSelectionButtonTitle();
    }

    /** smartPlay card: subtitle when started from a smart notification */
    @NonNull
    public String getSmartNotificationSubTitle() {
        return getCardConfig().getDeviceSelectionButtonMessage();
    }

    // ------------------------------------------------------------------
    // Smart help: cast introduction and smart install
    // ------------------------------------------------------------------

    /** smartHelp.minimumGapInHours: hours after any card before smart help shows again */
    public int getSmartHelpCooldown() {
        // Counted in hours, unlike the day-based gaps of cast introduction and smart install.
        return getCardConfig().getMaxRetries();
    }

    /** castIntroduction.enable */
    public boolean isSmartHelpGapEnabled() {
        return getCardConfig().isReconnectEnabled();
    }

    /** castIntroduction.minimumGapInDays */
    public int getSmartHelpMinGapDays() {
        // Counted in days. It is separate from the smart install gap, so the two cards can be
        // spaced differently.
        return getCardConfig().getTimeoutSeconds();
    }

    /** smartInstall.enable */
    public boolean isSmartInstallEnabled() {
        return getCardConfig().isPollingEnabled();
    }

    /** smartInstall.enable, read by the smart install check before its gap */
    public boolean isSmartInstallGapEnabled() {
        // Always equal to isSmartInstallEnabled, because both read the same flag.
        return isSmartInstallEnabled();
    }

    /** smartInstall.minimumGapInDays */
    public int getSmartInstallMinGapDays() {
        return getCardConfig().getPollIntervalSeconds();
    }

    /** smartInstall.includeUnpairedDevices */
    public boolean isSmartInstallUnpairedEnabled() {
        return getCardConfig().isSmartNotificationEnabled();
    }

    /** autoDeviceSelection.minimumWaitTimeInSecondsSinceDiscoveryStarted */
    public int getAutomaticDeviceDiscoveryWaitTime() {
        // Seconds, counted from when discovery started, not from when a card showed.
        return getCardConfig().getRetryLimit();
    }

    /** smartInstall card: title when the one TV found is ready */
    @NonNull
    public String readyTitle() {
        return getCardConfig().getDetectedTitle();
    }

    /** smartInstall card: subtitle when the one TV found is ready */
    @NonNull
    public CharSequence readySubtitle() {
        return getCardConfig().getAutoInstallPrompt();
    }

    /** smartInstall card: title while the one TV found connects */
    @NonNull
    public String connectingTitle() {
        return getCardConfig().getDetectedHeading();
    }

    /** smartInstall card: subtitle while the one TV found connects */
    @NonNull
    public CharSequence connectingSubtitle() {
        return getCardConfig().getInstallInstructions();
    }

    /** smartInstall card: title for several TVs */
    @NonNull
    public CharSequence defaultTitle() {
        return getCardConfig().getDevicesDetectedTitle();
    }

    /** smartInstall card: subtitle for several TVs */
    @NonNull
    public CharSequence defaultSubtitle() {
        return getCardConfig().getInstallPrompt();
    }

    /** guidedAppInstall card: the install steps for a device type */
    @Nullable
    public JSONObject cardGuide(String deviceTypeName) {
        return getCardConfig().getInstallStepsJson(deviceTypeName);
    }

    /** guidedAppInstall card: the remote image for a device type */
    @NonNull
    public String cardGuideImageUrl(String deviceTypeName) {
        return getCardConfig().getCardImageUrl(deviceTypeName);
    }

    /** guidedAppInstall card: confirm button */
    @NonNull
    public String confirmButtonText() {
        return getCardConfig().getGotItButtonText();
    }

    /** smartInstall.guided: the guided install options of a device type ("enable") */
    @Nullable
    public JSONObject getConfigFor(String deviceType) {
        JSONObject options = getCardConfig().getPlatformOptions(deviceType);
        // The source returns an object keyed by device type, and this hands back the entry under
        // that key. For "type1" with {"type1": {"enable": true}} the result is {"enable": true}.
        // The result is null when the source has nothing or the entry is not an object.
        return options != null ? options.optJSONObject(deviceType) : null;
    }

    /** The pairing options of a device type ("enable") */
    @Nullable
    public JSONObject getDeviceTypeConfig(String deviceType) {
        JSONObject overrides = getCardConfig().getPlatformOverrides(deviceType);
        // Same keyed lookup as getConfigFor, but over the pairing overrides. A device type present
        // in one map and not the other gives null here.
        return overrides != null ? overrides.optJSONObject(deviceType) : null;
    }

    /** castIntroduction card: title */
    @NonNull
    public String castIntroductionTitle() {
        return getCardConfig().getCastTitle();
    }

    /** castIntroduction card: subtitle */
    @NonNull
    public CharSequence castIntroductionSubtitle() {
        return getCardConfig().getSubtitle();
    }

    /** castIntroduction card: confirmActionLabel */
    @NonNull
    public String castIntroductionButtonText() {
        return getCardConfig().getCastButtonText();
    }

    /** castIcon card: helpTitle, the first-time walkthrough's title */
    @NonNull
    public String helpTitle() {
        return getCardConfig().getHelpTitle();
    }

    /** castIcon card: helpURL, the first-time walkthrough's picture */
    @NonNull
    public String helpImageUrl() {
        return getCardConfig().getHelpImageUrl();
    }

    /** appInstall card: failureConfirmActionLabel, the plain OK button */
    @NonNull
    public String okButtonText() {
        return getCardConfig().getOkButtonText();
    }

    /** manualAppInstall card: title */
    @NonNull
    public String manualInstallMessage() {
        return getCardConfig().getManualInstallMessage();
    }

    /** manualAppInstall card: confirmActionLabel */
    @NonNull
    public String manualInstallButtonText() {
        return getCardConfig().getGotItTitle();
    }

    // ------------------------------------------------------------------
    // Cards: finding devices and device status
    // ------------------------------------------------------------------

    /** finding card: title */
    @NonNull
    public String findingDeviceTitle() {
        return getCardConfig().getHeaderText();
    }

    /** finding card: subtitle */
    @NonNull
    public String findingDeviceSubtitle() {
        return getCardConfig().getFooterText();
    }

    /** finding card: confirmActionLabel */
    @NonNull
    public String findingDeviceActionText() {
        return getCardConfig().getActionText();
    }

    /** deviceStatus card: the text for where the selected TV's connection stands */
    @NonNull
    public String deviceStatusText(DeviceStateManager.ConnectionState state) {
        UiConfigSource config = getCardConfig();
        // A null state throws NullPointerException in the switch instead of falling to the
        // default.
        switch (state) {
            case SCREEN_SELECTED:
                return config.getSelectedStatus();
            case SCREEN_POWER_ON_STARTED:
                return config.getPoweringOnStatus();
            case SCREEN_PAIRING_STARTED:
                return config.getPairingStatus();
            case SCREEN_INSTALL_STARTED:
                return config.getInstallingStatus();
            case SCREEN_APP_LAUNCH_STARTED:
                return config.getLaunchingStatus();
            case SCREEN_CONNECTION_STARTED:
                return config.getConnectingStatus();
            case SCREEN_CONNECTED:
                return config.getConnectedStatus();
            default:
                // Every state not listed above shows the not-connected text, including any state
                // added to the enum later.
                return config.getNotConnectedStatus();
        }
    }

    /** deviceStatus card: cancelButtonText */
    @NonNull
    public String deviceStatusCancelText() {
        return getCardConfig().getCancelButtonText();
    }

    // ------------------------------------------------------------------
    // Cards: player and app install
    // ------------------------------------------------------------------

    /** player card: cardPlayerLayout (the interstitial style, e.g. "full_portrait_image_interstitial") */
    @NonNull
    public String getInterstitialStyle() {
        return getCardConfig().getInterstitialTypeName();
    }

    /** appInstall card: cardAppInstallLayout ("interstitial_v1", "interstitial_v2") */
    @NonNull
    public String getInterstitialVersion() {
        return getCardConfig().getInterstitialVersion();
    }

    /** appInstall card: promptTitle */
    @NonNull
    public String getAppInstallPromptHeader() {
        return getCardConfig().getCastIntroMessage();
    }

    /** appInstall card: promptSubtitle */
    @NonNull
    public String getAppInstallPromptFooter() {
        return getCardConfig().getAutoInstallMessage();
    }

    /** appInstall card: promptConfirmActionLabel */
    @NonNull
    public String getInstallButtonText() {
        return getCardConfig().getInstallConfirmText();
    }

    /** appInstall card: launchAppStoreTitle */
    @NonNull
    public String getLaunchingAppStoreHeader() {
        return getCardConfig().getLaunchingInstallMessage();
    }

    /** appInstall card: confirmationTitle */
    @NonNull
    public String getConfirmingInstallHeader() {
        return getCardConfig().getSecurityPromptMessage();
    }

    /** appInstall card: confirmationKeypadTitle */
    @NonNull
    public String getConfirmingWithRemoteHeader() {
        return getCardConfig().getKeypadConfirmMessage();
    }

    /** appInstall card: waiting title */
    public String getWaitingForInstallHeader() {
        return getCardConfig().getWaitingForInstallMessage();
    }

    /** appInstall card: installNotStartedText */
    public String getInstallNotStartedText() {
        return getCardConfig().getInstallNotStartedText();
    }

    /** appInstall card: retryActionLabel */
    public String getRetryInstallButtonText() {
        return getCardConfig().getRetryButtonText();
    }

    /** appInstall card: successTitle */
    public String getInstallSuccessHeader() {
        return getCardConfig().getInstallSuccessMessage();
    }

    /** appInstall card: failureSubTitle */
    @NonNull
    public String getInstallErrorText() {
        return getCardConfig().getInstallFailedMessage();
    }
}
