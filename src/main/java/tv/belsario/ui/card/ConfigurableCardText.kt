/*
 * Resolves the text shown on the cast-introduction and smart-install cards by looking up the
 * configuration for one card type in UiManager on each call. If that configuration exists, is of
 * the matching configuration class and has a non-null title, subtitle or ctaText, that value is
 * used; otherwise the call goes to the wrapped UiConfigSource. Nothing is cached, so a
 * configuration change in UiManager shows up on the next getter call. The card types map as
 * follows: CAST_INTRODUCTION, SMART_INSTALL and GUIDED_SMART_INSTALL each supply title, subtitle
 * and ctaText, while MULTI_DEVICE_SMART_INSTALL supplies title and subtitle only.
 */
package tv.belsario.ui.card

import tv.belsario.api.uiConfig.cardConfig.CardConfiguration
import tv.belsario.api.uiConfig.cardConfig.UICardType
import tv.belsario.api.uiConfig.cardConfig.smartHelp.CastIntroductionCardConfiguration
import tv.belsario.api.uiConfig.cardConfig.smartHelp.GuidedSmartInstallCardConfiguration
import tv.belsario.api.uiConfig.cardConfig.smartHelp.MultiDeviceSmartInstallCardConfiguration
import tv.belsario.api.uiConfig.cardConfig.smartHelp.SmartInstallCardConfiguration
import tv.belsario.ui.UiManager

/**
 * The fallback is passed to DelegatingCardConfig and is also kept here, so the overrides below can
 * use it whenever the remote configuration gives no value.
 */
