/*
 * Stacks three full-width children vertically: device info, a seek bar and the playback buttons.
 * As a VideoStatusReceiver it passes each status update on to the seek bar and the buttons. The
 * listener setters forward to the child that raises each event. No state is kept beyond the
 * children, so the device and listeners can be set in any order after construction.
 */
package tv.belsario.ui.presentations.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import tv.belsario.device.filter.DeviceInstance;
import tv.belsario.sync.message.VideoStatusMessage;

/**
 * The player card's controls, one above the other: the TV it plays on (tap to change), the seek
 * bar and the playback buttons.
 */
public class PlayerControlsStackView extends LinearLayout implements VideoStatusReceiver {

    private final DeviceInfoView deviceInfoView;
    private final VideoSeekBarView seekBarView;
    private final PlayerControlsView controlsView;

    public PlayerControlsStackView(Context context) {
        this(context, null);
    }

    public PlayerControlsStackView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlayerControlsStackView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        deviceInfoView = new DeviceInfoView(context);
        addView(deviceInfoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        seekBarView = new VideoSeekBarView(context);
        addView(seekBarView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        controlsView = new PlayerControlsView(context);
        addView(controlsView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setDevice(@Nullable DeviceInstance device) {
        // A null device is ignored, so the device shown earlier stays on screen.
        if (device != null) {
            deviceInfoView.setDevice(device);
        }
    }

    public void setOnDeviceInfoClickListener(@Nullable OnClickListener listener) {
        deviceInfoView.setOnClickListener(listener);
    }

    public void setOnVideoControlButtonClickListener(PlayerControlsView.VideoControlButtonListener listener) {
        // Control taps come only from the buttons row, so the listener goes straight to it.
        controlsView.setOnVideoControlButtonClickListener(listener);
    }

    public void setOnVideoPositionChangeListener(VideoSeekBarView.VideoPositionChangeListener listener) {
        // Seek changes come only from the seek bar, so the listener goes straight to it.
        seekBarView.setOnVideoPositionChangeListener(listener);
    }

    @Override
    public void updateVideoStatus(VideoStatusMessage videoStatus) {
        // Only the seek bar and then the buttons get the status; the device info row is not
        // updated from it.
        seekBarView.updateVideoStatus(videoStatus);
        controlsView.updateVideoStatus(videoStatus);
    }
}
