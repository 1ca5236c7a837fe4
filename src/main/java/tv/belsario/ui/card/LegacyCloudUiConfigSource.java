/*
 * Lets the cloud UI config from ConfigManager override the reconnect sync, smart play and
 * card-display flags, with the delegate's answer as the fallback. Each getter first reads super's
 * value, then fetches the UI config again. If the fetch fails or the config lacks the field, the
 * super value is returned; otherwise the cloud value replaces it. Nothing is cached, so every call
 * queries ConfigManager, and a config that becomes ready later takes effect on the next call.
 */
package tv.belsario.ui.card;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import tv.belsario.config.api.ConfigDBException;
import tv.belsario.config.api.ConfigManager;
import tv.belsario.config.api.ui.UIConfig;
import tv.belsario.utils.Logger;

/**
 * Takes smart play and card flags from the cloud UI config when it is available and sets them;
 * otherwise falls back to the delegate.
 */
public final class LegacyCloudUiConfigSource extends DelegatingCardConfig {
    /**
     * Tag for the warning logged when the UI config cannot be read yet.
     */
    private static final String TAG = "LegacyCloudUiConfigSource";

    @NonNull private final ConfigManager configManager;

    public LegacyCloudUiConfigSource(@Nullable final UiConfigSource delegate, @NonNull final ConfigManager configManager) {
        super(delegate);
        this.configManager = configManager;
    }

    /**
     * Turns a ConfigDBException into null after a warning, so callers treat a config that is not
     * ready like a missing one; no other exception is caught here.
     */
    @Nullable
    private UIConfig getUIConfig() {
      try {
        return configManager.getUIConfig();
      } catch (ConfigDBException ex) {
        Logger.w(TAG, "UI Config not ready");
        return null;
      }
    }
    @Override
    public boolean shouldSyncReconnect() {
        // super is read before the cloud lookup on every call, even when the cloud value then
        // replaces it. For example, with a delegate returning true: if the config lacks the field,
        // the result stays true; if it holds false, the result is false; if ConfigDBException is
        // thrown, the result is true and a warning is logged.
        boolean ret = super.shouldSyncReconnect();

        UIConfig uiConfig = getUIConfig();
        if (uiConfig == null) {
            return ret;
        }

        // The has-check separates a field the cloud config leaves unset from one set to false, so
        // an unset field never hides the delegate's value.
        if (uiConfig.hasShouldSyncReconnect()) {
            ret = uiConfig.shouldSyncReconnect();
        }

        return ret;
    }

    @Override
    public int getSmartPlayCardFrequency() {
        // Same fallback order for the frequency: a cloud value that is present replaces the
        // delegate's number, even when it is 0.
        int ret = super.getSmartPlayCardFrequency();

        UIConfig uiConfig = getUIConfig();
        if (uiConfig == null) {
            return ret;
        }

        if (uiConfig.hasSmartPlayCardFrequency()) {
            ret = uiConfig.getSmartPlayCardFrequency();
        }

        return ret;
    }

    @Override
    public boolean shouldPersistSmartPlayAcrossSessions() {
        boolean ret = super.shouldPersistSmartPlayAcrossSessions();

        UIConfig uiConfig = getUIConfig();
        if (uiConfig == null) {
            return ret;
        }

        if (uiConfig.hasShouldPersistSmartPlayAcrossSessions()) {
            ret = uiConfig.shouldPersistSmartPlayAcrossSessions();
        }

        return ret;
    }

    @Override
    public boolean shouldRepeatSmartPlayUntilUserSelectsDevice() {
        boolean ret = super.shouldRepeatSmartPlayUntilUserSelectsDevice();

        UIConfig uiConfig = getUIConfig();
        if (uiConfig == null) {
            return ret;
        }

        if (uiConfig.hasShouldRepeatSmartPlayUntilUserSelectsDevice()) {
            ret = uiConfig.shouldRepeatSmartPlayUntilUserSelectsDevice();
        }

        return ret;
    }

    @Override
    public boolean shouldSmartPlayInvokePlayOnLocalDevice() {
        boolean ret = super.shouldSmartPlayInvokePlayOnLocalDevice();

        UIConfig uiConfig = getUIConfig();
        if (uiConfig == null) {
            return ret;
        }

        if (uiConfig.hasShouldSmartPlayInvokePlayOnLocalDevice()) {
            ret = uiConfig.shouldSmartPlayInvokePlayOnLocalDevice();
        }

        return ret;
    }

    @Override
    public boolean shouldShowDeviceSelectionCardOnDeepLink() {
        boolean ret = super.shouldShowDeviceSelectionCardOnDeepLink();

        UIConfig uiConfig = getUIConfig();
        if (uiConfig == null) {
            return ret;
        }

        if (uiConfig.hasShouldShowDeviceSelectionCardOnDeepLink()) {
            ret = uiConfig.shouldShowDeviceSelectionCardOnDeepLink();
        }

        return ret;
    }

    @Override
    public boolean shouldPlayOnPhoneOnDisconnect() {
        boolean ret = super.shouldPlayOnPhoneOnDisconnect();

        UIConfig uiConfig = getUIConfig();
        if (uiConfig == null) {
            return ret;
        }

        if (uiConfig.hasShouldPlayOnPhoneOnDisconnect()) {
            ret = uiConfig.shouldPlayOnPhoneOnDisconnect();
        }

        return ret;
    }

    @Override
    public boolean shouldShowSwitchVideoCard() {
        boolean ret = super.shouldShowSwitchVideoCard();

        UIConfig uiConfig = getUIConfig();
        if (uiConfig == null) {
            return ret;
        }

        if (uiConfig.hasShouldShowSwitchVideoCard()) {
            ret = uiConfig.shouldShowSwitchVideoCard();
        }

        return ret;
    }

    @Override
    public boolean shouldShowDeviceSelectionCardOnSmartNotification() {
        boolean ret = super.shouldShowDeviceSelectionCardOnSmartNotification();

        UIConfig uiConfig = getUIConfig();
        if (uiConfig == null) {
            return ret;
        }

        if (uiConfig.hasShouldShowDeviceSelectionCardOnSmartNotification()) {
            ret = uiConfig.shouldShowDeviceSelectionCardOnSmartNotification();
        }

        return ret;
    }

    @Override
    public boolean shouldShowFirstTimeUserHelpCard() {
        boolean ret = super.shouldShowFirstTimeUserHelpCard();

        UIConfig uiConfig = getUIConfig();
        if (uiConfig == null) {
            return ret;
        }

        // Presence is checked with hasShouldShowFirstTimeUserHelp, while the value comes from
        // shouldShowFirstTimeUserHelpCard; both are UIConfig methods.
        if (uiConfig.hasShouldShowFirstTimeUserHelp()) {
            ret = uiConfig.shouldShowFirstTimeUserHelpCard();
        }

        return ret;
    }
}
