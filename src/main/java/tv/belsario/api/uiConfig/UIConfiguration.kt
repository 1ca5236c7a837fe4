/*
 * Holds at most one CardConfiguration per UICardType. Setting a type again replaces its entry, and
 * lookups return null for types that were never set.
 */
package tv.belsario.api.uiConfig

import tv.belsario.api.uiConfig.cardConfig.CardConfiguration
import tv.belsario.api.uiConfig.cardConfig.UICardType

class UIConfiguration {

    private val cardConfigurations: MutableMap<UICardType, CardConfiguration> = mutableMapOf()

    fun getConfiguration(cardType: UICardType): CardConfiguration? {
        return cardConfigurations[cardType]
    }

    fun removeCardConfiguration(cardType: UICardType) {
        // Removing a type that was never set leaves the map unchanged.
        if (cardConfigurations.containsKey(cardType))
            cardConfigurations.remove(cardType)
    }

    fun setCardConfiguration(cardConfiguration: CardConfiguration, forCardType: UICardType) {
        cardConfigurations[forCardType] = cardConfiguration
    }
}
