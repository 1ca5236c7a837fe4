/*
 * Implements UiConfigSource as a wrapper around one optional UiConfigSource held in a final field
 * set by the constructor. Each getter tests that field on every call. When the field is present,
 * the getter returns whatever the wrapped source gives, without checking or copying it. When it is
 * absent, the getter returns a fixed fallback: usually false or an empty string, sometimes a set
 * enum, number or literal. Because the field never changes, an instance answers from the same side
 * for its whole life, and no call order is needed. The class is abstract so subclasses can
 * override chosen getters and still reach these fallbacks through super.
 */
package tv.belsario.ui.card;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONObject;

import tv.belsario.api.LayoutsConfig;

/**
 * Forwards every setting to the delegate, falling back to built-in defaults when there is no delegate.
 */
public abstract class DelegatingCardConfig implements UiConfigSource {

    /**
     * Set once and never reassigned; null is allowed and is the single switch that sends every
     * getter to its fallback value.
     */
    @Nullable
    private final UiConfigSource delegate;

    /**
     * Accepts null and keeps the reference as given, with no validation, so any later change
     * inside the passed source shows up in every getter.
     */
    public DelegatingCardConfig(@Nullable UiConfigSource delegate) {
        this.delegate = delegate;
    }

    @Override
    public int getRetryLimit() {
        // Without a wrapped source the limit is 4; a delegate's value, zero or negative included,
        // is returned as-is with no clamping.
        return delegate != null ? delegate.getRetryLimit() : 4;
    }

    @Override
    public boolean isAutoStartEnabled() {
        // The && short-circuits, so a null delegate is never called and the answer is false; most
        // boolean getters below follow this pattern, the exceptions being the two that use ||
        // instead.
        return delegate != null && delegate.isAutoStartEnabled();
    }

    @Override
    public boolean isCardEnabled() {
        return delegate != null && delegate.isCardEnabled();
    }

    @Override
    public boolean isSecondaryEnabled() {
        return delegate != null && delegate.isSecondaryEnabled();
    }

    @Override
    public boolean isHeaderHidden() {
        return delegate != null && delegate.isHeaderHidden();
    }

    @Override
    public boolean isCloseButtonShown() {
        return delegate != null && delegate.isCloseButtonShown();
    }

    @Override
    public boolean isSkipButtonShown() {
        return delegate != null && delegate.isSkipButtonShown();
    }

    @Override
    public boolean isRetryButtonShown() {
        return delegate != null && delegate.isRetryButtonShown();
    }

    @Override
    public boolean isLearnMoreShown() {
        return delegate != null && delegate.isLearnMoreShown();
    }

    @Override
    public boolean isDeviceIconShown() {
        return delegate != null && delegate.isDeviceIconShown();
    }

    @NonNull
    @Override
    public LayoutsConfig.CardLayout getPrimaryCardLayout() {
        // Primary, secondary and tertiary layouts fall back to OVERLAY, whereas the interstitial
        // and device-selection layouts fall back to INTERSTITIAL.
        return delegate != null ? delegate.getPrimaryCardLayout() : LayoutsConfig.CardLayout.OVERLAY;
    }

    @NonNull
    @Override
    public String getHeaderText() {
        // Only a few text getters have a non-empty literal fallback: header, footer, action,
        // secondary action, tertiary action and the two device-selection button strings. These are
        // fixed English literals, not looked up anywhere.
        return delegate != null ? delegate.getHeaderText() : "Tap to TV";
    }

    @NonNull
    @Override
    public String getFooterText() {
        return delegate != null ? delegate.getFooterText() : "Finding nearby TV devices";
    }

    @NonNull
    @Override
    public String getActionText() {
        return delegate != null ? delegate.getActionText() : "Play On Phone";
    }

    @NonNull
    @Override
    public String getSecondaryActionText() {
        return delegate != null ? delegate.getSecondaryActionText() : "Finding device";
    }

    @NonNull
    @Override
    public String getTertiaryActionText() {
        return delegate != null ? delegate.getTertiaryActionText() : "Finding castable devices";
    }

    @NonNull
    @Override
    public LayoutsConfig.CardLayout getSecondaryCardLayout() {
        return delegate != null ? delegate.getSecondaryCardLayout() : LayoutsConfig.CardLayout.OVERLAY;
    }

