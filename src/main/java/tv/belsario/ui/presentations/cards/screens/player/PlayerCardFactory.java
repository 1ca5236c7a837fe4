/*
 * Chooses which player card fragment to build from the interstitial style held by UiConfigManager.
 * The layoutKey argument passed in plays no part in the choice.
 */
package tv.belsario.ui.presentations.cards.screens.player;

import tv.belsario.api.LayoutsConfig;
import tv.belsario.ui.config.UiConfigManager;
import tv.belsario.ui.presentations.fragments.CardPresentation;
import tv.belsario.ui.presentations.layouts.LayoutFactory;
import tv.belsario.utils.Logger;

public class PlayerCardFactory extends LayoutFactory {

  private static final String TAG = "PlayerCardFactory";
  private static final String DEFAULT_LAYOUT_KEY = "default_interstitial";
  private static final String PORTRAIT_LAYOUT_KEY = "full_portrait_image_interstitial";

  public PlayerCardFactory(LayoutsConfig layoutsConfig) {
    super(layoutsConfig);
  }

  @Override
  public CardPresentation createLayout(String layoutKey) {
    Logger.d(TAG,"create invoked with layout config = " + UiConfigManager.getInstance().getInterstitialStyle());
    // Only an exact match with the portrait style string selects V3. Any other value, including
    // null, falls through to V2, because equals is called on the constant.
    if (PORTRAIT_LAYOUT_KEY.equals(UiConfigManager.getInstance().getInterstitialStyle())) {
      Logger.d(TAG,"return V3 player card");
      return new PlayerCardV3Fragment();
    }
    Logger.d(TAG,"return V2 player card");
    return new PlayerCardV2Fragment();
  }
}
