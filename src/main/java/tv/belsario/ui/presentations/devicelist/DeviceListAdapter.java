/*
 * Adapter for the standard device list: each row is inflated from a layout, and its icon, text
 * colors, radio image and progress bars show whether the device is connected, connecting, powering
 * on, switched off or idle, read from DeviceStateManagerProvider on every getView. It keeps its
 * own weak references and its own deviceItems list, prepared like the base list, and the adapter
 * methods here read deviceItems. notifyDataSetChanged measures a fresh first row, then expands,
 * pads or wraps the ListView by device class, orientation and device count.
 */
package tv.belsario.ui.presentations.devicelist;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.StyleRes;
import androidx.core.content.ContextCompat;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

import tv.belsario.R;
import tv.belsario.api.BelsarioContext;
import tv.belsario.net.ssl.ViewUtil;
import tv.belsario.d.cache.lastused.DeviceStateManager;
import tv.belsario.d.cache.lastused.DeviceStateManagerProvider;
import tv.belsario.device.filter.DeviceInstance;
import tv.belsario.poweron.PowerOnManager;
import tv.belsario.utils.Logger;

public class DeviceListAdapter extends DeviceAdapter {

    /**
     * Expanded-height multipliers in rows: wideScale on tablets, narrowScale otherwise. Example: a
     * 96 px row on a phone expands the list to 240 px.
     */
    private final float wideScale = 4.5f;
    private final float narrowScale = 2.5f;

    /**
     * Private members
     */
    private WeakReference<Context> contextRef;
    /**
     * notifyDataSetChanged dereferences this without a null check, so the ListView must outlive
     * any data change.
     */
    private WeakReference<ListView> listViewRef;
    /**
     * Starts as the same list object the base constructor prepared; setDeviceItems replaces only
     * this field, leaving the base class's getDevices list as it was.
     */
    private ArrayList<DeviceInstance> deviceItems;
    /**
     * Decides whether a switched-off device gets the power-on switch styling or the plain inactive
     * styling.
     */
    private PowerOnManager capabilityChecker;

    /**
     * Unlike the base version there is no end check, so an out-of-range position throws
     * IndexOutOfBoundsException.
     */
    @Override
    public DeviceInstance getDevice(int position) {
        return deviceItems.get(position);
    }

    /**
     * Reorders the given list in place, stores it, and resizes the ListView through
     * notifyDataSetChanged.
     */
    public void setDeviceItems(ArrayList<DeviceInstance> deviceItems) {
        this.deviceItems = prepareDeviceItems(deviceItems);
        notifyDataSetChanged();
    }

    /**
     * Fields are assigned after super returns; this works because the base constructor calls
     * neither getView nor notifyDataSetChanged, both of which read them here.
     */
    public DeviceListAdapter(Context context, ListView listView, ArrayList<DeviceInstance> deviceItems, @StyleRes int themeRes) {
        super(context, listView, deviceItems, themeRes);

        contextRef = new WeakReference<>(context);
        listViewRef = new WeakReference<>(listView);
        // Prep the devices
        this.deviceItems = prepareDeviceItems(deviceItems);
        capabilityChecker = new PowerOnManager(context);
    }

    /**
     * Expands only in portrait (assumed when the context is gone) and when the devices overflow
     * one row. Example: a phone with 2 columns and 3 devices in portrait expands; with 2 devices
     * it does not.
     */
    private boolean shouldExpandList() {
        boolean isPortrait = true;
        boolean listLongerThanFirstRow = deviceItems.size() > 0 && deviceItems.size() > getColumnCount();

        if (contextRef.get() != null) {
            isPortrait = ViewUtil.isPortrait(contextRef.get());
        }

        return listLongerThanFirstRow && isPortrait;
    }

    /**
     * True only for a live tablet context in landscape; the list then gets one row of bottom
     * padding instead of a new height.
     */
    private boolean needsBottomPadding() {
        return contextRef.get() != null &&
                ViewUtil.isTablet(contextRef.get()) &&
                ViewUtil.isLandscape(contextRef.get());
    }

    /**
     * 4 columns on tablets, otherwise 2, including when the context has been collected.
     */
    private int getColumnCount() {
        boolean isTablet = false;
        if (contextRef.get() != null) {
            isTablet = ViewUtil.isTablet(contextRef.get());
        }
        return isTablet ? 4 : 2;
    }

    private float getExpandedScale() {
        boolean isTablet = false;
        if (contextRef.get() != null) {
            isTablet = ViewUtil.isTablet(contextRef.get());
        }
        return isTablet ? wideScale : narrowScale;
    }

