/*
 * Vertical layout that stacks a DeviceInfoView above a HeaderStackView, both built in code at full
 * width and wrapped height. The same attribute set goes to both children, each with its own
 * default style attribute. The getters let callers fill in the children after construction.
 */
package tv.belsario.ui.presentations.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;

import tv.belsario.AppResources;

public class DeviceInfoStackView extends LinearLayout {

    private final DeviceInfoView deviceInfoView;
    private final HeaderStackView headerStackView;

    public DeviceInfoStackView(Context context) {
        this(context, null);
    }

    public DeviceInfoStackView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, AppResources.attr.vzb_deviceInfoStackViewStyle);
    }

    public DeviceInfoStackView(Context context, @Nullable AttributeSet attrs, int defStylAttr) {
        super(context, attrs, defStylAttr);
        // Vertical orientation together with the order of the addView calls below puts the device
        // info on top and the header stack beneath it.
        setOrientation(LinearLayout.VERTICAL);
        // The children are created in the constructor and held in final fields, so the getters
        // never return null.
        deviceInfoView = new DeviceInfoView(context, attrs, AppResources.attr.vzb_deviceInfoViewStyle);
        addView(deviceInfoView, new LinearLayoutCompat.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        headerStackView = new HeaderStackView(context, attrs, AppResources.attr.vzb_headerStackViewStyle);
        addView(headerStackView, new LinearLayoutCompat.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    @NonNull
    public DeviceInfoView getDeviceInfoView() {
        return this.deviceInfoView;
    }

    @NonNull
    public HeaderStackView getHeaderStackView() {
        return this.headerStackView;
    }
}
