/*
 * Shows the overlay used while TVs are searched for, with title, subtitle and button text from the
 * finding card config. The button asks the controller to open the device picker. onResume and
 * onPause report true and false through onForegroundChanged, so the controller can follow whether
 * this card is in front.
 */
package tv.belsario.ui.presentations.cards.views.findingdevice;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import tv.belsario.AppResources;
import tv.belsario.ui.config.UiConfigManager;
import tv.belsario.ui.presentations.overlay.OverlayFragment;

/**
 * The overlay shown while the SDK looks for TVs; its button opens the device picker at once. It
 * tells the flow when it comes to the front or goes to the back.
 */
public class FindingDeviceFragment extends OverlayFragment<PresentationListener.PresentationEvent>
        implements PresentationListener.FindingDevicePresentation {

    @Override
    public String hideActionBar() {
        return "FINDING_DEVICE_OVERLAY_CARD";
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setContentLayout(AppResources.layout.vzb_fragment_finding_device);
        UiConfigManager config = UiConfigManager.getInstance();
        ((TextView) view.findViewById(AppResources.id.vzb_findingDevice_title)).setText(config.findingDeviceTitle());
        ((TextView) view.findViewById(AppResources.id.vzb_findingDevice_subtitle)).setText(config.findingDeviceSubtitle());
        TextView action = view.findViewById(AppResources.id.vzb_findingDevice_actionButton);
        action.setText(config.findingDeviceActionText());
        // The controller is read when the tap happens. Without one, the tap is ignored.
        action.setOnClickListener(v -> {
            PresentationListener.PresentationEvent controller = getController();
            if (controller != null) {
                controller.showDevicePicker();
            }
        });
    }

    @Override
    public void onResume() {
        // super runs first, so the controller hears foreground only after the fragment has
        // finished resuming.
        super.onResume();
        PresentationListener.PresentationEvent controller = getController();
        if (controller != null) {
            controller.onForegroundChanged(true);
        }
    }

    @Override
    public void onPause() {
        // The background report goes out before super.onPause, the mirror of onResume's order, so
        // the controller hears it while the fragment is still resumed.
        PresentationListener.PresentationEvent controller = getController();
        if (controller != null) {
            controller.onForegroundChanged(false);
        }
        super.onPause();
    }
}
