/*
 * Shows the cast introduction overlay with its texts taken from the castIntroduction card config,
 * and keeps its own copy of the TVs found. The list is seeded from the device cache when the view
 * is created, and updateDevices can replace it later. A tap on a listed TV and the confirm button
 * both go through selectDevice, which hands the chosen TV to the listener held at that moment.
 */
package tv.belsario.ui.presentations.cards.views.castintroduction;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import tv.belsario.AppResources;
import tv.belsario.device.filter.DeviceInstance;
import tv.belsario.devicecache.DeviceCache;
import tv.belsario.ui.config.UiConfigManager;
import tv.belsario.ui.presentations.overlay.OverlayFragment;
import tv.belsario.ui.presentations.views.CastIntroductionView;

/**
 * The cast introduction overlay: how to cast, and the TVs found nearby. Tapping a TV, or the
 * button for the first one listed, tells the listener which one to cast to.
 */
public class CastIntroductionFragment extends OverlayFragment<CastIntroductionContract.Listener>
        implements CastIntroductionContract.Presentation {

    private CastIntroductionView introductionView;
    /**
     * Starts empty so the confirm button's emptiness check holds even before any list arrives.
     */
    private List<DeviceInstance> devices = new ArrayList<>();

    @Override
    public String hideActionBar() {
        return "CAST_INTRODUCTION_OVERLAY_CARD";
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setContentLayout(AppResources.layout.vzb_fragment_cast_introduction);
        introductionView = view.findViewById(AppResources.id.vzb_cast_introduction_view);
        UiConfigManager config = UiConfigManager.getInstance();
        introductionView.getHeaderStackView().getTitleTextView().setText(config.castIntroductionTitle());
        introductionView.getHeaderStackView().getSubTitleTextView().setText(config.castIntroductionSubtitle());
        introductionView.getDeviceListView().setOnDeviceClickListener(this::selectDevice);
        introductionView.getActionControlsView().getConfirmActionButton().setText(config.castIntroductionButtonText());
        introductionView.getActionControlsView().getConfirmActionButton().setOnClickListener(v -> {
            // With no TVs the button does nothing. With, say, three TVs listed, it picks
            // devices.get(0), the first one shown.
            if (!devices.isEmpty()) {
                selectDevice(devices.get(0));
            }
        });
        // Runs after introductionView is bound, so the cached devices reach the list view as well
        // as the field.
        updateDevices(DeviceCache.getInstance().getDeviceList());
    }

    private void selectDevice(DeviceInstance device) {
        // The listener is read when the selection happens. Without one, the selection is dropped.
        CastIntroductionContract.Listener listener = getController();
        if (listener != null) {
            listener.onDeviceSelected(device);
        }
    }

    @Override
    public void updateDevices(List<DeviceInstance> devices) {
        // Keeps a copy, so later changes to the caller's list do not change what the confirm
        // button picks.
        this.devices = new ArrayList<>(devices);
        // A call made before the view exists only stores the list, and onViewCreated then replaces
        // it with the cache's list.
        if (introductionView != null) {
            introductionView.getDeviceListView().setDevices(this.devices);
        }
    }
}
