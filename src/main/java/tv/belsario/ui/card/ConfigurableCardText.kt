package tv.belsario.ui.card

import tv.belsario.api.uiConfig.cardConfig.CardConfiguration
import tv.belsario.api.uiConfig.cardConfig.UICardType
import tv.belsario.api.uiConfig.cardConfig.smartHelp.CastIntroductionCardConfiguration
import tv.belsario.api.uiConfig.cardConfig.smartHelp.GuidedSmartInstallCardConfiguration
import tv.belsario.api.uiConfig.cardConfig.smartHelp.MultiDeviceSmartInstallCardConfiguration
import tv.belsario.api.uiConfig.cardConfig.smartHelp.SmartInstallCardConfiguration
import tv.belsario.ui.UiManager

/**
 * Card texts taken from the UiManager card configurations, with each value falling back to the
 * wrapped source when no configuration is found or a field is null.
 */
class ConfigurableCardText(
    private val fallback: UiConfigSource,
) : DelegatingCardConfig(fallback) {

    override fun getCardCastIntroductionTitle(): String {
        // A missing configuration, one of another configuration class, or a null title all end
        // with the same fallback text.
        val cfg: CardConfiguration? =
            UiManager.getUIConfiguration().getConfiguration(UICardType.CAST_INTRODUCTION)
        if (cfg != null) {
            // Checking the type with "is" lets the compiler smart-cast cfg so title can be read,
            // and the null check keeps a configured null from replacing the fallback.
            val title =
                if (cfg is CastIntroductionCardConfiguration && cfg.title != null) cfg.title
                else fallback.getCardCastIntroductionTitle()
            // The fallback is declared non-null, so this check only matters for a configured
            // value, and returning early avoids calling the fallback a second time.
            if (title != null) return title
        }
        return fallback.getCardCastIntroductionTitle()
    }

    /**
     * The subtitle is a CharSequence, so a styled text from the configuration or the fallback
     * keeps its spans.
     */
    override fun getCardCastIntroductionSubtitle(): CharSequence {
        val cfg: CardConfiguration? =
            UiManager.getUIConfiguration().getConfiguration(UICardType.CAST_INTRODUCTION)
        if (cfg != null) {
            val subtitle =
                if (cfg is CastIntroductionCardConfiguration && cfg.subtitle != null) cfg.subtitle
                else fallback.getCardCastIntroductionSubtitle()
            if (subtitle != null) return subtitle
        }
        return fallback.getCardCastIntroductionSubtitle()
    }

    override fun getCardCastIntroductionConfirmActionLabel(): String {
        val cfg: CardConfiguration? =
            UiManager.getUIConfiguration().getConfiguration(UICardType.CAST_INTRODUCTION)
        if (cfg != null) {
            val ctaText =
                if (cfg is CastIntroductionCardConfiguration && cfg.ctaText != null) cfg.ctaText
                else fallback.getCardCastIntroductionConfirmActionLabel()
            if (ctaText != null) return ctaText
        }
        return fallback.getCardCastIntroductionConfirmActionLabel()
    }

    /**
     * Every getter below repeats the cast introduction pattern, with its own card type and
     * configuration class, so changes to the fallback rule must be made in each one.
     */
    override fun getCardSmartInstallTitle(): String {
        val cfg: CardConfiguration? =
            UiManager.getUIConfiguration().getConfiguration(UICardType.SMART_INSTALL)
        if (cfg != null) {
            val title =
                if (cfg is SmartInstallCardConfiguration && cfg.title != null) cfg.title
                else fallback.getCardSmartInstallTitle()
            if (title != null) return title
        }
        return fallback.getCardSmartInstallTitle()
    }

    override fun getCardSmartInstallSubtitle(): CharSequence {
        val cfg: CardConfiguration? =
            UiManager.getUIConfiguration().getConfiguration(UICardType.SMART_INSTALL)
        if (cfg != null) {
            val subtitle =
                if (cfg is SmartInstallCardConfiguration && cfg.subtitle != null) cfg.subtitle
                else fallback.getCardSmartInstallSubtitle()
            if (subtitle != null) return subtitle
        }
        return fallback.getCardSmartInstallSubtitle()
    }

    override fun getCardSmartInstallConfirmActionLabel(): String {
        val cfg: CardConfiguration? =
            UiManager.getUIConfiguration().getConfiguration(UICardType.SMART_INSTALL)
        if (cfg != null) {
            val ctaText =
                if (cfg is SmartInstallCardConfiguration && cfg.ctaText != null) cfg.ctaText
                else fallback.getCardSmartInstallConfirmActionLabel()
            if (ctaText != null) return ctaText
        }
        return fallback.getCardSmartInstallConfirmActionLabel()
    }

    override fun getCardSmartInstallGuidedTitle(): String {
        val cfg: CardConfiguration? =
            UiManager.getUIConfiguration().getConfiguration(UICardType.GUIDED_SMART_INSTALL)
        if (cfg != null) {
            val title =
                if (cfg is GuidedSmartInstallCardConfiguration && cfg.title != null) cfg.title
                else fallback.getCardSmartInstallGuidedTitle()
            if (title != null) return title
        }
        return fallback.getCardSmartInstallGuidedTitle()
    }

    /**
     * Here the guided subtitle is typed String, while the other subtitles are CharSequence, so a
     * configured value must be assignable to String.
     */
    override fun getCardSmartInstallGuidedSubtitle(): String {
        val cfg: CardConfiguration? =
            UiManager.getUIConfiguration().getConfiguration(UICardType.GUIDED_SMART_INSTALL)
        if (cfg != null) {
            val subtitle =
                if (cfg is GuidedSmartInstallCardConfiguration && cfg.subtitle != null) cfg.subtitle
                else fallback.getCardSmartInstallGuidedSubtitle()
            if (subtitle != null) return subtitle
        }
        return fallback.getCardSmartInstallGuidedSubtitle()
    }

    override fun getCardSmartInstallGuidedConfirmActionLabel(): String {
        val cfg: CardConfiguration? =
            UiManager.getUIConfiguration().getConfiguration(UICardType.GUIDED_SMART_INSTALL)
        if (cfg != null) {
            val ctaText =
                if (cfg is GuidedSmartInstallCardConfiguration && cfg.ctaText != null) cfg.ctaText
                else fallback.getCardSmartInstallGuidedConfirmActionLabel()
            if (ctaText != null) return ctaText
        }
        return fallback.getCardSmartInstallGuidedConfirmActionLabel()
    }

    /**
     * The multi-device title is a CharSequence, unlike the other titles, which are typed String.
     */
    override fun getCardSmartInstallMultiDeviceTitle(): CharSequence {
        val cfg: CardConfiguration? =
            UiManager.getUIConfiguration().getConfiguration(UICardType.MULTI_DEVICE_SMART_INSTALL)
        if (cfg != null) {
            val title =
                if (cfg is MultiDeviceSmartInstallCardConfiguration && cfg.title != null) cfg.title
                else fallback.getCardSmartInstallMultiDeviceTitle()
            if (title != null) return title
        }
        return fallback.getCardSmartInstallMultiDeviceTitle()
    }

    override fun getCardSmartInstallMultiDeviceSubtitle(): CharSequence {
        val cfg: CardConfiguration? =
            UiManager.getUIConfiguration().getConfiguration(UICardType.MULTI_DEVICE_SMART_INSTALL)
        if (cfg != null) {
            val subtitle =
                if (cfg is MultiDeviceSmartInstallCardConfiguration && cfg.subtitle != null) cfg.subtitle
                else fallback.getCardSmartInstallMultiDeviceSubtitle()
            if (subtitle != null) return subtitle
        }
        return fallback.getCardSmartInstallMultiDeviceSubtitle()
    }
}
