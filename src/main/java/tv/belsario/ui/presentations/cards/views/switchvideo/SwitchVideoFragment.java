/*
 * Builds the switch-video overlay. Once the view exists, it sets the content layout and shows the
 * title of the video that the video state singleton holds as requested. It then wires the confirm
 * and cancel buttons to the controller set through the card interface. The controller is read at
 * click time, so a click with no controller set does nothing. Dismissing asks the presentation
 * manager to remove this fragment.
 */
package tv.belsario.ui.presentations.cards.views.switchvideo;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import tv.belsario.AppResources;
import tv.belsario.d.cache.video.VideoStateManager;
import tv.belsario.fetch.AppVideo;
import tv.belsario.ui.UiManager;
import tv.belsario.ui.presentations.overlay.OverlayFragment;

/**
 * The overlay that asks whether the TV should leave the video it plays for the one asked for.
 */
public class SwitchVideoFragment extends OverlayFragment<SwitchVideoPresentation.Listener>
        implements SwitchVideoPresentation.Presenter {

    @Override
    public String hideActionBar() {
        return "SWITCH_VIDEO_OVERLAY_CARD";
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The title view and the buttons looked up below belong to this layout, so it must be set
        // before those lookups.
        setContentLayout(AppResources.layout.vzb_fragment_switch_video);
        // With no requested video, the title is set to an empty string rather than keeping the
        // layout's own text.
        AppVideo requested = VideoStateManager.getInstance().getRequestedVideo();
        ((TextView) view.findViewById(AppResources.id.vzb_switchVideo_videoTitle))
                .setText(requested != null ? requested.getTitle() : "");
        view.findViewById(AppResources.id.vzb_switchVideo_confirmButton).setOnClickListener(v -> {
            // The controller is fetched on every click rather than captured once, so a controller
            // set or replaced later is the one told.
            SwitchVideoPresentation.Listener listener = getController();
            if (listener != null) {
                listener.onSwitchConfirmed();
            }
        });
        view.findViewById(AppResources.id.vzb_switchVideo_cancelButton).setOnClickListener(v -> {
            SwitchVideoPresentation.Listener listener = getController();
            if (listener != null) {
                listener.onSwitchCancelled();
            }
        });
    }

    @Override
    public void dismiss() {
        UiManager.getPresentationManager().removePresentation(this);
    }
}
