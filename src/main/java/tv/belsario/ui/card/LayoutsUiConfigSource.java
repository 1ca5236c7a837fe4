/*
 * Overrides the reconnect sync, smart play and card-display flags by reading them straight from
 * the given LayoutsConfig, and leaves every other setting to DelegatingCardConfig and its
 * delegate. Each getter is a plain pass-through with no caching, merging or checks, so for these
 * flags the LayoutsConfig value always replaces the delegate's.
 */
package tv.belsario.ui.card;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import tv.belsario.api.LayoutsConfig;

/**
 * A UiConfigSource that reads its smart play and card flags from a LayoutsConfig
 */
public final class LayoutsUiConfigSource extends DelegatingCardConfig {

    /**
     * Set once at construction; every override reads it again on each call.
     */
    @NonNull private final LayoutsConfig layoutsConfig;

    /**
     * The delegate may be null, but layoutsConfig is required because each override uses it
     * without a null check.
     */
    public LayoutsUiConfigSource(@Nullable final UiConfigSource delegate, @NonNull final LayoutsConfig layoutsConfig) {
        super(delegate);
        this.layoutsConfig = layoutsConfig;
    }

    @Override
    public boolean shouldSyncReconnect() {
        return layoutsConfig.shouldSyncReconnect();
    }

    /**
     * Unlike LegacyCloudUiConfigSource, this class also takes the sync type from its config.
     */
    @NonNull
    @Override
    public LayoutsConfig.ChromecastSyncType getChromecastSyncType() {
        return layoutsConfig.getChromecastSyncType();
    }

    @Override
    public int getSmartPlayCardFrequency() {
        return layoutsConfig.getSmartPlayCardFrequency();
    }

    @Override
    public boolean shouldPersistSmartPlayAcrossSessions() {
        return layoutsConfig.shouldPersistSmartPlayAcrossSessions();
    }

    @Override
    public boolean shouldRepeatSmartPlayUntilUserSelectsDevice() {
        return layoutsConfig.shouldRepeatSmartPlayUntilUserSelectsDevice();
    }

    @Override
    public boolean shouldSmartPlayInvokePlayOnLocalDevice() {
        return layoutsConfig.shouldSmartPlayInvokePlayOnLocalDevice();
    }

    @Override
    public boolean shouldShowDeviceSelectionCardOnDeepLink() {
        return layoutsConfig.shouldShowDeviceSelectionCardOnDeepLink();
    }

    @Override
    public boolean shouldPlayOnPhoneOnDisconnect() {
        return layoutsConfig.shouldPlayOnPhoneOnDisconnect();
    }

    @Override
    public boolean shouldShowSwitchVideoCard() {
        return layoutsConfig.shouldShowSwitchVideoCard();
    }

    @Override
    public boolean shouldShowDeviceSelectionCardOnSmartNotification() {
        return layoutsConfig.shouldShowDeviceSelectionCardOnSmartNotification();
    }

    @Override
    public boolean shouldShowFirstTimeUserHelpCard() {
        return layoutsConfig.shouldShowFirstTimeUserHelpCard();
    }
}
