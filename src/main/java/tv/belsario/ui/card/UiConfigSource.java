/*
 * Declares every setting the card UI reads: display texts, card layouts, platform-specific JSON
 * and image addresses, numeric limits and feature flags. The implementations here extend
 * DelegatingCardConfig and each one overrides only the getters it supplies, so one source can wrap
 * another. DefaultUiConfigSource gives fixed values, EnrichedTextUiConfigSource passes texts
 * through TextEnricher, and LayoutsUiConfigSource and LegacyCloudUiConfigSource replace the smart
 * play and card flags. Getters marked @NonNull promise a value; the others may return null from
 * some implementation.
 */
package tv.belsario.ui.card;

import androidx.annotation.NonNull;

import org.json.JSONObject;

import tv.belsario.api.LayoutsConfig;

/**
 * Card UI configuration: texts, layouts and feature flags.
 */
public interface UiConfigSource {

    @NonNull
    LayoutsConfig.CardLayout getPrimaryCardLayout();

    /**
     * An int kept separate from getMaxRetries; DefaultUiConfigSource overrides only getMaxRetries,
     * where it returns 2.
     */
    int getRetryLimit();

    /**
     * DefaultUiConfigSource does not override the header, footer and action texts, so their values
     * come from DelegatingCardConfig there.
     */
    @NonNull
    String getHeaderText();
    @NonNull
    String getFooterText();

    @NonNull
    String getActionText();
    @NonNull
    String getSecondaryActionText();

    @NonNull
    String getTertiaryActionText();

    /**
     * Visibility flags for card controls; DefaultUiConfigSource hides skip, close, retry and
     * learn-more and shows the device icon.
     */
    boolean isSkipButtonShown();

    boolean isCloseButtonShown();

    boolean isRetryButtonShown();

    boolean isLearnMoreShown();

    boolean isHeaderHidden();

    boolean isDeviceIconShown();

    boolean isCardEnabled();

    @NonNull
    String getCastTitle();

    /**
     * The CharSequence return type here and on getAutoInstallPrompt, getDevicesDetectedTitle and
     * getInstallPrompt lets an implementation return styled text, so callers should not assume a
     * String.
     */
    @NonNull
    CharSequence getSubtitle();

    @NonNull
    String getCastButtonText();

    @NonNull
    LayoutsConfig.CardLayout getSecondaryCardLayout();

    @NonNull
    String getDetectedTitle();

    @NonNull
    CharSequence getAutoInstallPrompt();

    @NonNull
    String getInstallButtonText();

    @NonNull
    LayoutsConfig.CardLayout getTertiaryCardLayout();

    @NonNull
    String getDetectedHeading();

    @NonNull
    String getInstallInstructions();

    @NonNull
    String getContinueButtonText();

    @NonNull
    CharSequence getDevicesDetectedTitle();

    @NonNull
    CharSequence getInstallPrompt();

    JSONObject getPlatformOptions(String platform);

    @NonNull
    String getInstallConfirmText();

    @NonNull
    String getOkButtonText();

    String getRetryButtonText();

    @NonNull
    String getInstallFailedTitle();

    @NonNull
    String getInstallFailedMessage();


    String getInstallSuccessMessage();

    String getInstallNotStartedText();

    //Cast Install Manual Cards
    @NonNull
    String getManualInstallMessage();

    @NonNull
    String getGotItTitle();

    @NonNull
    String getFollowStepsMessage();

    @NonNull
    String getGotItButtonText();

    //App Install Status Cards
    @NonNull
    String getSecurityPromptMessage();

    @NonNull
    String getKeypadConfirmMessage();

    @NonNull
    String getLaunchingInstallMessage();

    String getWaitingForInstallMessage();

    @NonNull
    String getAutoInstallMessage();

    @NonNull
    String getSelectedStatus();

    @NonNull
    String getPoweringOnStatus();

    @NonNull
    String getLaunchingStatus();

    @NonNull
    String getPairingStatus();

    @NonNull
    String getInstallingStatus();

    @NonNull
    String getConnectingStatus();

    @NonNull
    String getConnectedStatus();

    @NonNull
    String getNotConnectedStatus();

    @NonNull
    String getCancelButtonText();

