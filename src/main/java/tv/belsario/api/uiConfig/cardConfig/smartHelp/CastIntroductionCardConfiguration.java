package tv.belsario.api.uiConfig.cardConfig.smartHelp;

import tv.belsario.api.uiConfig.cardConfig.CardConfiguration;

/**
 * Texts of the CastIntroduction card.
 */
public class CastIntroductionCardConfiguration extends CardConfiguration {
}
