/*
 * Picks which device-selection card to build, based on whether VideoStateManager holds a requested
 * video. With no requested video it builds a cast-button card, using the overlay form when the
 * interstitial card layout is OVERLAY. With a requested video it builds a smart-play card, using
 * the card form only when the device-selection layout is INTERSTITIAL.
 */
package tv.belsario.ui.presentations.deviceselection;

import tv.belsario.api.LayoutsConfig;
import tv.belsario.d.cache.video.VideoStateManager;
import tv.belsario.ui.presentations.fragments.CardPresentation;
import tv.belsario.ui.presentations.layouts.LayoutFactory;
import tv.belsario.utils.Logger;

public class DeviceSelectionCardFactory extends LayoutFactory {
    public DeviceSelectionCardFactory(LayoutsConfig config) {
        super(config);
    }

    @Override
    public CardPresentation createLayout(String cardName) {

        VideoStateManager videoStateManager = VideoStateManager.getInstance();
        if (videoStateManager.getRequestedVideo() == null) {
            if (handler.getInterstitialCardLayout() == LayoutsConfig.CardLayout.OVERLAY) {
                Logger.i("DeviceSelectionCard", "CastButtonDeviceSelectionCardOverlayFragment");
                return new CastButtonDeviceSelectionOverlayFragment();
            } else {
                Logger.i("DeviceSelectionCard", "CastButtonDeviceSelectionCardFragment");
                return new CastButtonDeviceSelectionCardFragment();
            }
        } else {
            // This branch tests a different setting than the one above, and its default is the
            // overlay form: any value other than INTERSTITIAL, including OVERLAY, yields
            // SmartPlayDeviceSelectionOverlayFragment.
            if (handler.getDeviceSelectionCardLayout() == LayoutsConfig.CardLayout.INTERSTITIAL) {
                Logger.i("DeviceSelectionCard", "SmartPlayDeviceSelectionCardFragment");
                return new SmartPlayDeviceSelectionCardFragment();
            } else {
                Logger.i("DeviceSelectionCard", "SmartPlayDeviceSelectionCardOverlayFragment");
                return new SmartPlayDeviceSelectionOverlayFragment();
            }
        }
    }
}
