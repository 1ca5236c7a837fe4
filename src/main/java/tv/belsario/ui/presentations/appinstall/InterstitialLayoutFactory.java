/*
 * Picks which app-install interstitial fragment to build from the interstitial version held by
 * UiConfigManager, and ignores the type name passed in. ReflectiveLayoutFactory constructs it with
 * the layouts config when asked for InterstitialLayoutType.
 */
package tv.belsario.ui.presentations.appinstall;

import tv.belsario.api.LayoutsConfig;
import tv.belsario.ui.config.UiConfigManager;
import tv.belsario.ui.presentations.fragments.CardPresentation;
import tv.belsario.ui.presentations.layouts.LayoutFactory;

public class InterstitialLayoutFactory extends LayoutFactory {

    private static final String V1_NAME = "interstitial_v1";
    private static final String V2_NAME = "interstitial_v2";

    public InterstitialLayoutFactory(LayoutsConfig inConfig) {
        super(inConfig);
    }

    @Override
    public CardPresentation createLayout(String type) {
        CardPresentation instance = null;
        String interstitialVersion = UiConfigManager.getInstance().getInterstitialVersion();

        // Only the exact value "interstitial_v2" yields AppInstallFragment3; null,
        // "interstitial_v1" or any other value falls back to AppInstallFragment2.
        if (V2_NAME.equals(interstitialVersion)){
            instance = new AppInstallFragment3();
        }else{
            instance = new AppInstallFragment2();
        }
        return instance;
    }
}
