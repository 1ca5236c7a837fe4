/*
 * Supplies fixed built-in values for each card setting it overrides: display texts, card layouts,
 * platform JSON, image addresses, numeric limits and feature flags. Each method returns a literal
 * or builds a new JSON object on every call, so no state is kept beyond the log tag. The public
 * constructor gives DelegatingCardConfig no delegate. Interface methods not overridden here, such
 * as getRetryLimit or getHeaderText, are answered by DelegatingCardConfig. Many texts carry
 * angle-bracket tokens such as <app_name> and <screen_device_type>, which are returned untouched
 * here. EnrichedTextUiConfigSource is the class that passes texts through TextEnricher.
 */
package tv.belsario.ui.card;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

import tv.belsario.api.LayoutsConfig;
import tv.belsario.utils.Logger;

/**
 * Built-in default texts, layouts and flags for the card UI.
 */
public final class DefaultUiConfigSource extends DelegatingCardConfig {

  /**
   * Tag passed to Logger.v when building the platform JSON throws a JSONException.
   */
  private final String logTag = "DefaultUiConfigSource";

  /**
   * Always builds an instance with a null delegate.
   */
  public DefaultUiConfigSource() {
    this(null);
  }

  /**
   * Private, so outside code cannot wrap another source in this one; the only call is this(null).
   */
  private DefaultUiConfigSource(@Nullable final UiConfigSource delegate) {
    super(delegate);
  }

  /**
   * Every card layout in this class is OVERLAY except the interstitial one, which has its own
   * INTERSTITIAL value.
   */
  @NonNull
  @Override
  public LayoutsConfig.CardLayout getPrimaryCardLayout() {
    return LayoutsConfig.CardLayout.OVERLAY;
  }

  @NonNull
  @Override
  public LayoutsConfig.CardLayout getInterstitialCardLayout() {
    return LayoutsConfig.CardLayout.INTERSTITIAL;
  }

  @NonNull
  @Override
  public String getInterstitialTypeName() {
    return "default_interstitial";
  }

  @Override
  public boolean isInterstitialEnabled() {
    return true;
  }

  @NonNull
  @Override
  public String getFirstHeaderText() {
    return "";
  }

  @NonNull
  @Override
  public String getFirstFooterText() {
    return "";
  }

  @NonNull
  @Override
  public String getCastTitle() {
    return "Cast To TV";
  }

  /**
   * Delegates to getCastDescription, so the subtitle and that method always give the same text.
   */
  @NonNull
  @Override
  public CharSequence getSubtitle() {
    return getCastDescription();
  }

  @NonNull
  @Override
  public String getCastButtonText() {
    return "Cast Now";
  }

  @NonNull
  @Override
  public LayoutsConfig.CardLayout getSecondaryCardLayout() {
    return LayoutsConfig.CardLayout.OVERLAY;
  }

  /**
   * Title and heading return identical text, with the <screen_device_type> token left in place.
   */
  @NonNull
  @Override
  public String getDetectedTitle() {
    return "<screen_device_type> Detected";
  }

  /**
   * Forwards to getAutoInstallPromptMessage, which is not an interface method, so the prompt's
   * wording is changed there.
   */
  @NonNull
  @Override
  public CharSequence getAutoInstallPrompt() {
    return getAutoInstallPromptMessage();
  }

  @NonNull
  @Override
  public String getInstallButtonText() {
    return "Install App";
  }

  @NonNull
  @Override
  public LayoutsConfig.CardLayout getTertiaryCardLayout() {
    return LayoutsConfig.CardLayout.OVERLAY;
  }

  @NonNull
  @Override
  public String getDetectedHeading() {
    return "<screen_device_type> Detected";
  }

  @NonNull
  @Override
  public String getInstallInstructions() {
    return "Follow the steps to install the <app_name> app on your <screen_device_type>";
  }

  @NonNull
  @Override
  public String getContinueButtonText() {
    return "Continue";
  }

  @NonNull
  @Override
  public CharSequence getDevicesDetectedTitle() {
    return "Streaming Devices Detected";
  }

  @NonNull
  @Override
  public CharSequence getInstallPrompt() {
    return "Do you want to install the <app_name> app on a streaming device near you?";
  }

