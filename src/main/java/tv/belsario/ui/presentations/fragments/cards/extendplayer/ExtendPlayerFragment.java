/*
 * Shows the compact player card. onCreateView inflates the layout, and onViewCreated keeps the
 * titled image view, wires the two buttons to the controller and fills the card through refresh.
 * refresh reads the current video from the video state singleton on every call, so callers can
 * call it again whenever the video changes; showPlaceholder blanks the texts. Both do nothing
 * before the view exists, and dismiss asks the presentation manager to remove the card.
 */
package tv.belsario.ui.presentations.fragments.cards.extendplayer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import tv.belsario.AppResources;
import tv.belsario.d.cache.video.VideoStateManager;
import tv.belsario.fetch.AppVideo;
import tv.belsario.ui.UiManager;
import tv.belsario.ui.presentations.fragments.BaseFragment;
import tv.belsario.ui.presentations.views.TitledImageView;

/**
 * The compact player card: the video playing on the TV, a button for the full player and one to
 * bring the video back to this phone.
 */
public class ExtendPlayerFragment extends BaseFragment<ExtendPlayerContract.Listener> implements ExtendPlayerCard {

    /**
     * Null until onViewCreated runs; refresh and showPlaceholder check it so calls made before the
     * view exists are ignored.
     */
    private TitledImageView videoView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(AppResources.layout.vzb_fragment_extend_player, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        videoView = view.findViewById(AppResources.id.vzb_extendPlayer_video);
        view.findViewById(AppResources.id.vzb_extendPlayer_openButton).setOnClickListener(v -> {
            // The controller is read at click time, so clicks before one is set do nothing.
            ExtendPlayerContract.Listener listener = getController();
            if (listener != null) {
                listener.onExtendPlayerPressed();
            }
        });
        view.findViewById(AppResources.id.vzb_extendPlayer_phoneButton).setOnClickListener(v -> {
            ExtendPlayerContract.Listener listener = getController();
            if (listener != null) {
                listener.onSwitchToPhone();
            }
        });
        // Fills the card at once; with no current video yet, the layout's own content stays until
        // refresh is called again.
        refresh();
    }

    @Override
    public void refresh() {
        AppVideo video = VideoStateManager.getInstance().getCurrentVideo();
        // With no video, the title, subtitle and image already shown stay in place; clearing them
        // is showPlaceholder's job.
        if (videoView == null || video == null) {
            return;
        }
        videoView.setTitle(video.getTitle());
        videoView.setSubTitle(video.getSubtitle());
        videoView.setImageUrl(video.getImageUrl());
    }

    @Override
    public void showPlaceholder() {
        if (videoView != null) {
            // Only the two texts are cleared; any image set by refresh stays.
            videoView.setTitle("");
            videoView.setSubTitle("");
        }
    }

    @Override
    public void dismiss() {
        UiManager.getPresentationManager().removePresentation(this);
    }
}
