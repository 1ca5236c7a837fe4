/*
 * Player screen that owns its views directly and tracks a volatile PlaybackState to choose between
 * the loading, ad, playing and paused layouts. The controller drives it through the deprecated
 * position callbacks. updatePlaybackStatus moves to the playing layout and either updates or locks
 * the seek bar, and updateAdPlaybackStatus moves to the ad layout with a countdown. Button clicks
 * change the layout here first and then call the controller. The views found in onCreateView must
 * exist before onViewCreated shows the initial state. onResume resets the state to UNKNOWN and
 * reloads the video info.
 */
package tv.belsario.ui.presentations.cards.screens.player;

import android.app.Activity;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.os.Bundle;
import android.view.HapticFeedbackConstants;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import tv.belsario.R;
import tv.belsario.playback.status.PlaybackState;
import tv.belsario.d.cache.lastused.DeviceStateManagerProvider;
import tv.belsario.d.cache.video.VideoStateManager;
import tv.belsario.device.filter.DeviceInstance;
import tv.belsario.net.ssl.ViewUtil;
import tv.belsario.fetch.AppVideo;
import tv.belsario.sync.message.VideoStatusMessage;
import tv.belsario.ui.presentations.fragments.BaseFragment;
import tv.belsario.ui.presentations.views.BelsarioCompanionCardView;
import tv.belsario.ui.presentations.views.BelsarioImageView;
import tv.belsario.ui.presentations.views.BelsarioProgressSpinner;
import tv.belsario.ui.presentations.views.BelsarioVideoSeekBar;
import tv.belsario.utils.Logger;
import tv.belsario.utils.StringUtils;

