/*
 * Shows one device as an icon, a friendly name and a type label, in one of five arrangements
 * chosen by an int layout style. Construction inflates a fixed layout, finds the four children and
 * reads styled attributes that override the field defaults. Nothing comes from a device until
 * setDevice, which applies the arrangement, picks a device-specific or generic tinted icon, and
 * fills both texts. In the layout editor a fixed icon and name are shown so the view can be
 * previewed.
 */
package tv.belsario.ui.presentations.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import tv.belsario.AppResources;
import tv.belsario.device.filter.DeviceInstance;
import tv.belsario.net.ssl.ViewUtil;
import tv.belsario.utils.Logger;

public class DeviceInfoView extends FrameLayout {

    @Retention(RetentionPolicy.SOURCE)
    public @interface LayoutStyle {}
    /**
     * These are the values of layoutStyle that applyLayoutStyle matches. Any other value leaves
     * every visibility unchanged.
     */
    public static final int LAYOUT_NAME_ONLY = 0;
    public static final int LAYOUT_NAME_AND_TYPE = 1;
    public static final int LAYOUT_ICON_AND_NAME = 2;
    public static final int LAYOUT_ALL = 3;
    public static final int LAYOUT_ICON_ONLY = 4;

    /**
     * These are the values of iconStyle. Only ICON_GENERIC is tested, so any other value selects
     * the device-specific icon.
     */
    public static final int ICON_GENERIC = 0;
    public static final int ICON_DEVICE_SPECIFIC = 1;

    private int layoutStyle = LAYOUT_ICON_AND_NAME;
    private int iconStyle = ICON_DEVICE_SPECIFIC;

    private Drawable genericIcon;
    /**
     * Zero, the default, means no tint is applied to the generic icon.
     */
    private int iconColor;
    private float genericIconLeftMargin;
    private float textContainerLeftMargin;

    private SquareImageView iconView;
    private ViewGroup textContainer;
    private BelsarioTextView friendlyNameView;
    private BelsarioTextView deviceTypeView;

    private DeviceInstance device;

    public DeviceInfoView(Context context) {
        this(context, null);
    }

    public DeviceInfoView(Context context, AttributeSet attrs) {
        this(context, attrs, AppResources.attr.vzb_deviceInfoViewStyle);
    }