    @NonNull
    String getDisconnectButtonText();

    @NonNull
    String getLayoutMode();

    @NonNull
    String getInterstitialTypeName();

    boolean isInterstitialEnabled();

    @NonNull
    String getFirstHeaderText();

    @NonNull
    String getFirstFooterText();

    @NonNull
    String getInterstitialVersion();

    @NonNull
    String getConnectedDeviceTitle();

    @NonNull
    String getStartCastingButtonText();

    @NonNull
    String getSelectedDeviceTitle();

    @NonNull
    String getSelectDeviceHint();

    @NonNull
    String getConnectingDeviceTitle();

    @NonNull
    String getConnectedTitle();

    @NonNull
    String getConnectedDeviceName();

    @NonNull
    LayoutsConfig.CardLayout getInterstitialCardLayout();

    @NonNull
    String getConnectToTitle();

    @NonNull
    String getConnectToButtonText();

    @NonNull
    String getNoDevicesTitle();

    @NonNull
    String getNoDevicesMessage();

    @NonNull
    String getHelpTitle();

    @NonNull
    String getHelpImageUrl();

    @NonNull
    LayoutsConfig.CardLayout getDeviceSelectionCardLayout();

    @NonNull
    String getDeviceSelectionTitle();

    @NonNull
    String getDeviceSelectionMessage();

    @NonNull
    String getDeviceSelectionButtonTitle();

    @NonNull
    String getDeviceSelectionButtonMessage();

    /**
     * Like getPlatformOptions, this takes a platform name and may return null.
     */
    JSONObject getPlatformOverrides(String platform);

    boolean isAutoStartEnabled();

    @NonNull
    String getCastingStatus();

    @NonNull
    String getCastingFooter();

    @NonNull
    String getCastingMessage();

    boolean isCastingControlsEnabled();

    boolean isSessionKeptAlive();

    @NonNull
    String getStopActionName();

    /**
     * Taken from a LayoutsConfig in LayoutsUiConfigSource and from the cloud UI config in
     * LegacyCloudUiConfigSource.
     */
    boolean shouldSyncReconnect();

    @NonNull
    LayoutsConfig.ChromecastSyncType getChromecastSyncType();

    @NonNull
    String getCastIntroMessage();

    /**
     * Maps a platform name to an image address and must not return null.
     */
    @NonNull
    String getCardImageUrl(String platform);

    /**
     * Must not return null; EnrichedTextUiConfigSource also expects every value to be a String,
     * and DefaultUiConfigSource keys them by step number.
     */
    @NonNull
    JSONObject getInstallStepsJson(String platform);

    boolean isSecondaryEnabled();

    boolean isSmartPlayEnabled();

    boolean isDeviceDetectionEnabled();

    int getMaxRetries();

    /**
     * Connection and polling settings; the two int getters give the timeout and the poll interval,
     * 60 and 30 in DefaultUiConfigSource.
     */
    boolean isAutoConnectEnabled();
    boolean isReconnectEnabled();
    int getTimeoutSeconds();
    boolean isPollingEnabled();
    int getPollIntervalSeconds();
    boolean isSmartNotificationEnabled();
    boolean isDeepLinkEnabled();
    boolean isLegacyModeEnabled();

    /**
     * LayoutsUiConfigSource and LegacyCloudUiConfigSource override this group of smart play and
     * card flags except isHelpCardEnabled and isFirstTimeHelpEnabled; LegacyCloudUiConfigSource
     * also leaves getChromecastSyncType alone.
     */
    int getSmartPlayCardFrequency();

    boolean shouldPersistSmartPlayAcrossSessions();

    boolean shouldRepeatSmartPlayUntilUserSelectsDevice();

    boolean shouldSmartPlayInvokePlayOnLocalDevice();

    boolean shouldShowDeviceSelectionCardOnDeepLink();

    boolean shouldPlayOnPhoneOnDisconnect();

    boolean isHelpCardEnabled();

    boolean isFirstTimeHelpEnabled();

    boolean shouldShowSwitchVideoCard();

    boolean shouldShowDeviceSelectionCardOnSmartNotification();

    boolean shouldShowFirstTimeUserHelpCard();
}
