/*
 * A row for one device in a device list, with a device info area and an accessory icon area. It
 * inflates the row layout and then reads style attributes that decide whether the accessory shows
 * and which style the device info view gets. setDevice fills in the device details and picks one
 * accessory state from the shared device cache and connection state. The states are a checkmark
 * for the first listed device, a checkbox for the connected device, and a spinner while the
 * selected device connects. Power-on progress shows while its screen powers on, a power or
 * inactive icon for an off device, and inactive otherwise.
 */
package tv.belsario.ui.presentations.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.view.ContextThemeWrapper;

import java.util.List;

import tv.belsario.AppResources;
import tv.belsario.devicecache.DeviceCache;
import tv.belsario.poweron.PowerOnManager;
import tv.belsario.device.filter.DeviceInstance;
import tv.belsario.d.cache.lastused.DeviceStateManager;
import tv.belsario.d.cache.lastused.DeviceStateManagerProvider;
import tv.belsario.ui.drawable.StateDrawables;
import tv.belsario.ui.drawable.StyleResolver;

public class DeviceListItemView extends FrameLayout {

	//================================================================================
	// Data
	//================================================================================

	private ViewGroup accessoryContainer;

	/**
	 * Set only when the style supplies the attribute; otherwise it stays false, so the accessory
	 * is hidden by default.
	 */
	private boolean showAccessory;
	private ImageView accessoryIcon;
	private ProgressBar loadingBar;
	private ProgressBar turningOnBar;

	/**
	 * Created only by applyDeviceInfoStyle, so setDevice needs the style to supply
	 * vzb_deviceInfoViewStyle.
	 */
	private DeviceInfoView deviceInfoView;

	private boolean showFirstInListAccessory = false;
    private final LinearLayout rootView;

	//================================================================================
	// Constructor
	//================================================================================

	public DeviceListItemView(Context context) {
		this(context, null);
	}

	public DeviceListItemView(Context context, AttributeSet attrs) {
		// A default style attribute of 0 means only the XML attributes, not a theme default, feed
		// readAttributes.
		this(context, attrs, 0);
	}
	

	public DeviceListItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		LayoutInflater.from(context).inflate(AppResources.layout.vzb_view_device_list_item, this);

		// Looked up before readAttributes runs, because applyDeviceInfoStyle inserts the device
		// info view into rootView.
		this.rootView = findViewById(AppResources.id.deviceListItem_rootView);
		this.accessoryContainer = findViewById(AppResources.id.deviceListItem_accessory);
		this.accessoryIcon = findViewById(AppResources.id.deviceListItem_accessory_icon);
		this.loadingBar = findViewById(AppResources.id.deviceListItem_loadingBar);
		this.turningOnBar = findViewById(AppResources.id.deviceListItem_turningOn);

