/*
 * Player card that pairs a PlayerControlsStackView with a TitledImageView. Device-info,
 * control-button and seek events from the stack view are forwarded to the controller from
 * getController, and each is dropped when that controller is null. onViewCreated binds the views
 * and wires the listeners. onResume then fills in the title, subtitle and image from
 * VideoStateManager and hands the selected device to the stack view. Each status message is fed to
 * both the stack view and the VideoStatusContainer that the image view was given.
 */
package tv.belsario.ui.presentations.cards.screens.player;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import tv.belsario.R;
import tv.belsario.d.cache.lastused.DeviceStateManagerProvider;
import tv.belsario.d.cache.video.VideoStateManager;
import tv.belsario.fetch.AppVideo;
import tv.belsario.sync.message.VideoStatusMessage;
import tv.belsario.ui.presentations.fragments.BaseFragment;
import tv.belsario.ui.presentations.views.PlayerControlsStackView;
import tv.belsario.ui.presentations.views.PlayerControlsView;
import tv.belsario.ui.presentations.views.TitledImageView;
import tv.belsario.ui.presentations.views.VideoSeekBarView;
import tv.belsario.ui.presentations.views.VideoStatusContainer;

public class PlayerCardV2Fragment extends BaseFragment<PlayerCardContract.PlayerController>
    implements PlayerCardContract.PlayerView {

  private PlayerControlsStackView controlsStackView;
  /**
   * Created per view in onViewCreated and handed to titledImageView, so status messages sent here
   * reach the container that the image view holds.
   */
  private VideoStatusContainer imageLoader;
  private TitledImageView titledImageView;

  /**
   * Reads the video and position from VideoStateManager at the moment of the click, not from
   * anything cached in this fragment.
   */
  private View.OnClickListener deviceInfoClickListener = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      PlayerCardContract.PlayerController controller = getController();
      if (controller != null) {
        controller.onChangeDevice(VideoStateManager.getInstance().getCurrentVideo(),
            VideoStateManager.getInstance().getCurrentPosition());
      }
    }
  };

  /**
   * Each callback looks up the controller again on every event, so an action arriving while no
   * controller is set is silently dropped.
   */
  private PlayerControlsView.VideoControlButtonListener controlListener = new PlayerControlsView.VideoControlButtonListener() {
    @Override
    public void onPause() {
      PlayerCardContract.PlayerController controller = getController();
      if (controller != null) {
        controller.onPauseClicked();
      }
    }

    @Override
    public void onSeek(long millis) {
      PlayerCardContract.PlayerController controller = getController();
      if (controller != null) {
        controller.onSeek(millis);
      }
    }

    @Override
    public void onClosedCaptionsChanged(boolean isEnabled) {
      PlayerCardContract.PlayerController controller = getController();
      if (controller != null) {
        controller.setSeeking(isEnabled);
      }
    }

    @Override
    public void onPlay() {
      PlayerCardContract.PlayerController controller = getController();
      if (controller != null) {
        controller.onPlayClicked();
      }
    }

    @Override
    public void onStop() {
      PlayerCardContract.PlayerController controller = getController();
      if (controller != null) {
        controller.onStopClicked();
      }
    }
  };

  /**
   * Seek bar drags go to the same onSeek as the seek from the control buttons.
   */
  private VideoSeekBarView.VideoPositionChangeListener seekListener = new VideoSeekBarView.VideoPositionChangeListener() {

    @Override
    public void onPositionChanged(long millis) {
      PlayerCardContract.PlayerController controller = getController();
      if (controller != null) {
        controller.onSeek(millis);
      }
    }

  };


  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // The fields are not bound here; onViewCreated does that once the view exists.
    View view = inflater.inflate(R.layout.vzb_fragment_player_card_v2, container, false);

    return view;
  }

  @Override
  public void onResume() {
    super.onResume();
    // onResume runs after onViewCreated, so controlsStackView is already bound by this point.
    updateVideoInfo();
    controlsStackView.setDevice(DeviceStateManagerProvider.getInstance().getSelectedDevice());
  }

  @Override
  public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    // The container takes the activity as its context and is rebuilt every time the view is
    // recreated.
    imageLoader = new VideoStatusContainer(getActivity());
    titledImageView = view.findViewById(R.id.playerCard_titledImageView);
    titledImageView.setStatusContainer(imageLoader);
    controlsStackView = view.findViewById(R.id.playerCard_playerControlsStackView);
    controlsStackView.setOnDeviceInfoClickListener(deviceInfoClickListener);
    controlsStackView.setOnVideoControlButtonClickListener(controlListener);
    controlsStackView.setOnVideoPositionChangeListener(seekListener);
  }

  @Override
  public void updatePlaybackStatus(long currentPositionSecs, long totalDurationSecs) {

  }

  @Override
  public void onStatusUpdate(VideoStatusMessage msg) {
    // A null message is ignored. Each target is checked separately because a message can arrive
    // before onViewCreated has bound the views.
    if (msg != null) {
      if (controlsStackView != null) {
        controlsStackView.updateVideoStatus(msg);
      }
      if (imageLoader != null) {
        imageLoader.updateVideoStatus(msg);
      }
    }
  }

  @Override
  public void updateAdPlaybackStatus(long currentPositionSecs, long totalDurationSecs) {

  }

  @Override
  public void updateVideoInfo() {
    VideoStateManager mgr = VideoStateManager.getInstance();
    AppVideo newVideoInfo = mgr.getCurrentVideo();
    // The else branch also runs when the video exists but titledImageView is not yet bound, so
    // either case leads to registerWithController.
    if (newVideoInfo != null && titledImageView != null) {
      titledImageView.setTitle(newVideoInfo.getTitle());
      titledImageView.setSubTitle(newVideoInfo.getSubtitle());
      titledImageView.loadImage(newVideoInfo.getImageUrl());
    } else {
      registerWithController();
    }
  }

  @Override
  public void showLoadingState() {

  }

  @Override
  public void showPausedByUserState() {

  }
}
