/*
 * Stacks three text views vertically, all built in code: the title in the platform medium text
 * appearance, then the subtitle, then the device line. Each setter writes only its own view, so
 * callers can update the title, subtitle and device separately. The device line is filled from a
 * string resource with the device's friendlyName.
 */
package tv.belsario.ui.presentations.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import tv.belsario.AppResources;
import tv.belsario.device.filter.DeviceInstance;

/**
 * The bottom of the player card: the video's title and subtitle and the TV it plays on.
 */
public class FooterPlayerLayout extends LinearLayout {

    private final BelsarioTextView titleView;
    private final BelsarioTextView subTitleView;
    private final BelsarioTextView deviceView;

    public FooterPlayerLayout(Context context) {
        this(context, null);
    }

    public FooterPlayerLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FooterPlayerLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        titleView = new BelsarioTextView(context);
        // Only the title gets this appearance; the subtitle and device views keep the default
        // style of BelsarioTextView.
        titleView.setTextAppearance(android.R.style.TextAppearance_Medium);
        addView(titleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        subTitleView = new BelsarioTextView(context);
        addView(subTitleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        deviceView = new BelsarioTextView(context);
        addView(deviceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void setSubTitle(CharSequence subTitle) {
        subTitleView.setText(subTitle);
    }

    public void setDevice(@Nullable DeviceInstance device) {
        // With a device, the line is the vzb_player_device_details string formatted with its
        // friendlyName. With null, the text is set to an empty string; the view is not hidden or
        // removed.
        deviceView.setText(device != null
                ? getResources().getString(AppResources.string.vzb_player_device_details, device.friendlyName) : "");
    }
}
