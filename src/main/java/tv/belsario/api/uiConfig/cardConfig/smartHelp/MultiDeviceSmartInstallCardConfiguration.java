package tv.belsario.api.uiConfig.cardConfig.smartHelp;

import tv.belsario.api.uiConfig.cardConfig.CardConfiguration;

/**
 * Texts of the MultiDeviceSmartInstall card.
 */
public class MultiDeviceSmartInstallCardConfiguration extends CardConfiguration {
}
