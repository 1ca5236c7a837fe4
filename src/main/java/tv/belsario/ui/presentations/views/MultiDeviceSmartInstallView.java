/*
 * Puts a header stack above a device list, vertically, inside a SpacedLinearLayout so any
 * configured child spacing separates the two. Callers fill both children through the getters. The
 * view holds no data of its own.
 */
package tv.belsario.ui.presentations.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * The smart install card's body: a header over the list of TVs that can take the app.
 */
public class MultiDeviceSmartInstallView extends SpacedLinearLayout {

    private final HeaderStackView headerStackView;
    private final DeviceListView deviceListView;

    public MultiDeviceSmartInstallView(Context context) {
        this(context, null);
    }

    public MultiDeviceSmartInstallView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MultiDeviceSmartInstallView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        headerStackView = new HeaderStackView(context);
        addView(headerStackView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        deviceListView = new DeviceListView(context);
        // The list is configured before it is added: the phone is turned off as an option and the
        // visible rows are set to 2.5.
        deviceListView.setShowPhoneAsOption(false);
        deviceListView.setMaxNumberOfVisibleRow(2.5f);
        addView(deviceListView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    @NonNull
    public HeaderStackView getHeaderStackView() {
        return headerStackView;
    }

    @NonNull
    public DeviceListView getDeviceListView() {
        // Exposes the list itself so callers can fill it and attach listeners to it.
        return deviceListView;
    }
}