    @NonNull
    @Override
    public String getCastTitle() {
        // The empty-string fallback keeps the NonNull contract when there is no delegate; with a
        // delegate the result is returned unchecked, so the annotation holds only as far as the
        // wrapped source honours it.
        return delegate != null ? delegate.getCastTitle() : "";
    }

    @NonNull
    @Override
    public CharSequence getSubtitle() {
        // Declared as CharSequence rather than String, so a delegate may return any CharSequence
        // implementation; the fallback is a plain empty String, which also satisfies that type.
        return delegate != null ? delegate.getSubtitle() : "";
    }

    @NonNull
    @Override
    public String getCastButtonText() {
        return delegate != null ? delegate.getCastButtonText() : "";
    }

    @NonNull
    @Override
    public LayoutsConfig.CardLayout getTertiaryCardLayout() {
        return delegate != null ? delegate.getTertiaryCardLayout() : LayoutsConfig.CardLayout.OVERLAY;
    }

    @NonNull
    @Override
    public String getDetectedTitle() {
        return delegate != null ? delegate.getDetectedTitle() : "";
    }

    @NonNull
    @Override
    public CharSequence getAutoInstallPrompt() {
        return delegate != null ? delegate.getAutoInstallPrompt() : "";
    }

    @NonNull
    @Override
    public String getInstallButtonText() {
        return delegate != null ? delegate.getInstallButtonText() : "";
    }

    @NonNull
    @Override
    public String getDetectedHeading() {
        return delegate != null ? delegate.getDetectedHeading() : "";
    }

    @NonNull
    @Override
    public String getInstallInstructions() {
        return delegate != null ? delegate.getInstallInstructions() : "";
    }

    @NonNull
    @Override
    public String getContinueButtonText() {
        return delegate != null ? delegate.getContinueButtonText() : "";
    }

    @NonNull
    @Override
    public CharSequence getDevicesDetectedTitle() {
        return delegate != null ? delegate.getDevicesDetectedTitle() : "";
    }

    @NonNull
    @Override
    public CharSequence getInstallPrompt() {
        return delegate != null ? delegate.getInstallPrompt() : "";
    }

    @NonNull
    @Override
    public String getInstallConfirmText() {
        return delegate != null ? delegate.getInstallConfirmText() : "";
    }

    @NonNull
    @Override
    public String getLaunchingInstallMessage() {
        return delegate != null ? delegate.getLaunchingInstallMessage() : "";
    }

    @NonNull
    @Override
    public String getSecurityPromptMessage() {
        return delegate != null ? delegate.getSecurityPromptMessage() : "";
    }

    @NonNull
    @Override
    public String getKeypadConfirmMessage() {
        return delegate != null ? delegate.getKeypadConfirmMessage() : "";
    }

    /**
     * This getter and the next three carry no NonNull annotation, though their fallback is still
     * an empty string rather than null.
     */
    @Override
    public String getWaitingForInstallMessage() {
        return delegate != null ? delegate.getWaitingForInstallMessage() : "";
    }

    @Override
    public String getRetryButtonText() {
        return delegate != null ? delegate.getRetryButtonText() : "";
    }

    @Override
    public String getInstallSuccessMessage() {
        return delegate != null ? delegate.getInstallSuccessMessage() : "";
    }

    @Override
    public String getInstallNotStartedText() {
        return delegate != null ? delegate.getInstallNotStartedText() : "";
    }

    @NonNull
    @Override
    public String getInstallFailedTitle() {
        return delegate != null ? delegate.getInstallFailedTitle() : "";
    }

    @NonNull
    @Override
    public String getInstallFailedMessage() {
        return delegate != null ? delegate.getInstallFailedMessage() : "";
    }

    @NonNull
    @Override
    public String getOkButtonText() {
        return delegate != null ? delegate.getOkButtonText() : "";
    }

    @NonNull
    @Override
    public String getManualInstallMessage() {
        return delegate != null ? delegate.getManualInstallMessage() : "";
    }

    @NonNull
    @Override
    public String getGotItTitle() {
        return delegate != null ? delegate.getGotItTitle() : "";
    }

    @Override
    public String getFollowStepsMessage() {
        return delegate != null ? delegate.getFollowStepsMessage() : "";
    }