class ConfigurableCardText(
    private val fallback: UiConfigSource,
) : DelegatingCardConfig(fallback) {

    /**
     * For example, if the CAST_INTRODUCTION entry is a CastIntroductionCardConfiguration whose
     * title is "Watch on TV", that string is returned; if its title is null, or the entry has
     * another class, fallback.getCastTitle() is returned.
     */
    override fun getCastTitle(): String {
        val cfg: CardConfiguration? =
            UiManager.getUIConfiguration().getConfiguration(UICardType.CAST_INTRODUCTION)
        // A missing configuration skips the type check entirely and falls through to the fallback
        // on the last line.
        if (cfg != null) {
            val title =
                if (cfg is CastIntroductionCardConfiguration && cfg.title != null) cfg.title
                else fallback.getCastTitle()
            if (title != null) return title
        }
        return fallback.getCastTitle()
    }

    /**
     * Uses the subtitle field of the CAST_INTRODUCTION configuration, and keeps the CharSequence
     * type so styled text can pass through.
     */
    override fun getSubtitle(): CharSequence {
        val cfg: CardConfiguration? =
            UiManager.getUIConfiguration().getConfiguration(UICardType.CAST_INTRODUCTION)
        if (cfg != null) {
            val subtitle =
                if (cfg is CastIntroductionCardConfiguration && cfg.subtitle != null) cfg.subtitle
                else fallback.getSubtitle()
            if (subtitle != null) return subtitle
        }
        return fallback.getSubtitle()
    }

    /**
     * Uses the ctaText field of the CAST_INTRODUCTION configuration as the button label.
     */
    override fun getCastButtonText(): String {
        val cfg: CardConfiguration? =
            UiManager.getUIConfiguration().getConfiguration(UICardType.CAST_INTRODUCTION)
        if (cfg != null) {
            val ctaText =
                if (cfg is CastIntroductionCardConfiguration && cfg.ctaText != null) cfg.ctaText
                else fallback.getCastButtonText()
            if (ctaText != null) return ctaText
        }
        return fallback.getCastButtonText()
    }

    /**
     * Switches to the SMART_INSTALL card type; its title becomes the detected-device title.
     */
    override fun getDetectedTitle(): String {
        val cfg: CardConfiguration? =
            UiManager.getUIConfiguration().getConfiguration(UICardType.SMART_INSTALL)
        if (cfg != null) {
            val title =
                if (cfg is SmartInstallCardConfiguration && cfg.title != null) cfg.title
                else fallback.getDetectedTitle()
            if (title != null) return title
        }
        return fallback.getDetectedTitle()
    }

    /**
     * The subtitle of the SMART_INSTALL configuration is exposed under the auto-install prompt
     * name.
     */
    override fun getAutoInstallPrompt(): CharSequence {
        val cfg: CardConfiguration? =
            UiManager.getUIConfiguration().getConfiguration(UICardType.SMART_INSTALL)
        if (cfg != null) {
            val subtitle =
                if (cfg is SmartInstallCardConfiguration && cfg.subtitle != null) cfg.subtitle
                else fallback.getAutoInstallPrompt()
            if (subtitle != null) return subtitle
        }
        return fallback.getAutoInstallPrompt()
    }

    /**
     * The ctaText of the SMART_INSTALL configuration becomes the install button label.
     */
    override fun getInstallButtonText(): String {
        val cfg: CardConfiguration? =
            UiManager.getUIConfiguration().getConfiguration(UICardType.SMART_INSTALL)
        if (cfg != null) {
            val ctaText =
                if (cfg is SmartInstallCardConfiguration && cfg.ctaText != null) cfg.ctaText
                else fallback.getInstallButtonText()
            if (ctaText != null) return ctaText
        }
        return fallback.getInstallButtonText()
    }

    /**
     * Switches to the GUIDED_SMART_INSTALL card type; its title is returned as the detected
     * heading.
     */
    override fun getDetectedHeading(): String {
        val cfg: CardConfiguration? =
            UiManager.getUIConfiguration().getConfiguration(UICardType.GUIDED_SMART_INSTALL)
        if (cfg != null) {
            val title =
                if (cfg is GuidedSmartInstallCardConfiguration && cfg.title != null) cfg.title
                else fallback.getDetectedHeading()
            if (title != null) return title
        }
        return fallback.getDetectedHeading()
    }

    /**
     * The subtitle of the GUIDED_SMART_INSTALL configuration is returned as the install
     * instructions.
     */
    override fun getInstallInstructions(): String {
        val cfg: CardConfiguration? =
            UiManager.getUIConfiguration().getConfiguration(UICardType.GUIDED_SMART_INSTALL)
        if (cfg != null) {
            val subtitle =
                if (cfg is GuidedSmartInstallCardConfiguration && cfg.subtitle != null) cfg.subtitle
                else fallback.getInstallInstructions()
            if (subtitle != null) return subtitle
        }
        return fallback.getInstallInstructions()
    }

    /**
     * The ctaText of the GUIDED_SMART_INSTALL configuration becomes the continue button label.
     */
    override fun getContinueButtonText(): String {
        val cfg: CardConfiguration? =
            UiManager.getUIConfiguration().getConfiguration(UICardType.GUIDED_SMART_INSTALL)
        if (cfg != null) {
            val ctaText =
                if (cfg is GuidedSmartInstallCardConfiguration && cfg.ctaText != null) cfg.ctaText
                else fallback.getContinueButtonText()
            if (ctaText != null) return ctaText
        }
        return fallback.getContinueButtonText()
    }

    /**
     * Switches to the MULTI_DEVICE_SMART_INSTALL card type; its title is returned as a
     * CharSequence.
     */
    override fun getDevicesDetectedTitle(): CharSequence {
        val cfg: CardConfiguration? =
            UiManager.getUIConfiguration().getConfiguration(UICardType.MULTI_DEVICE_SMART_INSTALL)
        if (cfg != null) {
            val title =
                if (cfg is MultiDeviceSmartInstallCardConfiguration && cfg.title != null) cfg.title
                else fallback.getDevicesDetectedTitle()
            if (title != null) return title
        }
        return fallback.getDevicesDetectedTitle()
    }

    /**
     * The subtitle of the MULTI_DEVICE_SMART_INSTALL configuration is the last field overridden
     * here, and no ctaText getter reads this card type.
     */
    override fun getInstallPrompt(): CharSequence {
        val cfg: CardConfiguration? =
            UiManager.getUIConfiguration().getConfiguration(UICardType.MULTI_DEVICE_SMART_INSTALL)
        if (cfg != null) {
            val subtitle =
                if (cfg is MultiDeviceSmartInstallCardConfiguration && cfg.subtitle != null) cfg.subtitle
                else fallback.getInstallPrompt()
            if (subtitle != null) return subtitle
        }
        return fallback.getInstallPrompt()
    }
}
