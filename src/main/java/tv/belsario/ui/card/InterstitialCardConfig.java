/*
 * Extends DelegatingCardConfig by overriding only the five card-layout getters, each gated on the
 * private isInterstitialForced check. Every other setting, text and flag is inherited unchanged,
 * and construction just hands the optional delegate to the superclass.
 */
package tv.belsario.ui.card;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import tv.belsario.api.LayoutsConfig;

public class InterstitialCardConfig extends DelegatingCardConfig {

    // Always off, so every layout below comes from the delegate.
    private boolean isInterstitialForced() {
        return false;
    }

    public InterstitialCardConfig(@Nullable UiConfigSource delegate) {
        super(delegate);
    }

    @NonNull
    @Override
    public LayoutsConfig.CardLayout getPrimaryCardLayout() {
        // If the check returned true, each of these five getters would return INTERSTITIAL
        // whatever the delegate says. Otherwise super applies, so without a delegate primary,
        // secondary and tertiary give OVERLAY.
        return isInterstitialForced() ? LayoutsConfig.CardLayout.INTERSTITIAL : super.getPrimaryCardLayout();
    }

    @NonNull
    @Override
    public LayoutsConfig.CardLayout getSecondaryCardLayout() {
        return isInterstitialForced() ? LayoutsConfig.CardLayout.INTERSTITIAL : super.getSecondaryCardLayout();
    }

    @NonNull
    @Override
    public LayoutsConfig.CardLayout getTertiaryCardLayout() {
        return isInterstitialForced() ? LayoutsConfig.CardLayout.INTERSTITIAL : super.getTertiaryCardLayout();
    }

    @NonNull
    @Override
    public LayoutsConfig.CardLayout getInterstitialCardLayout() {
        return isInterstitialForced() ? LayoutsConfig.CardLayout.INTERSTITIAL : super.getInterstitialCardLayout();
    }

    @NonNull
    @Override
    public LayoutsConfig.CardLayout getDeviceSelectionCardLayout() {
        return isInterstitialForced() ? LayoutsConfig.CardLayout.INTERSTITIAL : super.getDeviceSelectionCardLayout();
    }

}