    @NonNull
    @Override
    public String getGotItButtonText() {
        return delegate != null ? delegate.getGotItButtonText() : "";
    }

    @NonNull
    @Override
    public String getInterstitialTypeName() {
        // Unlike most blank text fallbacks, the type name defaults to a fixed identifier, so
        // without a delegate a caller comparing against it never sees an empty value.
        return delegate != null ? delegate.getInterstitialTypeName() : "default_interstitial";
    }

    @Override
    public boolean isInterstitialEnabled() {
        // The interstitial flag still defaults to off, even though the interstitial type name,
        // version and layout all have non-empty fallbacks.
        return delegate != null && delegate.isInterstitialEnabled();
    }

    @NonNull
    @Override
    public String getFirstHeaderText() {
        return delegate != null ? delegate.getFirstHeaderText() : "";
    }

    @NonNull
    @Override
    public String getFirstFooterText() {
        return delegate != null ? delegate.getFirstFooterText() : "";
    }

    @NonNull
    @Override
    public String getConnectedDeviceTitle() {
        return delegate != null ? delegate.getConnectedDeviceTitle() : "";
    }

    @NonNull
    @Override
    public String getStartCastingButtonText() {
        return delegate != null ? delegate.getStartCastingButtonText() : "";
    }

    @NonNull
    @Override
    public String getSelectedDeviceTitle() {
        return delegate != null ? delegate.getSelectedDeviceTitle() : "";
    }

    @NonNull
    @Override
    public String getSelectDeviceHint() {
        return delegate != null ? delegate.getSelectDeviceHint() : "";
    }

    @NonNull
    @Override
    public String getConnectingDeviceTitle() {
        return delegate != null ? delegate.getConnectingDeviceTitle() : "";
    }

    @NonNull
    @Override
    public String getConnectedTitle() {
        return delegate != null ? delegate.getConnectedTitle() : "";
    }

    @NonNull
    @Override
    public String getConnectedDeviceName() {
        return delegate != null ? delegate.getConnectedDeviceName() : "";
    }

    @NonNull
    @Override
    public LayoutsConfig.CardLayout getInterstitialCardLayout() {
        return delegate != null ? delegate.getInterstitialCardLayout() : LayoutsConfig.CardLayout.INTERSTITIAL;
    }

    @NonNull
    @Override
    public String getConnectToTitle() {
        return delegate != null ? delegate.getConnectToTitle() : "";
    }

    @NonNull
    @Override
    public String getConnectToButtonText() {
        return delegate != null ? delegate.getConnectToButtonText() : "";
    }

    @NonNull
    @Override
    public String getNoDevicesTitle() {
        return delegate != null ? delegate.getNoDevicesTitle() : "";
    }

    @NonNull
    @Override
    public String getNoDevicesMessage() {
        return delegate != null ? delegate.getNoDevicesMessage() : "";
    }

    @NonNull
    @Override
    public String getHelpTitle() {
        return delegate != null ? delegate.getHelpTitle() : "";
    }

    @NonNull
    @Override
    public String getHelpImageUrl() {
        return delegate != null ? delegate.getHelpImageUrl() : "";
    }

    @NonNull
    @Override
    public LayoutsConfig.CardLayout getDeviceSelectionCardLayout() {
        return delegate != null ? delegate.getDeviceSelectionCardLayout() : LayoutsConfig.CardLayout.INTERSTITIAL;
    }

    @NonNull
    @Override
    public String getDeviceSelectionTitle() {
        return delegate != null ? delegate.getDeviceSelectionTitle() : "";
    }

    @NonNull
    @Override
    public String getDeviceSelectionMessage() {
        return delegate != null ? delegate.getDeviceSelectionMessage() : "";
    }

    @NonNull
    @Override
    public String getDeviceSelectionButtonTitle() {
        // These two button strings are the only device-selection texts with literal fallbacks; the
        // card title and message just above default to blank.
        return delegate != null ? delegate.getDeviceSelectionButtonTitle() : "Select a Device";
    }

    @NonNull
    @Override
    public String getDeviceSelectionButtonMessage() {
        // The angle-bracketed token in the fallback is returned literally; this method does not
        // replace it with anything.
        return delegate != null ? delegate.getDeviceSelectionButtonMessage() : "Cast to TV or play on <remote_device_screen_type>";
    }