    /**
     * Same ordering as prepareDevices, typed for ArrayList. Example: [B, A, C] with A selected
     * sorts to [A, B, C] and stays; with C selected it becomes [C, A, B]. Null is returned
     * unchanged.
     */
    public ArrayList<DeviceInstance> prepareDeviceItems(ArrayList<DeviceInstance> deviceItems) {
        DeviceInstance lastUsedDevice = DeviceStateManagerProvider.getInstance().getSelectedDevice();

        if (null != deviceItems) {
            try {
                Collections.sort(deviceItems);
            } catch (Exception e) {
                Logger.w(getClass().getSimpleName(), e.getLocalizedMessage());
            }

            // Move the last used device to the top
            if (null != lastUsedDevice) {
                Iterator<DeviceInstance> iterator = deviceItems.iterator();
                while (iterator.hasNext()) {
                    if (iterator.next().equals(lastUsedDevice)) {
                        iterator.remove();
                        // The manager's selected object itself goes to the front, so the identity
                        // check against selectedDevice in getView can match it.
                        deviceItems.add(0, lastUsedDevice);
                        break;
                    }
                }
            }
        }

        return deviceItems;
    }

    // ------ Adapter methods --------

    @Override
    public int getCount() {
        return deviceItems.size();
    }

    @Override
    public Object getItem(int position) {
        return getDevice(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Connection state is read fresh for each row, so a row reflects the manager at the moment
        // it is drawn.
        final DeviceInstance deviceItem = deviceItems.get(position);
        DeviceInstance pendingDevice = DeviceStateManagerProvider.getInstance().getPendingDevice();
        DeviceInstance screenDevice = DeviceStateManagerProvider.getInstance().getScreenDevice();
        DeviceInstance selectedDevice = DeviceStateManagerProvider.getInstance().getSelectedDevice();
        DeviceStateManager.ConnectionState state = DeviceStateManagerProvider.getInstance().getState();

        DeviceViewHolder holder;

        if (convertView == null) {
            // parent must be non-null; attachToRoot false lets the ListView add the row itself
            // while the parent still supplies layout params.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.vzb_layout_device_list_item, parent, false);
            holder = new DeviceViewHolder();

            holder.iconView = convertView.findViewById(R.id.vzb_deviceListItem_iconView);
            holder.nameView = convertView.findViewById(R.id.vzb_deviceListItem_friendlyNameTextView);
            holder.deviceTypeView = convertView.findViewById(R.id.vzb_deviceListItem_deviceTypeTextView);
            holder.radioView = convertView.findViewById(R.id.radio_select);
            holder.loadingBar = convertView.findViewById(R.id.device_loadingBar);
            holder.turningOnBar = convertView.findViewById(R.id.device_turningOn);
            holder.dividerView = convertView.findViewById(R.id.divider);

            convertView.setTag(holder);
        } else {
            holder = (DeviceViewHolder) convertView.getTag();
        }

        // While suspended, the name is re-enabled first so a recycled row disabled for a
        // switched-off device does not stay disabled; only the off branch below disables it again.
        if (BelsarioContext.getInstance().isSuspended()) {
            holder.nameView.setEnabled(true);
        }
        holder.nameView.setText(deviceItem.friendlyName);
        holder.deviceTypeView.setText(deviceItem.getType().getDisplayName().toUpperCase());

        // Order sets precedence: connected screen device, then selected (connecting), then a
        // device powering on, then switched off, then idle. The first two compare by identity, the
        // power-on case by equals.
        if (deviceItem == screenDevice) {
            holder.bindConnectedState(deviceItem);
        } else if (deviceItem == selectedDevice) {
            holder.bindConnectingState(deviceItem);
        } else if (state == DeviceStateManager.ConnectionState.SCREEN_POWER_ON_STARTED &&
                deviceItem.equals(pendingDevice)) {
            holder.bindPowerOnState(deviceItem);
        } else if (deviceItem.isOff()) {
            // Off devices that PowerOnManager can wake get the switch styling; the rest get the
            // plain inactive look.
            if (capabilityChecker.canPowerOn(deviceItem)) {
                holder.bindInactiveWithSwitchState(deviceItem);
            } else {
                holder.bindInactiveState(deviceItem);
            }
            if (BelsarioContext.getInstance().isSuspended()) {
                holder.nameView.setEnabled(false);
            }
        } else {
            holder.bindDefaultState(deviceItem);
        }

        // The divider is hidden under the last row, and INVISIBLE keeps its space. Example: with 3
        // devices, position 2 gives 3 == 3, so it is hidden.
        int visibility = (position + 1 == deviceItems.size()) ? View.INVISIBLE : View.VISIBLE;
        holder.dividerView.setVisibility(visibility);

        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    /**
     * Resizes the ListView before telling observers. Suspended mode and an empty list skip
     * resizing; an empty list has no row to measure.
     */
    @Override
    public void notifyDataSetChanged() {
        // Don't auto-change the height of the list when it's suspended
        if (BelsarioContext.getInstance().isSuspended()) {
            super.notifyDataSetChanged();
            return;
        }

        if (deviceItems.isEmpty()) {
            super.notifyDataSetChanged();
            return;
        }

        // Adjust the height of the list to match all the contents

        View child = getView(0, null, listViewRef.get());
        // A throwaway first row is measured with no size limit, and its height stands for every
        // row's height below.
        child.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int itemHeight = child.getMeasuredHeight();

        // The cast requires the ListView's parent to be a RelativeLayout; any other parent throws
        // ClassCastException.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) listViewRef.get().getLayoutParams();

        // Expanding sets the height on the existing params and clears padding; tablet landscape
        // only adds one row of bottom padding and keeps the current height.
        if (shouldExpandList()) {
            float height = itemHeight * getExpandedScale();
            lp.height = (int) height;
            listViewRef.get().setPadding(0, 0, 0, 0);
        } else if (needsBottomPadding()) {
            listViewRef.get().setPadding(0, 0, 0, itemHeight);
        } else {
            listViewRef.get().setPadding(0, 0, 0, 0);

            // A fresh params object carries no RelativeLayout rules, so rules set on the previous
            // params are gone after this branch.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

            listViewRef.get().setLayoutParams(params);
        }

        // requestLayout applies the new height or padding; super then notifies observers to redraw
        // the rows.
        listViewRef.get().requestLayout();
        super.notifyDataSetChanged();
    }

    /**
     * Caches a row's child views in its tag. Each bind method rewrites the icon, both text colors,
     * the radio image and both progress bars, so a recycled row shows only the new state. Bind
     * methods read the outer contextRef and need a live context.
     */
    public class DeviceViewHolder {
        private ImageView iconView;
        private TextView nameView;
        private TextView deviceTypeView;
        private ImageView radioView;
        private ProgressBar loadingBar;
        private ProgressBar turningOnBar;
        private View dividerView;

        public DeviceViewHolder() { }

        // ------ Convenience methods --------

        public void bindPowerOnState(DeviceInstance device) {
            @ColorRes int colorRes = ViewUtil.getDeviceColorRes(device);
            @DrawableRes int iconRes = ViewUtil.getDeviceIconRes(device);

            setIconRes(iconRes);

            this.nameView.setTextColor(ViewUtil.colorWithAlpha(0.58, colorRes));
            this.deviceTypeView.setTextColor(ViewUtil.colorWithAlpha(0.58, colorRes));

            this.radioView.setImageResource(R.drawable.vzb_ic_tv_power_on);
            this.radioView.setColorFilter(ViewUtil.colorWithAlpha(0.39, colorRes));

            this.loadingBar.setVisibility(View.GONE);
            this.turningOnBar.setVisibility(View.VISIBLE);
        }

        /**
         * Switched off but wakeable: power-on icon in the radio slot, first color-filtered with
         * the inactive color, then tinted with the name color.
         */
        public void bindInactiveWithSwitchState(DeviceInstance device) {
            @ColorInt int radioColor = ContextCompat.getColor(contextRef.get(), R.color.vzb_device_inactive_selector);
            @ColorInt int nameTextColor = ContextCompat.getColor(contextRef.get(), R.color.vzb_device_inactive_with_switch_selector);
            @ColorInt int typeTextColor = ContextCompat.getColor(contextRef.get(), R.color.vzb_subtext_default);
            @DrawableRes int iconRes = ViewUtil.getDeviceIconRes(device);

            setIconRes(iconRes);

            this.nameView.setTextColor(nameTextColor);
            this.deviceTypeView.setTextColor(typeTextColor);

            this.radioView.setImageResource(R.drawable.vzb_ic_tv_power_on);
            this.radioView.setColorFilter(radioColor);

            Drawable dr = this.radioView.getDrawable();
            ViewUtil.tintDrawable(contextRef.get(), dr, nameTextColor);

            this.loadingBar.setVisibility(View.GONE);
            this.turningOnBar.setVisibility(View.INVISIBLE);
        }

        /**
         * Connected: device color on the name and the checked box. mutate() gives this ImageView
         * its own drawable state, so the filter does not reach other users of the same drawable.
         */
        public void bindConnectedState(DeviceInstance device) {
            @ColorInt int primaryActiveColor = ContextCompat.getColor(contextRef.get(), ViewUtil.getDeviceColorRes(device));
            @ColorInt int secondaryActiveColor = ContextCompat.getColor(contextRef.get(), R.color.vzb_subtext_default);
            @DrawableRes int iconRes = ViewUtil.getDeviceIconRes(device);

            setIconRes(iconRes);

            this.nameView.setTextColor(primaryActiveColor);
            this.deviceTypeView.setTextColor(secondaryActiveColor);

            this.radioView.setImageResource(R.drawable.vzb_ic_checkbox);

            Drawable inactiveDrawable = this.radioView.getDrawable().mutate();
            inactiveDrawable.setColorFilter(primaryActiveColor, PorterDuff.Mode.SRC_ATOP);

            this.loadingBar.setVisibility(View.GONE);
            this.turningOnBar.setVisibility(View.INVISIBLE);
        }

        private void setIconRes(@DrawableRes int res) {
            this.iconView.setImageResource(res);
        }

        /**
         * Connecting: name in the device color, unchecked box in the inactive color, loading bar
         * shown.
         */
        public void bindConnectingState(DeviceInstance device) {
            @ColorInt int primaryActiveColor = ContextCompat.getColor(contextRef.get(), ViewUtil.getDeviceColorRes(device));
            @ColorInt int secondaryActiveColor = ContextCompat.getColor(contextRef.get(), R.color.vzb_subtext_default);
            @ColorInt int inactiveColor = ContextCompat.getColor(contextRef.get(), R.color.vzb_device_inactive_selector);
            @DrawableRes int iconRes = ViewUtil.getDeviceIconRes(device);

            setIconRes(iconRes);

            this.nameView.setTextColor(primaryActiveColor);
            this.deviceTypeView.setTextColor(secondaryActiveColor);

            this.radioView.setImageResource(R.drawable.vzb_ic_checkbox_inactive);

            this.radioView.setColorFilter(inactiveColor, PorterDuff.Mode.SRC_ATOP);

            Drawable inactiveDrawable = this.radioView.getDrawable();
            ViewUtil.tintDrawable(contextRef.get(), inactiveDrawable, inactiveColor);

            this.loadingBar.setVisibility(View.VISIBLE);
            this.turningOnBar.setVisibility(View.INVISIBLE);
        }

        /**
         * Idle: same as connecting but with the default active name color and no loading bar.
         */
        public void bindDefaultState(DeviceInstance device) {
            @ColorInt int primaryActiveColor = ContextCompat.getColor(contextRef.get(), R.color.vzb_device_default_active_selector);
            @ColorInt int secondaryActiveColor = ContextCompat.getColor(contextRef.get(), R.color.vzb_subtext_default);
            @ColorInt int inactiveColor = ContextCompat.getColor(contextRef.get(), R.color.vzb_device_inactive_selector);
            @DrawableRes int iconRes = ViewUtil.getDeviceIconRes(device);

            setIconRes(iconRes);

            this.nameView.setTextColor(primaryActiveColor);
            this.deviceTypeView.setTextColor(secondaryActiveColor);

            this.radioView.setImageResource(R.drawable.vzb_ic_checkbox_inactive);

            this.radioView.setColorFilter(inactiveColor, PorterDuff.Mode.SRC_ATOP);

            Drawable inactiveDrawable = this.radioView.getDrawable();
            ViewUtil.tintDrawable(contextRef.get(), inactiveDrawable, inactiveColor);

            this.loadingBar.setVisibility(View.GONE);
            this.turningOnBar.setVisibility(View.INVISIBLE);
        }

        /**
         * Switched off without power-on: name, type and box all share the inactive color.
         */
        public void bindInactiveState(DeviceInstance device) {
            @ColorInt int inactiveTextColor = ContextCompat.getColor(contextRef.get(), R.color.vzb_device_inactive_selector);

            @DrawableRes int iconRes = ViewUtil.getDeviceIconRes(device);

            setIconRes(iconRes);

            this.nameView.setTextColor(inactiveTextColor);
            this.deviceTypeView.setTextColor(inactiveTextColor);

            this.radioView.setImageResource(R.drawable.vzb_ic_checkbox_inactive);

            this.radioView.setColorFilter(inactiveTextColor, PorterDuff.Mode.SRC_ATOP);

            Drawable inactiveDrawable = this.radioView.getDrawable();
            ViewUtil.tintDrawable(contextRef.get(), inactiveDrawable, inactiveTextColor);

            this.loadingBar.setVisibility(View.GONE);
            this.turningOnBar.setVisibility(View.INVISIBLE);
        }


    }
}