  /**
   * The platform argument is not read: every call returns a new object holding one entry whose
   * nested object has enable set to true.
   */
  @Override
  public JSONObject getPlatformOptions(String platform) {
    JSONObject jsonObject = new JSONObject();
    try {
      JSONObject roku = new JSONObject();
      roku.put("enable", true);

      jsonObject.put("roku", roku);
    } catch (JSONException e) {
      // On a JSONException the object is returned as far as it was built, possibly empty, and only
      // a verbose log line records the failure.
      Logger.v(logTag, "Exception updating the jsonObject, " + e.getMessage());
    }
    return jsonObject;
  }

  /**
   * Builds the same content as getPlatformOptions but as a separate new object, so changing one
   * result affects neither the other nor a later call.
   */
  @Override
  public JSONObject getPlatformOverrides(String platform) {
    JSONObject jsonObject = new JSONObject();
    try {
      JSONObject roku = new JSONObject();
      roku.put("enable", true);

      jsonObject.put("roku", roku);
    } catch (JSONException e) {
      Logger.v(logTag, "Exception updating the jsonObject, " + e.getMessage());
    }
    return jsonObject;
  }

  @NonNull
  @Override
  public String getInstallConfirmText() {
    return "Yes, Install App";
  }

  @NonNull
  @Override
  public String getLaunchingInstallMessage() {
    return "Launching the app install screen on your <screen_device_type>";
  }

  @NonNull
  @Override
  public String getSecurityPromptMessage() {
    return "For your security, press 'Select' on your <screen_device_type> remote to confirm <app_name> app install";
  }

  @NonNull
  @Override
  public String getKeypadConfirmMessage() {
    return "Use the keypad below to confirm <app_name> app install on your <screen_device_type>";
  }

  @Override
  public String getWaitingForInstallMessage() {
    return "Waiting for app install to complete on your <screen_device_type>";
  }

  @Override
  public String getInstallNotStartedText() {
    return "App install not started on <screen_device_type>?";
  }

  @Override
  public String getRetryButtonText() {
    return "Retry";
  }

  @Override
  public String getInstallSuccessMessage() {
    return "<app_name> app successfully installed on your <screen_device_type>";
  }

  @NonNull
  @Override
  public String getInstallFailedTitle() {
    return "Could not complete automatic app install.";
  }

  @NonNull
  @Override
  public String getInstallFailedMessage() {
    return "Please try again or install <app_name> manually with the <screen_device_type> remote.";
  }

  @NonNull
  @Override
  public String getOkButtonText() {
    return "OK";
  }

  @NonNull
  @Override
  public String getManualInstallMessage() {
    return "Install the <app_name> app from the app store on your <screen_device_type> to start casting.";
  }

  @NonNull
  @Override
  public String getGotItTitle() {
    return "Ok, Got It!";
  }

  @Override
  public String getFollowStepsMessage() {
    return "Follow the steps to install the <app_name> on your <screen_device_type>";
  }

  @NonNull
  @Override
  public String getGotItButtonText() {
    return "Got it";
  }

  /**
   * EnrichedTextUiConfigSource does not override these status label getters, so no enrichment is
   * applied to them there.
   */
  @NonNull
  @Override
  public String getSelectedStatus() {
    return "Selected";
  }

  @NonNull
  @Override
  public String getPoweringOnStatus() {
    return "Powering On";
  }

  @NonNull
  @Override
  public String getPairingStatus() {
    return "Pairing With";
  }

  @NonNull
  @Override
  public String getInstallingStatus() {
    return "Installing App On";
  }

  @NonNull
  @Override
  public String getLaunchingStatus() {
    return "Launching App On";
  }

  @NonNull
  @Override
  public String getConnectingStatus() {
    return "Connecting To";
  }

  @NonNull
  @Override
  public String getConnectedStatus() {
    return "Connected To";
  }

  @NonNull
  @Override
  public String getNotConnectedStatus() {
    return "Not Connected";
  }

  @NonNull
  @Override
  public String getCancelButtonText() {
    return "Cancel";
  }

  @NonNull
  @Override
  public String getConnectedDeviceTitle() {
    // Several device titles here consist of the <screen_friendly_name> token alone, so without
    // enrichment the caller receives only the token.
    return "<screen_friendly_name>";
  }

  @NonNull
  @Override
  public String getStartCastingButtonText() {
    return "Start casting now";
  }

  @NonNull
  @Override
  public String getConnectedTitle() {
    return "You're Connected";
  }

  @NonNull
  @Override
  public String getConnectedDeviceName() {
    return "<screen_friendly_name>";
  }