    @NonNull
    @Override
    public String getSelectedStatus() {
        return delegate != null ? delegate.getSelectedStatus() : "";
    }

    @NonNull
    @Override
    public String getPoweringOnStatus() {
        return delegate != null ? delegate.getPoweringOnStatus() : "";
    }

    @NonNull
    @Override
    public String getPairingStatus() {
        return delegate != null ? delegate.getPairingStatus() : "";
    }

    @NonNull
    @Override
    public String getInstallingStatus() {
        return delegate != null ? delegate.getInstallingStatus() : "";
    }

    @NonNull
    @Override
    public String getLaunchingStatus() {
        return delegate != null ? delegate.getLaunchingStatus() : "";
    }

    @NonNull
    @Override
    public String getConnectingStatus() {
        return delegate != null ? delegate.getConnectingStatus() : "";
    }

    @NonNull
    @Override
    public String getConnectedStatus() {
        return delegate != null ? delegate.getConnectedStatus() : "";
    }

    @NonNull
    @Override
    public String getNotConnectedStatus() {
        return delegate != null ? delegate.getNotConnectedStatus() : "";
    }

    @NonNull
    @Override
    public String getCancelButtonText() {
        return delegate != null ? delegate.getCancelButtonText() : "";
    }

    @NonNull
    @Override
    public String getDisconnectButtonText() {
        return delegate != null ? delegate.getDisconnectButtonText() : "";
    }

    @NonNull
    @Override
    public String getLayoutMode() {
        // Without a delegate the mode is the string "fixed"; like other string settings, it is not
        // checked against any set of allowed values here.
        return delegate != null ? delegate.getLayoutMode() : "fixed";
    }

    @NonNull
    @Override
    public String getInterstitialVersion() {
        // The version fallback is a fixed identifier string, returned unchanged, never empty.
        return delegate != null ? delegate.getInterstitialVersion() : "interstitial_v1";
    }

    @NonNull
    @Override
    public String getCastIntroMessage() {
        return delegate != null ? delegate.getCastIntroMessage() : "";
    }

    @NonNull
    @Override
    public String getAutoInstallMessage() {
        return delegate != null ? delegate.getAutoInstallMessage() : "";
    }

    @NonNull
    @Override
    public String getCardImageUrl(String cardType) {
        // cardType is forwarded untouched, null included; with no delegate the argument is ignored
        // and an empty string comes back for every type.
        return delegate != null ? delegate.getCardImageUrl(cardType) : "";
    }

    @Override
    public JSONObject getPlatformOptions(String key) {
        // Without a delegate a new empty JSONObject is built on each call, so a caller that adds
        // keys to it does not change later results; the key is ignored in that case. There is no
        // NonNull here, so the delegate's result passes straight through even if it is null.
        return delegate != null ? delegate.getPlatformOptions(key) : new JSONObject();
    }

    @Override
    public JSONObject getPlatformOverrides(String key) {
        return delegate != null ? delegate.getPlatformOverrides(key) : new JSONObject();
    }

    @NonNull
    @Override
    public String getCastingStatus() {
        return delegate != null ? delegate.getCastingStatus() : "";
    }

    @NonNull
    @Override
    public String getCastingFooter() {
        return delegate != null ? delegate.getCastingFooter() : "";
    }

    @NonNull
    @Override
    public String getCastingMessage() {
        return delegate != null ? delegate.getCastingMessage() : "";
    }

    @Override
    public boolean isCastingControlsEnabled() {
        return delegate != null && delegate.isCastingControlsEnabled();
    }

    @Override
    public boolean isSessionKeptAlive() {
        return delegate != null && delegate.isSessionKeptAlive();
    }

    @NonNull
    @Override
    public String getStopActionName() {
        return delegate != null ? delegate.getStopActionName() : "";
    }

    @NonNull
    @Override
    public JSONObject getInstallStepsJson(String key) {
        // Same fresh-object fallback as getPlatformOptions, but declared NonNull.
        return delegate != null ? delegate.getInstallStepsJson(key) : new JSONObject();
    }

    @Override
    public boolean shouldSyncReconnect() {
        return delegate != null && delegate.shouldSyncReconnect();
    }

