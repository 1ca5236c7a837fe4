/*
 * Ties the seek bar to a VolumeClient made from the device controller passed in. User drags send
 * progress divided by MAX as the volume, and the client's volume-changed callback moves the bar
 * back through showVolume. setDeviceController releases any earlier client before making a new
 * one, then calls showVolume. This enables and positions the bar to match the new client, or
 * disables it when there is none.
 */
package tv.belsario.ui.presentations.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

import androidx.annotation.Nullable;

import tv.belsario.api.session.VolumeClient;
import tv.belsario.device.controller.base.SyncDeviceController;

/**
 * The TV's volume as a seek bar: dragging it sets the volume, and volume changes on the TV move
 * it. It is hidden when the TV has no volume control.
 */
public class AudioControlSeekBar extends BelsarioSeekBar {

    /**
     * Progress runs from 0 to MAX and maps to the client's volume as a fraction from 0 to 1;
     * progress 50 sends 0.5.
     */
    private static final int MAX = 100;

    @Nullable
    private VolumeClient volumeClient;

    /**
     * A single listener object is kept so that the same instance can later be removed from the
     * client it was added to.
     */
    private final VolumeClient.Listener volumeListener = new VolumeClient.Listener() {
        @Override
        public void onVolumeChanged() {
            showVolume();
        }
    };

    public AudioControlSeekBar(Context context) {
        this(context, null);
    }

    public AudioControlSeekBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, android.R.attr.seekBarStyle);
    }

    public AudioControlSeekBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setMax(MAX);
        setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // fromUser filters out the setProgress calls made by showVolume, so a volume
                // change reported by the TV is not sent back to it.
                if (fromUser && volumeClient != null) {
                    volumeClient.setVolume(progress / (float) MAX);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    public void setDeviceController(@Nullable SyncDeviceController controller) {
        // The old client is unhooked and released before it is replaced, so it stops calling
        // showVolume for a controller no longer in use.
        if (volumeClient != null) {
            volumeClient.removeVolumeChangedListener(volumeListener);
            volumeClient.release();
            volumeClient = null;
        }
        if (controller != null) {
            volumeClient = new VolumeClient(controller);
            volumeClient.addVolumeChangedListener(volumeListener);
        }
        showVolume();
    }

    private void showVolume() {
        boolean supported = volumeClient != null && volumeClient.supportsVolumeControl();
        setEnabled(supported);
        if (supported) {
            // Math.round turns a volume of 0.456 into 45.6 and then 46; while volume is
            // unsupported, the progress keeps its last value.
            setProgress(Math.round(volumeClient.getVolume() * MAX));
        }
    }
}