  @NonNull
  @Override
  public String getSelectedDeviceTitle() {
    return "<screen_friendly_name>";
  }

  @NonNull
  @Override
  public String getSelectDeviceHint() {
    return "Tap to select device";
  }

  @NonNull
  @Override
  public String getConnectingDeviceTitle() {
    return "<screen_friendly_name>";
  }

  @NonNull
  @Override
  public String getConnectToTitle() {
    return "Connect To";
  }

  @NonNull
  @Override
  public String getConnectToButtonText() {
    return "Connect To";
  }

  @NonNull
  @Override
  public String getNoDevicesTitle() {
    return "No Devices Found";
  }

  /**
   * The no-devices message is empty, so only the title carries text.
   */
  @NonNull
  @Override
  public String getNoDevicesMessage() {
    return "";
  }

  @NonNull
  @Override
  public String getHelpTitle() {
    return "Need Help?";
  }

  /**
   * A fixed absolute image address that depends on no argument.
   */
  @NonNull
  @Override
  public String getHelpImageUrl() {
    return "https://assets.cards.example/remote/cards/cast-icon-card/casting_help.png";
  }

  @NonNull
  @Override
  public String getDisconnectButtonText() {
    return "Disconnect";
  }

  @NonNull
  @Override
  public LayoutsConfig.CardLayout getDeviceSelectionCardLayout() {
    return LayoutsConfig.CardLayout.OVERLAY;
  }

  @NonNull
  @Override
  public String getDeviceSelectionTitle() {
    return "Select a Device";
  }

  /**
   * Message and button message share the same text, including the <remote_device_screen_type>
   * token.
   */
  @NonNull
  @Override
  public String getDeviceSelectionMessage() {
    return "Cast to TV or play on <remote_device_screen_type>";
  }

  @NonNull
  @Override
  public String getDeviceSelectionButtonTitle() {
    return "Select a Device";
  }

  @NonNull
  @Override
  public String getDeviceSelectionButtonMessage() {
    return "Cast to TV or play on <remote_device_screen_type>";
  }

  @NonNull
  @Override
  public String getLayoutMode() {
    return "fixed";
  }

  @NonNull
  @Override
  public String getInterstitialVersion() {
    return "interstitial_v1";
  }

  /**
   * Not part of UiConfigSource, so callers holding the interface reach this text only through
   * getSubtitle.
   */
  @NonNull
  public String getCastDescription() {
    return "Use <icon_cast> icon to cast videos from <app_name> app to nearby streaming devices and smart TVs.";
  }

  @NonNull
  @Override
  public String getCastIntroMessage() {
    return "You can cast videos from this mobile app directly to your <screen_device_type>";
  }

  @NonNull
  @Override
  public String getAutoInstallMessage() {
    return "Tap below to automatically install the <app_name> app on your <screen_device_type> to start casting";
  }

  @NonNull
  @Override
  public String getCastingStatus() {
    return "Casting...";
  }

  @NonNull
  @Override
  public String getCastingFooter() {
    return "";
  }

  /**
   * Names the target device only through the <screen_friendly_name> token.
   */
  @NonNull
  @Override
  public String getCastingMessage() {
    return "Casting to <screen_friendly_name>";
  }

  /**
   * Casting controls are on and the session is kept alive by default; the stop action name is the
   * lowercase word stop.
   */
  @Override
  public boolean isCastingControlsEnabled() {
    return true;
  }

  @Override
  public boolean isSessionKeptAlive() {
    return true;
  }

  @NonNull
  @Override
  public String getStopActionName() {
    return "stop";
  }

  /**
   * Reconnect sync is on and the sync type defaults to HYBRID; LayoutsUiConfigSource reads both
   * from a LayoutsConfig instead.
   */
  @Override
  public boolean shouldSyncReconnect() { return true; }

  @NonNull
  @Override
  public LayoutsConfig.ChromecastSyncType getChromecastSyncType() { return LayoutsConfig.ChromecastSyncType.HYBRID; }

  /**
   * The platform argument is ignored, so every platform gets the same image address.
   */
  @NonNull
  @Override
  public String getCardImageUrl(String platform) {
    return "https://media.cards.example/remote/cards/guided-install-card/roku-remote.png";
  }