    @NonNull
    @Override
    public LayoutsConfig.ChromecastSyncType getChromecastSyncType() {
        // HYBRID is the sync type whenever no delegate is present.
        return delegate != null ? delegate.getChromecastSyncType() : LayoutsConfig.ChromecastSyncType.HYBRID;
    }

    @Override
    public boolean isSmartPlayEnabled() {
        return delegate != null && delegate.isSmartPlayEnabled();
    }

    @Override
    public boolean isDeviceDetectionEnabled() {
        return delegate != null && delegate.isDeviceDetectionEnabled();
    }

    @Override
    public int getMaxRetries() {
        // Separate from getRetryLimit, which falls back to 4 while this falls back to 2, so the
        // two must not be treated as one setting.
        return delegate != null ? delegate.getMaxRetries() : 2;
    }

    @Override
    public boolean isAutoConnectEnabled() {
        return delegate != null && delegate.isAutoConnectEnabled();
    }

    @Override
    public boolean isReconnectEnabled() {
        return delegate != null && delegate.isReconnectEnabled();
    }

    @Override
    public int getTimeoutSeconds() {
        // Both this and getPollIntervalSeconds fall back to 30; no unit conversion happens here,
        // and a delegate's int is returned as given.
        return delegate != null ? delegate.getTimeoutSeconds() : 30;
    }

    @Override
    public boolean isPollingEnabled() {
        return delegate != null && delegate.isPollingEnabled();
    }

    @Override
    public int getPollIntervalSeconds() {
        return delegate != null ? delegate.getPollIntervalSeconds() : 30;
    }

    @Override
    public boolean isSmartNotificationEnabled() {
        // The || reverses the usual fallback: with no delegate the result is true, and only a
        // present delegate can turn it off. This getter and isDeepLinkEnabled are the only ones
        // built this way.
        return delegate == null || delegate.isSmartNotificationEnabled();
    }

    @Override
    public boolean isDeepLinkEnabled() {
        return delegate == null || delegate.isDeepLinkEnabled();
    }

    @Override
    public boolean isLegacyModeEnabled() {
        return delegate != null && delegate.isLegacyModeEnabled();
    }

    @Override
    public int getSmartPlayCardFrequency() {
        // The fallback frequency is 0, and a delegate's value is returned unchanged with no range
        // check.
        return delegate != null ? delegate.getSmartPlayCardFrequency() : 0;
    }

    @Override
    public boolean shouldPersistSmartPlayAcrossSessions() {
        return delegate != null && delegate.shouldPersistSmartPlayAcrossSessions();
    }

    @Override
    public boolean shouldRepeatSmartPlayUntilUserSelectsDevice() {
        return delegate != null && delegate.shouldRepeatSmartPlayUntilUserSelectsDevice();
    }

    @Override
    public boolean shouldSmartPlayInvokePlayOnLocalDevice() {
        return delegate != null && delegate.shouldSmartPlayInvokePlayOnLocalDevice();
    }

    @Override
    public boolean shouldShowDeviceSelectionCardOnDeepLink() {
        return delegate != null && delegate.shouldShowDeviceSelectionCardOnDeepLink();
    }

    @Override
    public boolean shouldPlayOnPhoneOnDisconnect() {
        return delegate != null && delegate.shouldPlayOnPhoneOnDisconnect();
    }

    @Override
    public boolean isHelpCardEnabled() {
        return delegate != null && delegate.isHelpCardEnabled();
    }

    @Override
    public boolean isFirstTimeHelpEnabled() {
        return delegate != null && delegate.isFirstTimeHelpEnabled();
    }

    @Override
    public boolean shouldShowSwitchVideoCard() {
        return delegate != null && delegate.shouldShowSwitchVideoCard();
    }

    @Override
    public boolean shouldShowDeviceSelectionCardOnSmartNotification() {
        return delegate != null && delegate.shouldShowDeviceSelectionCardOnSmartNotification();
    }

    @Override
    public boolean shouldShowFirstTimeUserHelpCard() {
        // Like the other trailing flags, the first-time help card stays off unless a delegate
        // reports true.
        return delegate != null && delegate.shouldShowFirstTimeUserHelpCard();
    }
}
