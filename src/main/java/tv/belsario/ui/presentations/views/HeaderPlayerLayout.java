/*
 * Builds a horizontal header row in code: a DeviceInfoView that takes all the width left over,
 * then a close button at its natural size, both centred vertically. Callers pass in the device and
 * the two click listeners. The layout keeps no state beyond its two children, so each setter goes
 * straight to the child that owns that part.
 */
package tv.belsario.ui.presentations.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;

import tv.belsario.AppResources;
import tv.belsario.device.filter.DeviceInstance;

/**
 * The top of the player card: the TV it plays on (tap to change) and a close button.
 */
public class HeaderPlayerLayout extends LinearLayout {

    private final DeviceInfoView deviceInfoView;
    private final AppCompatImageButton closeButton;

    public HeaderPlayerLayout(Context context) {
        this(context, null);
    }

    public HeaderPlayerLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HeaderPlayerLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        deviceInfoView = new DeviceInfoView(context);
        // Width 0 with weight 1 gives the device info whatever width the close button leaves, so a
        // long device name cannot push the button out of the row.
        addView(deviceInfoView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        closeButton = new AppCompatImageButton(context);
        closeButton.setImageResource(AppResources.drawable.vzb_ic_action_dismiss);
        // The dismiss string gives the icon-only button a spoken label for accessibility services.
        closeButton.setContentDescription(getResources().getString(AppResources.string.vzb_accessibility_dismiss));
        addView(closeButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setDevice(@Nullable DeviceInstance device) {
        // A null device is ignored, so the row keeps showing the device set earlier rather than
        // clearing it.
        if (device != null) {
            deviceInfoView.setDevice(device);
        }
    }

    public void setOnCloseButtonClickListener(@Nullable OnClickListener listener) {
        closeButton.setOnClickListener(listener);
    }

    public void setOnDeviceInfoClickListener(@Nullable OnClickListener listener) {
        deviceInfoView.setOnClickListener(listener);
    }
}