public class PlayerFragment extends BaseFragment<PlayerCardContract.PlayerController>
    implements PlayerCardContract.PlayerView, BelsarioVideoSeekBar.SeekBarCallback {

  private static final String TAG = "c";

  public static String getLogTag() {
    return TAG;
  }

  private TextView titleView;
  private ImageView posterView;
  private View backgroundTintView;
  private ImageView belsarioIconView;

  private RelativeLayout loadingContainer;

  private ViewGroup adsContainer;
  private TextView adProgressTextView;
  private BelsarioProgressSpinner adProgressBar;
  private BelsarioCompanionCardView companionBanner;

  private BelsarioVideoSeekBar seekBar;
  private LinearLayout controllerGroup;

  private BelsarioImageView playButton;
  private BelsarioImageView pauseButton;
  private BelsarioImageView stopButton;
  private BelsarioImageView rewindButton;

  /**
   * Written by showLoadingState, showAdLayout, showPausedByUserState, updatePlaybackStatus and
   * onResume, and read by the tint-view listener. Being volatile, a write made on one thread is
   * visible on the others.
   */
  private volatile PlaybackState playbackState;

  /**
   * Read once in onCreate; because the instance is retained, it survives recreation of the view.
   */
  private DeviceInstance device;
  /**
   * Starts as a fresh AppVideo in onCreate, so isLive can be called on it before any real video
   * arrives. updateVideoInfo later replaces it.
   */
  private AppVideo videoInfo;

  /**
   * The tint uses dimAlpha in the initial, loading and ad layouts. disabledAlpha marks disabled
   * controls and the seek bar during ads.
   */
  private final float dimAlpha = 0.45f;
  private final float fullAlpha = 1f;
  private final float disabledAlpha = 0.60f;


  /**
   * Static accessors that take an instance and reach its private members; the click listeners
   * below use onPlayPressed and onRewindPressed.
   */
  public static void onPlayPressed(PlayerFragment fragment) {
    fragment.showPlayingLayout();
  }

  public static void onRewindPressed(PlayerFragment fragment) {
    fragment.rewindThirtySeconds();
  }

  public static BelsarioVideoSeekBar getSeekBar(PlayerFragment fragment) {
    return fragment.seekBar;
  }

  public static PlaybackState getPlaybackState(PlayerFragment fragment) {
    return fragment.playbackState;
  }

  public static AppVideo getVideoInfo(PlayerFragment fragment) {
    return fragment.videoInfo;
  }

  //region fields

  private View.OnClickListener deviceListClickListener = new View.OnClickListener() {

    @Override
    public void onClick(View v) {
      Logger.d(TAG, "Showing device list");
      // Falls back to position 0 when the seek bar is not yet bound; otherwise it sends the inner
      // bar's progress as the position.
      long curPos = 0;
      if (seekBar != null) {
        curPos = seekBar.seekBar.getProgress();
      }
      PlayerCardContract.PlayerController controller = getController();
      if (controller != null) {
        controller.onChangeDevice(videoInfo, curPos);
      }
    }

  };

  /**
   * One listener is shared by all four buttons and dispatches on the view id.
   */
  private View.OnClickListener controlClickListener = new View.OnClickListener() {

    @Override
    public void onClick(View v) {
      PlayerCardContract.PlayerController controller = getController();
      int id = v.getId();
      if (id == R.id.vzb_player_playButton) {
        onPlayPressed(PlayerFragment.this);
        if (controller != null) {
          controller.onPlayClicked();
        }
      } else if (id == R.id.vzb_player_pauseButton) {
        // Switches locally to PAUSED_BY_USER before the controller hears about the pause.
        showPausedByUserState();
        if (controller != null) {
          controller.onPauseClicked();
        }
      } else if (id == R.id.vzb_player_stopButton) {
        // Stop only notifies the controller and leaves the layout unchanged.
        if (controller != null) {
          controller.onStopClicked();
        }
      } else if (id == R.id.vzb_player_rewindButton) {
        // Rewind is handled entirely here; the controller only sees the resulting onSeek.
        onRewindPressed(PlayerFragment.this);
      }
      // Runs for every click, including an id that matches none of the branches.
      v.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
    }

  };

  //endregion

  //region Helper methods

  private void showInitialState() {
    // Differs from showLoadingState: it collapses the seek bar and fades it to 0.1 instead of
    // resetting it, and it leaves playbackState untouched.
    backgroundTintView.setAlpha(dimAlpha);
    loadingContainer.setVisibility(View.VISIBLE);
    adsContainer.setVisibility(View.GONE);
    belsarioIconView.setVisibility(View.GONE);
    seekBar.collapse(false);
    seekBar.setAlpha(0.1f);
    pauseButton.setVisibility(View.VISIBLE);
    playButton.setVisibility(View.GONE);
    setViewsEnabled(controllerGroup, false);
  }

  @Override
  public void showLoadingState() {
    backgroundTintView.setAlpha(dimAlpha);
    loadingContainer.setVisibility(View.VISIBLE);
    adsContainer.setVisibility(View.GONE);
    belsarioIconView.setVisibility(View.GONE);
    seekBar.reset();
    pauseButton.setVisibility(View.VISIBLE);
    playButton.setVisibility(View.GONE);
    // Stop stays enabled because setViewsEnabled skips it, so the user can stop playback while
    // loading.
    setViewsEnabled(controllerGroup, false);
    playbackState = PlaybackState.LOADING;
  }

  private void showAdLayout() {
    backgroundTintView.setAlpha(dimAlpha);
    loadingContainer.setVisibility(View.GONE);
    adsContainer.setVisibility(View.VISIBLE);
    belsarioIconView.setVisibility(View.GONE);
    pauseButton.setVisibility(View.VISIBLE);
    playButton.setVisibility(View.GONE);
    seekBar.reset();
    // During ads the seek bar is cleared, dimmed and made non-clickable.
    seekBar.setAlpha(disabledAlpha);
    seekBar.setClickable(false);
    setViewsEnabled(controllerGroup, false);
    playbackState = PlaybackState.PAUSED_BY_AD;
  }

  /**
   * Sets no state itself. updatePlaybackStatus sets PLAYING right after calling this, and the
   * play button path leaves the state unchanged.
   */
  private void showPlayingLayout() {
    backgroundTintView.setAlpha(0.f);
    loadingContainer.setVisibility(View.GONE);
    adsContainer.setVisibility(View.GONE);
    belsarioIconView.setVisibility(View.GONE);
    // The companion banner is hidden whenever the playing layout is shown.
    companionBanner.hide();
    seekBar.setAlpha(fullAlpha);
    pauseButton.setVisibility(View.VISIBLE);
    playButton.setVisibility(View.GONE);
    setViewsEnabled(controllerGroup, true);
  }

  @Override
  public void showPausedByUserState() {
    // Leaves the seek bar and the enabled state of the controls as the playing layout set them.
    backgroundTintView.setAlpha(0.f);
    loadingContainer.setVisibility(View.GONE);
    adsContainer.setVisibility(View.GONE);
    belsarioIconView.setVisibility(View.VISIBLE);
    playButton.setVisibility(View.VISIBLE);
    pauseButton.setVisibility(View.GONE);
    playbackState = PlaybackState.PAUSED_BY_USER;
  }

  // Mode 1 disables seeking, e.g. for live videos
  private void showSeekMode() {
    seekBar.setMode(1);
    seekBar.collapse(false);
    // Rewind is disabled along with seeking, because rewinding works by seeking.
    setViewsEnabled(rewindButton, false);
  }

  private void ensureDeviceSelected() {
    DeviceInstance selectedDevice = getCurrentDevice();
    // A missing device ends in registerWithController; the video info is still loaded afterwards
    // in onResume.
    if (selectedDevice == null) {
      Logger.w(TAG, "Selected device is null, finishing...");
      registerWithController();
    }
  }

  private void setViewsEnabled(View viewRoot, boolean enabled) {
    // Recurses into groups and disables only leaves, never the groups themselves. For example, a
    // controller group holding play, pause, stop and rewind ends up with three buttons at alpha
    // 0.60 and stop left as it was.
    if (viewRoot instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) viewRoot).getChildCount(); i++) {
        setViewsEnabled(((ViewGroup) viewRoot).getChildAt(i), enabled);
      }
    } else {
      if (viewRoot.getId() != R.id.vzb_player_stopButton) {
        viewRoot.setEnabled(enabled);
        viewRoot.setAlpha(enabled ? 1.f : disabledAlpha);
      }
    }
  }

  @Override
  public void seekTo(int seconds) {
    sendSeek(seconds);
  }

  private void sendSeek(long seconds) {
    PlayerCardContract.PlayerController controller = getController();
    // A seek with no controller set is dropped.
    if (controller != null) {
      controller.onSeek(seconds);
    }
  }

  private void rewindThirtySeconds() {
    if (seekBar != null) {
      // Progress is treated as seconds and clamped at 0. For example, 95 gives a seek to
      // 65, and 12 gives a seek to 0.
      sendSeek(Math.max(seekBar.seekBar.getProgress() - 30L, 0L));
      // The bar is expanded so the user sees the jump.
      seekBar.expand();
    }
  }

  // Overrides

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    device = DeviceStateManagerProvider.getInstance().getSelectedDevice();
    videoInfo = new AppVideo();

    // A retained instance keeps these fields across configuration changes, and onCreate is not run
    // again for the same instance.
    setRetainInstance(true);
  }

  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {

    View fragRootView = inflater.inflate(R.layout.vzb_fragment_player, container, false);

    posterView = fragRootView.findViewById(R.id.vzb_player_posterView);
    titleView = fragRootView.findViewById(R.id.vzb_player_titleTextView);
    backgroundTintView = fragRootView.findViewById(R.id.vzb_player_backgroundTintView);
    // Set up background tint view to act as a Seek toggle when the seek bar is
    // activated.
    backgroundTintView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // In mode 1, where seeking is off, taps are ignored. Otherwise a tap toggles the bar
        // between expanded and collapsed, but only while PLAYING.
        if (seekBar.getMode() == 1) {
          return;
        }
        if (playbackState == PlaybackState.PLAYING) {
          if (!seekBar.isExpanded()) {
            seekBar.expand();
          } else if (seekBar.isExpanded()) {
            seekBar.collapse(true);
          }
        }
      }
    });

    belsarioIconView = fragRootView.findViewById(R.id.vzb_player_belsarioIconView);

    // Ads related views
    adsContainer = fragRootView.findViewById(R.id.vzb_player_adsContainer);
    adProgressTextView =
        fragRootView.findViewById(R.id.vzb_player_adProgressTextView);
    adProgressBar = fragRootView.findViewById(R.id.vzb_player_adProgressbar);
    companionBanner = fragRootView.findViewById(R.id.playerCard_companionBanner);

    loadingContainer = fragRootView.findViewById(R.id.vzb_player_loadingContainer);

    seekBar = fragRootView.findViewById(R.id.vzb_player_seekBar);
    // Lets seekTo receive the positions that the seek bar requests.
    seekBar.setCallback(this);

    controllerGroup = fragRootView.findViewById(R.id.vzb_player_controllerGroup);
    playButton = fragRootView.findViewById(R.id.vzb_player_playButton);
    pauseButton = fragRootView.findViewById(R.id.vzb_player_pauseButton);
    rewindButton = fragRootView.findViewById(R.id.vzb_player_rewindButton);
    stopButton = fragRootView.findViewById(R.id.vzb_player_stopButton);

    final BelsarioImageView[] buttonArray = new BelsarioImageView[] {playButton, pauseButton,
        stopButton, rewindButton};
    for (BelsarioImageView button : buttonArray) {
      button.setHapticFeedbackEnabled(true);
      button.setOnClickListener(controlClickListener);
    }

    // With no device the friendly-name view is left unset and unclickable. The tap-to-change text
    // and the cast icon still open the device list.
    if (device != null) {
      TextView friendlyNameView = fragRootView
          .findViewById(R.id.vzb_player_deviceFriendlyNameTextView);
      friendlyNameView.setText(String
          .format(getString(R.string.vzb_player_device_details), device.friendlyName));
      friendlyNameView.setOnClickListener(deviceListClickListener);
    }
    TextView tapToChangeView = fragRootView
        .findViewById(R.id.vzb_player_tapToChangeTextView);
    tapToChangeView.setOnClickListener(deviceListClickListener);

    ImageView castIconView = fragRootView.findViewById(R.id.vzb_player_castIconView);
    castIconView.setOnClickListener(deviceListClickListener);
    // The cast icon is swapped only on a tablet in landscape.
    if (ViewUtil.isTablet(getActivity()) && ViewUtil.isLandscape(getActivity())) {
      castIconView.setImageResource(ViewUtil.getDeviceIconRes(getCurrentDevice()));
    }

    return fragRootView;
  }

  @Override
  public void onResume() {
    super.onResume();
    // UNKNOWN matches neither PLAYING nor PAUSED_BY_AD, so the next status update re-applies its
    // full layout.
    playbackState = PlaybackState.UNKNOWN;

    // The device check runs first, and both this and updateVideoInfo can end in
    // registerWithController.
    ensureDeviceSelected();
    updateVideoInfo();
  }

  @Override
  public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Needs the views that onCreateView bound.
    showInitialState();
  }

  // --------------------------------------------------------------------------------------------
  // Playback updates
  // --------------------------------------------------------------------------------------------
  private void updateSeekBar(long currentPositionSecs, long totalDurationSecs) {
    // updatePlaybackStatus calls this before it sets PLAYING, so only the first update after
    // another state collapses the bar. Later updates keep an expansion the user made.
    if (playbackState != PlaybackState.PLAYING) {
      seekBar.collapse(true);
    }
    seekBar.setMode(0);
    // Mode 0 turns seeking back on, and both values are cast to int.
    seekBar.updateProgress((int)currentPositionSecs, (int)totalDurationSecs);
  }

  @Override
  public void updatePlaybackStatus(long currentPositionSecs, long totalDurationSecs) {
    Logger.d(TAG, "updatePlaybackStatus(): " + playbackState);
    if (playbackState != PlaybackState.PLAYING) {
      showPlayingLayout();
    }
    // Because && binds tighter than ||, this reads as (current video non-null and live) or cached
    // videoInfo live. A live cached video locks seeking even when the manager has no video.
    if (VideoStateManager.getInstance().getCurrentVideo() != null &&
        VideoStateManager.getInstance().getCurrentVideo().isLive() || videoInfo.isLive()) {
      showSeekMode();
    } else {
      updateSeekBar(currentPositionSecs, totalDurationSecs);
    }
    // Set last, so the checks above still see the previous state.
    playbackState = PlaybackState.PLAYING;
  }

  @Override
  public void onStatusUpdate(VideoStatusMessage msg) {
  }

  @Override
  public void updateAdPlaybackStatus(long currentPositionSecs, long totalDurationSecs) {
    // The ad layout is applied only on entry, not on every tick.
    if (playbackState != PlaybackState.PAUSED_BY_AD) {
      showAdLayout();
    }
    // Only 0 < position <= total draws a determinate bar. For example, position 10 of 30 shows Ad
    // with 20 seconds remaining, while position 0 or total 0 shows a spinning bar and plain Ad.
    if (totalDurationSecs > 0 && currentPositionSecs > 0 &&
        currentPositionSecs <= totalDurationSecs) {
      adProgressBar.setIndeterminate(false);
      adProgressBar.updateProgress((int)currentPositionSecs, (int)totalDurationSecs);
      long timeRemaining = totalDurationSecs - currentPositionSecs;
      String format =
          "Ad" + "\n" + StringUtils.getDisplayTimeText((int)timeRemaining);
      adProgressTextView.setText(format);
    } else {
      adProgressBar.setIndeterminate(true);
      adProgressTextView.setText("Ad");
    }
  }

  @Override
  public void updateVideoInfo() {
    VideoStateManager mgr = VideoStateManager.getInstance();
    AppVideo newVideoInfo = mgr.getCurrentVideo();
    if (newVideoInfo != null) {
      String logMsg =
          "In SetPosterAndTitle - videoInfo = " + newVideoInfo.toString();
      Logger.d(TAG, logMsg);

      String videoPosterUrl = newVideoInfo.getImageUrl();
      ViewUtil.loadImageInto(posterView, videoPosterUrl);
      // When the theme attribute is false, saturation 0 turns the poster grayscale.
      if (!ViewUtil.getThemeBoolean(getActivity(), R.attr.vzb_isPlayerCardImageColored)) {
        ColorMatrix colorMatrix = new ColorMatrix();
        colorMatrix.setSaturation(0);
        ColorMatrixColorFilter colorMatrixColorFilter =
            new ColorMatrixColorFilter(colorMatrix);
        posterView.setColorFilter(colorMatrixColorFilter);
      }
      Logger.d(TAG, "Title = " + newVideoInfo.getTitle());
      titleView.setText(newVideoInfo.getTitle());
      // Live videos put the bar in mode 1, the same as showSeekMode.
      seekBar.setMode(newVideoInfo.isLive() ? 1 : 0);
      // The result of copy() becomes the cached video used by the isLive checks and the
      // device-change listener.
      videoInfo = newVideoInfo.copy();
    } else {
      String logMsg = "In SetPosterAndTitle - videoInfo is null, finishing...";
      Logger.w(TAG, logMsg);
      // With no current video the screen hands off to registerWithController.
      registerWithController();
    }
  }

}
