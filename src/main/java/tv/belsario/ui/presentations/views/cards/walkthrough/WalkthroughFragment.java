/*
 * Fills an overlay with a title, an image and a done button. Their texts and image URL come from
 * the UiConfigManager singleton. Tapping done calls the controller's onCancel.
 */
package tv.belsario.ui.presentations.views.cards.walkthrough;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import tv.belsario.AppResources;
import tv.belsario.ui.config.UiConfigManager;
import tv.belsario.ui.presentations.overlay.OverlayFragment;
import tv.belsario.ui.presentations.views.BelsarioImageView;

/**
 * The first-time walkthrough overlay: how casting works, with a button to close it for good.
 */
public class WalkthroughFragment extends OverlayFragment<ConfirmCard.ICancelListener> implements ConfirmCard {

    @Override
    public String hideActionBar() {
        // Returns a fixed card identifier string, not a yes or no value.
        return "FIRST_TIME_HELP_OVERLAY_CARD";
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Set before the lookups below, which look up the walkthrough ids in the passed view.
        setContentLayout(AppResources.layout.vzb_fragment_walkthrough);
        UiConfigManager config = UiConfigManager.getInstance();
        ((TextView) view.findViewById(AppResources.id.vzb_walkthrough_title)).setText(config.helpTitle());
        ((BelsarioImageView) view.findViewById(AppResources.id.vzb_walkthrough_image)).loadImage(config.helpImageUrl());
        TextView done = view.findViewById(AppResources.id.vzb_walkthrough_doneButton);
        done.setText(config.okButtonText());
        done.setOnClickListener(v -> {
            // The controller is read when the button is tapped, not when the view is created. If
            // it is null at that moment, the tap does nothing.
            ConfirmCard.ICancelListener listener = getController();
            if (listener != null) {
                listener.onCancel();
            }
        });
    }
}
