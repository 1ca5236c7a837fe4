package tv.belsario.api.uiConfig.cardConfig.smartHelp;

import tv.belsario.api.uiConfig.cardConfig.CardConfiguration;

/**
 * Texts of the SmartInstall card.
 */
public class SmartInstallCardConfiguration extends CardConfiguration {
}
