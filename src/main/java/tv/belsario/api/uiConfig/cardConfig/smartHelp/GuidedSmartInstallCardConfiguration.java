package tv.belsario.api.uiConfig.cardConfig.smartHelp;

import tv.belsario.api.uiConfig.cardConfig.CardConfiguration;

/**
 * Texts of the GuidedSmartInstall card.
 */
public class GuidedSmartInstallCardConfiguration extends CardConfiguration {
}
