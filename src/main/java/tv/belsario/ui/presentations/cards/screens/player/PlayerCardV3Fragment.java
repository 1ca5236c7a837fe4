/*
 * Full-screen player card split into header, body and footer layouts, with the activity's support
 * action bar hidden. The header carries the close and device-info buttons, and the body carries
 * the playback controls, seek bar, image and status. The footer shows the title and subtitle.
 * Control, seek and device actions go to the controller from getController and are skipped when it
 * is null. Close and a missing current video both fall back to registerWithController.
 * onViewCreated binds the three layouts, and onResume refreshes the video info and passes the
 * selected device to each of them.
 */
package tv.belsario.ui.presentations.cards.screens.player;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import tv.belsario.R;
import tv.belsario.d.cache.lastused.DeviceStateManagerProvider;
import tv.belsario.d.cache.video.VideoStateManager;
import tv.belsario.device.filter.DeviceInstance;
import tv.belsario.fetch.AppVideo;
import tv.belsario.sync.message.VideoStatusMessage;
import tv.belsario.ui.presentations.fragments.BaseFragment;
import tv.belsario.ui.presentations.views.BodyPlayerLayout;
import tv.belsario.ui.presentations.views.FooterPlayerLayout;
import tv.belsario.ui.presentations.views.HeaderPlayerLayout;
import tv.belsario.ui.presentations.views.PlayerControlsView;
import tv.belsario.ui.presentations.views.VideoSeekBarView;
import tv.belsario.utils.Logger;

public class PlayerCardV3Fragment extends BaseFragment<PlayerCardContract.PlayerController>
        implements PlayerCardContract.PlayerView {

  private static final String TAG = "PlayerCardFragmentV3";
  public HeaderPlayerLayout headerLayout;
  private BodyPlayerLayout bodyLayout;
  private FooterPlayerLayout footerLayout;

  /**
   * Works the same way as the V2 device listener, but also logs the controller, including when it
   * is null.
   */
  private final View.OnClickListener deviceInfoClickListener = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      PlayerCardContract.PlayerController controller = getController();
      Logger.d(TAG,"Device info clicked - controller = " + controller);
      if (controller != null) {
        controller.onChangeDevice(VideoStateManager.getInstance().getCurrentVideo(),
                VideoStateManager.getInstance().getCurrentPosition());
      }
    }
  };
  /**
   * Close does not notify the controller directly; it takes the same registerWithController path
   * that updateVideoInfo uses when there is no current video.
   */
  private final View.OnClickListener closeClickListener = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      Logger.d(TAG,"Close Button clicked");
      registerWithController();
    }
  };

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

  private VideoSeekBarView.VideoPositionChangeListener seekListener = new VideoSeekBarView.VideoPositionChangeListener() {

    @Override
    public void onPositionChanged(long millis) {
      PlayerCardContract.PlayerController controller = getController();
      if (controller != null) {
        controller.onSeek(millis);
      }
    }

  };


  /**
   * Requires the host to be an AppCompatActivity with a support action bar: the cast throws
   * otherwise, and a null bar fails on hide.
   */
  @Override
  public void showActionBar() {
    ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
    actionBar.hide(); //Hide the default action bar for the fragment.
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.vzb_fragment_player_card_v3, container, false);
    return view;
  }

  @Override
  public void onResume() {
    super.onResume();
    ((AppCompatActivity)getActivity()).getSupportActionBar().hide();
    updateVideoInfo();
    // A single device lookup is shared by all three layouts, and each layout is null-checked
    // because onResume may run before the layouts are bound.
    DeviceInstance device = DeviceStateManagerProvider.getInstance().getSelectedDevice();
    if(headerLayout!=null) {
      headerLayout.setDevice(device);
    }
    if (bodyLayout!=null) {
      bodyLayout.setDevice(device);
    }
    if (footerLayout!=null) {
      footerLayout.setDevice(device);
    }
  }

  @Override
  public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    // Assumes the v3 layout contains all three ids. The header and body get their listeners
    // straight away, while the footer is only stored for title, subtitle and device updates.
    headerLayout = view.findViewById(R.id.header_player_layout);
    headerLayout.setOnCloseButtonClickListener(closeClickListener);
    headerLayout.setOnDeviceInfoClickListener(deviceInfoClickListener);
    bodyLayout = view.findViewById(R.id.body_player_layout);
    bodyLayout.setOnVideoControlButtonClickListener(controlListener);
    bodyLayout.setOnVideoPositionChangeListener(seekListener);
    footerLayout = view.findViewById(R.id.footer_player_layout);
  }

  @Override
  public void updatePlaybackStatus(long currentPositionSecs, long totalDurationSecs) {

  }

  @Override
  public void onStatusUpdate(VideoStatusMessage msg) {
    if (msg != null) {
      Logger.d(TAG,"updateStatus - imageURL " + msg.getImageURL());
      // Only the body receives status messages; the header and footer are not updated from them.
      if (bodyLayout != null) {
        bodyLayout.updateVideoStatus(msg);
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
    Logger.d(TAG, "updateUIForVideo current video = " + newVideoInfo + " body player layout = " + bodyLayout);
    // Unlike V2, unbound layouts are simply skipped here; only a null current video leads to
    // registerWithController.
    if (newVideoInfo != null) {
      if (bodyLayout != null) {
        bodyLayout.loadImage(newVideoInfo.getImageUrl());
      }

      if (footerLayout != null) {
        footerLayout.setTitle(newVideoInfo.getTitle());
        footerLayout.setSubTitle(newVideoInfo.getSubtitle());
      }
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