  /**
   * Keys are step numbers written as strings, starting at 1, and every value is a String.
   * EnrichedTextUiConfigSource depends on this when it casts each value before enriching it.
   */
  @NonNull
  @Override
  public JSONObject getInstallStepsJson(String platform) {
    JSONObject jsonObject = new JSONObject();
    try {
      jsonObject.put("1","Open the streaming store on your <screen_device_type>");
      jsonObject.put("2","Search for the <app_name> app");
      jsonObject.put("3","Select “add app” to download the channel");
    } catch (JSONException e) {
      // A failure is reported with printStackTrace rather than Logger, and any steps added before
      // it stay in the returned object.
      e.printStackTrace();
    }
    return jsonObject;
  }

  /**
   * Backs getAutoInstallPrompt; unlike most install texts it uses the <screen_friendly_name> token
   * as well as <app_name>.
   */
  @NonNull
  public String getAutoInstallPromptMessage() {
    return "Do you want to automatically install the <app_name> app on '<screen_friendly_name>'?";
  }

  @Override
  public boolean isSmartPlayEnabled() {
    return true;
  }

  @Override
  public boolean isAutoStartEnabled() {
    return true;
  }

  @Override
  public boolean isSecondaryEnabled() {
    return true;
  }

  /**
   * Device detection is off by default, while smart play, auto start and the secondary card above
   * are on.
   */
  @Override
  public boolean isDeviceDetectionEnabled() {
    return false;
  }

  @Override
  public int getMaxRetries() {
    return 2; //default is two times retries
  }

  @Override
  public boolean isHeaderHidden() {
    return false;
  }

  /**
   * Auto connect, reconnect, polling, smart notifications and deep links are all on by default,
   * and legacy mode is off.
   */
  @Override
  public boolean isAutoConnectEnabled() { return true; }

  @Override
  public boolean isReconnectEnabled() { return true; }

  /**
   * The timeout of 60 and the poll interval of 30 are returned unchanged.
   */
  @Override
  public int getTimeoutSeconds() { return 60; }

  @Override
  public boolean isPollingEnabled() { return true; }

  @Override
  public int getPollIntervalSeconds() { return 30; }

  @Override
  public boolean isSmartNotificationEnabled() { return true; }

  @Override
  public boolean isDeepLinkEnabled() { return true; }

  @Override
  public boolean isLegacyModeEnabled() { return false; }

  /**
   * The close, skip and retry buttons and the learn-more element are hidden by default, while the
   * device icon below is shown.
   */
  @Override
  public boolean isCloseButtonShown() {
      return false;
  }

  @Override
  public boolean isSkipButtonShown() {
      return false;
  }

  @Override
  public boolean isRetryButtonShown() {
      return false;
  }

  @Override
  public boolean isLearnMoreShown() {
      return false;
  }

  @Override
  public boolean isDeviceIconShown() { return true; }

  @Override
  public boolean isCardEnabled() { return true; };

  /**
   * Returns 0. LayoutsUiConfigSource and LegacyCloudUiConfigSource override this and the following
   * smart play and card flags, except the two help flags, so a wrapping source may replace these
   * values.
   */
  @Override
  public int getSmartPlayCardFrequency() {
      return 0;
  }

  @Override
  public boolean shouldPersistSmartPlayAcrossSessions() {
      return true;
  }

  /**
   * Smart play persists across sessions but is not repeated until a device is chosen, and it does
   * not invoke play on the local device.
   */
  @Override
  public boolean shouldRepeatSmartPlayUntilUserSelectsDevice() {
      return false;
  }

  @Override
  public boolean shouldSmartPlayInvokePlayOnLocalDevice() {
      return false;
  }

  /**
   * The device selection card shows on a deep link but not on a smart notification.
   */
  @Override
  public boolean shouldShowDeviceSelectionCardOnDeepLink() {
      return true;
  }

  @Override
  public boolean shouldPlayOnPhoneOnDisconnect() {
      return true;
  }

  /**
   * The help card and first-time help are enabled, while shouldShowFirstTimeUserHelpCard returns
   * false. These are separate interface methods, and each is read on its own.
   */
  @Override
  public boolean isHelpCardEnabled() {
      return true;
  }

  @Override
  public boolean isFirstTimeHelpEnabled() {
      return true;
  }

  @Override
  public boolean shouldShowSwitchVideoCard() {
      return false;
  }

  @Override
  public boolean shouldShowDeviceSelectionCardOnSmartNotification() {
      return false;
  }

  @Override
  public boolean shouldShowFirstTimeUserHelpCard() {
      return false;
  }

}