		readAttributes(context, attrs, defStyle, 0);
	}

	/**
	 * Read and apply the xml layout attributes.
	 *
	 */
	private void readAttributes(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {

		TypedArray a = context.getTheme().obtainStyledAttributes(attrs, AppResources.styleable.VZBDeviceListItemView, defStyleAttr, defStyleRes);
		// getIndexCount covers only the attributes actually present, so an attribute that is not
		// set keeps its field's initial value.
		final int N = a.getIndexCount();
		for (int i = 0; i < N; ++i) {
			int attr = a.getIndex(i);
			if (AppResources.styleable.VZBDeviceListItemView_vzb_showAccessory == attr) {
				showAccessory = a.getBoolean(attr, true);
			} else if  (AppResources.styleable.VZBDeviceListItemView_vzb_showFirstInListAccessory == attr) {
				showFirstInListAccessory = a.getBoolean(attr, false);
			}

			// A separate if rather than an else branch, so the style attribute is checked
			// independently of the two boolean attributes.
			if  (AppResources.styleable.VZBDeviceListItemView_vzb_deviceInfoViewStyle == attr) {
				applyDeviceInfoStyle(attr, attrs, defStyleAttr);
			}
		}
		// The TypedArray is recycled only after the loop, because applyDeviceInfoStyle runs inside
		// it and needs the attributes still readable.
		a.recycle();

		StateDrawables.applyBackground(this, attrs, defStyleAttr, defStyleRes);

	}

    private void applyDeviceInfoStyle(int attr, AttributeSet attrs, int defStyleAttr) {
        // Resolves the style resource named by the attribute, then wraps the context with it as a
        // theme, so the new DeviceInfoView takes its look from that style.
        int styleId = StyleResolver.getStyleResourceId(attr, getContext(), attrs, AppResources.styleable.VZBDeviceListItemView, defStyleAttr);
        Context context = new ContextThemeWrapper(getContext(), styleId);
        deviceInfoView = new DeviceInfoView(context);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.weight = 1F;
        // Inserted at index 0 as rootView's first child; weight 1 lets it take up the leftover
        // space along rootView's orientation.
        rootView.addView(deviceInfoView, 0, params);
    }

	//================================================================================
	// Accessor Methods
	//================================================================================

	private boolean isFirstInList(@NonNull DeviceInstance deviceInstance) {
		List<DeviceInstance> deviceInstanceList = DeviceCache.getInstance().getDeviceList();
		// An empty cache gives null, so the comparison below is made against null and no index
		// error can occur.
		DeviceInstance first =  deviceInstanceList.isEmpty() ? null : deviceInstanceList.get(0);
		return deviceInstance.equals(first);
	}

	private void showCheckmark() {
		accessoryIcon.setImageResource(AppResources.drawable.vzb_ic_checkmark);
		loadingBar.setVisibility(View.GONE);
		// INVISIBLE keeps the power-on bar's space reserved, while GONE collapses the loading bar;
		// every show helper sets both bars so no earlier state lingers.
		turningOnBar.setVisibility(View.INVISIBLE);
	}

	private void showCheckbox(){
		accessoryIcon.setImageResource(AppResources.drawable.vzb_ic_checkbox);
		loadingBar.setVisibility(View.GONE);
		turningOnBar.setVisibility(View.INVISIBLE);
	}

	private void showLoading(){
		accessoryIcon.setImageResource(AppResources.drawable.vzb_ic_checkbox_inactive);
		loadingBar.setVisibility(View.VISIBLE);
		turningOnBar.setVisibility(View.INVISIBLE);
	}

	private void showPowerOn(){
        accessoryIcon.setImageResource(AppResources.drawable.vzb_ic_tv_power_on);
		loadingBar.setVisibility(View.GONE);
		turningOnBar.setVisibility(View.VISIBLE);
	}

	private void showInactive() {
		accessoryIcon.setImageResource(AppResources.drawable.vzb_ic_checkbox_inactive);
		loadingBar.setVisibility(View.GONE);
		turningOnBar.setVisibility(View.INVISIBLE);
	}

	/**
	 * An off device shows the power-on icon only when it can be powered on, and the inactive
	 * checkbox otherwise; both progress bars are hidden either way.
	 */
	private void setOff(boolean canPowerOn){
		if (canPowerOn) {
			accessoryIcon.setImageResource(AppResources.drawable.vzb_ic_tv_power_on);
		} else {
			accessoryIcon.setImageResource(AppResources.drawable.vzb_ic_checkbox_inactive);
		}

		loadingBar.setVisibility(View.GONE);
		turningOnBar.setVisibility(View.INVISIBLE);

	}

	//================================================================================
	// Mutator Methods
	//================================================================================

	public void setDevice(DeviceInstance deviceInstance) {
		// A null device is ignored, which leaves whatever device the row showed before.
		if (deviceInstance == null) {
			return;
		}

		deviceInfoView.setDevice(deviceInstance);

		// The visibility comes from the style flag first; the first-in-list branch below can still
		// force the accessory visible.
		accessoryContainer.setVisibility(showAccessory ? View.VISIBLE : View.GONE);
		// The branch order is the priority order, so the first listed device gets the checkmark
		// even if it is also the connected one.
		if ((showFirstInListAccessory && isFirstInList(deviceInstance))){
			accessoryContainer.setVisibility(View.VISIBLE);
			showCheckmark();
		} else if (DeviceStateManagerProvider.getInstance().getConnectedDevice() == deviceInstance) {
			showCheckbox();
		} else if (DeviceStateManagerProvider.getInstance().getSelectedDevice() == deviceInstance &&
                  DeviceStateManagerProvider.getInstance().getState() != DeviceStateManager.ConnectionState.SCREEN_POWER_ON_STARTED) {
			showLoading();
		} else if (DeviceStateManagerProvider.getInstance().getState() == DeviceStateManager.ConnectionState.SCREEN_POWER_ON_STARTED &&
                  DeviceStateManagerProvider.getInstance().getSelectedDevice() == deviceInstance) {
			showPowerOn();
		} else if (deviceInstance.isOff()) {
			// A new PowerOnManager is built for each off device being bound.
			PowerOnManager poManager = new PowerOnManager(getContext());
			if (poManager.canPowerOn(deviceInstance))
				setOff(true);
			else
				setOff(false);
		} else {
			showInactive();
		}
	}

}