    public DeviceInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initViews(context, attrs, defStyleAttr, 0);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public DeviceInfoView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews(context, attrs, AppResources.attr.vzb_deviceInfoViewStyle, defStyleRes);
    }

    private void initViews(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // Inflating into this view must come first, because the four lookups and the margin step
        // in readAttributes all need the inflated children.
        LayoutInflater.from(getContext()).inflate(AppResources.layout.vzb_view_device_info, this);
        iconView = (SquareImageView) findViewById(AppResources.id.deviceinfo_icon);
        textContainer = (ViewGroup) findViewById(AppResources.id.deviceinfo_text_container);
        friendlyNameView = (BelsarioTextView) findViewById(AppResources.id.deviceinfo_friendly_name);
        deviceTypeView = (BelsarioTextView) findViewById(AppResources.id.deviceinfo_device_type);
        readAttributes(context, attrs, defStyleAttr, defStyleRes);
        if (isInEditMode()) {
            applyLayoutStyle();
            iconView.setImageDrawable(ContextCompat.getDrawable(getContext(), AppResources.drawable.vzb_ic_roku_active));
            friendlyNameView.setText("Roku device");
        }
    }

    private void readAttributes(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray array = context.getTheme().obtainStyledAttributes(
                attrs, AppResources.styleable.VZBDeviceInfoView, defStyleAttr, defStyleRes);
        // Iterating by getIndexCount visits only attributes actually set in XML, style or theme.
        // Each field keeps its initializer when its attribute is absent.
        int n = array.getIndexCount();

        for (int i = 0; i < n; ++i) {
            int attr = array.getIndex(i);

            if (AppResources.styleable.VZBDeviceInfoView_vzb_layoutStyle == attr) {
                layoutStyle = array.getInt(AppResources.styleable.VZBDeviceInfoView_vzb_layoutStyle, LAYOUT_ICON_AND_NAME);
            } else if (AppResources.styleable.VZBDeviceInfoView_vzb_iconStyle == attr) {
                iconStyle = array.getInt(AppResources.styleable.VZBDeviceInfoView_vzb_iconStyle, ICON_DEVICE_SPECIFIC);
            } else if (AppResources.styleable.VZBDeviceInfoView_vzb_genericDeviceIcon == attr) {
                int iconResId = array.getResourceId(AppResources.styleable.VZBDeviceInfoView_vzb_genericDeviceIcon,
                        AppResources.drawable.vzb_ic_media_route_on_mono_dark);
                genericIcon = DrawableCompat.wrap(ContextCompat.getDrawable(getContext(), iconResId));
            }
            else if (AppResources.styleable.VZBDeviceInfoView_vzb_deviceIconColor == attr) {
                iconColor = array.getColor(AppResources.styleable.VZBDeviceInfoView_vzb_deviceIconColor, Color.WHITE);
            }
            else if (AppResources.styleable.VZBDeviceInfoView_vzb_genericDeviceIconLeftMargin == attr) {
                genericIconLeftMargin = array.getDimension(AppResources.styleable.VZBDeviceInfoView_vzb_genericDeviceIconLeftMargin, 0);
            }
            else if (AppResources.styleable.VZBDeviceInfoView_vzb_textContainerLeftMarginForTextOnlyTypes == attr) {
                textContainerLeftMargin = array.getDimension(AppResources.styleable.VZBDeviceInfoView_vzb_textContainerLeftMarginForTextOnlyTypes, 0);
            }
        }

        // Add left margin to generic device icon if present
        if (iconStyle == ICON_GENERIC) {
            ((LinearLayout.LayoutParams) iconView.getLayoutParams()).leftMargin = (int) this.genericIconLeftMargin;
        }

        // The array is recycled only after the loop and the margin step; no reads may follow this
        // call.
        array.recycle();
    }

    /**
     * The device must be non-null, because its name and type are read without a check. Each call
     * reapplies style and icon, so the same view can be reused for another device.
     */
    public void setDevice(DeviceInstance device) {
        this.device = device;
        applyLayoutStyle();
        applyIcon();
        friendlyNameView.setText(this.device.friendlyName);
        deviceTypeView.setText(this.device.getType().getDisplayName());
    }

    // Scales the icon view by heightScale and replaces its bitmap with a square scaled copy
    public void resizeIcon(float heightScale) {
        int height = iconView.getHeight();
        int width = iconView.getWidth();
        // Only the view's height is scaled, and it is used for both sides. A height of 80 at scale
        // 0.5 gives a 40 by 40 view, whatever the old width was.
        int scaledSize = (int) (height * heightScale);
        iconView.getLayoutParams().height = scaledSize;
        iconView.getLayoutParams().width = scaledSize;
        Logger.v("DeviceInfoView", String.format("resizing device icon from H-W %d, %d to %d %d", height, width, scaledSize, scaledSize));

        //make new bitmap with size
        BitmapDrawable bitmapDrawable = (BitmapDrawable) iconView.getDrawable();
        Bitmap bitmap = bitmapDrawable.getBitmap();
        int scaledHeight = (int) (bitmap.getHeight() * heightScale);
        Bitmap outputImg = Bitmap.createScaledBitmap(bitmap, scaledHeight, scaledHeight, false);
        //set the new bitmap to the current bitmap
        iconView.setImageBitmap(outputImg);
    }

    /**
     * Text-only styles set the text container's left margin. Styles with an icon leave whatever
     * margin is already there, so a later switch to such a style keeps the earlier margin.
     */
    private void applyLayoutStyle() {
        switch(layoutStyle) {
            case LAYOUT_NAME_ONLY:
                iconView.setVisibility(View.GONE);
                friendlyNameView.setVisibility(View.VISIBLE);
                deviceTypeView.setVisibility(View.GONE);
                ((LinearLayout.LayoutParams) textContainer.getLayoutParams()).leftMargin = (int) textContainerLeftMargin;
                break;
            case LAYOUT_NAME_AND_TYPE:
                iconView.setVisibility(View.GONE);
                friendlyNameView.setVisibility(View.VISIBLE);
                deviceTypeView.setVisibility(View.VISIBLE);
                ((LinearLayout.LayoutParams) textContainer.getLayoutParams()).leftMargin = (int) textContainerLeftMargin;
                break;
            case LAYOUT_ICON_AND_NAME:
                iconView.setVisibility(View.VISIBLE);
                friendlyNameView.setVisibility(View.VISIBLE);
                deviceTypeView.setVisibility(View.GONE);
                break;
            case LAYOUT_ALL:
                iconView.setVisibility(View.VISIBLE);
                friendlyNameView.setVisibility(View.VISIBLE);
                deviceTypeView.setVisibility(View.VISIBLE);
                break;
            case LAYOUT_ICON_ONLY:
                iconView.setVisibility(View.VISIBLE);
                friendlyNameView.setVisibility(View.GONE);
                deviceTypeView.setVisibility(View.GONE);
                // Icon-only centers the inner container inside this FrameLayout, which requires
                // its layout params to be FrameLayout params.
                LinearLayout linearLayout = (LinearLayout) findViewById(AppResources.id.deviceinfo_container);
                FrameLayout.LayoutParams icon_params = (FrameLayout.LayoutParams) linearLayout.getLayoutParams();
                icon_params.gravity = Gravity.CENTER;
                break;
        }
    }

    private void applyIcon() {
        // Device-specific icons are looked up for the current device on each call. The generic
        // drawable is a single field that is tinted in place when iconColor is nonzero.
        if (iconStyle != ICON_GENERIC) {
            iconView.setImageDrawable(ContextCompat.getDrawable(getContext(), ViewUtil.getDeviceIconRes(device)));
        } else {
            if (iconColor != 0)
                DrawableCompat.setTint(genericIcon, iconColor);
            iconView.setImageDrawable(genericIcon);
        }
    }
}
