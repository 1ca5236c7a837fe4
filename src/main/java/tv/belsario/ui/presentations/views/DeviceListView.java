/*
 * Builds the device picker in code as a vertical stack: a header, a ListView backed by a
 * DeviceCardAdapter, a row for this phone and a help button. The phone row and the help button
 * start hidden. Taps on a list row and on the phone row both pass through the private
 * onDeviceClick, which forwards non-null devices to the single listener set with
 * setOnDeviceClickListener. setDevices hands the adapter a copy of the list. The rows-to-show,
 * scroll and row-height helpers let a parent card size the list.
 */
package tv.belsario.ui.presentations.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import tv.belsario.device.filter.DeviceInstance;
import tv.belsario.ui.presentations.devicelist.DeviceCardAdapter;

/**
 * The device picker list: a header, the TVs found, this phone as an option and a help button. A
 * tap on a TV or on the phone goes to the click listener.
 */
public class DeviceListView extends SpacedLinearLayout {

    /**
     * Told which device the user tapped.
     */
    public interface OnDeviceClickListener {
        void onDeviceClick(DeviceInstance device);
    }

    private final HeaderStackView headerView;
    private final ListView listView;
    private final DeviceCardAdapter adapter;
    private final DeviceListItemView localDeviceView;
    private final BelsarioButton helpButton;
    @Nullable
    private OnDeviceClickListener deviceClickListener;

    public DeviceListView(Context context) {
        this(context, null);
    }

    public DeviceListView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DeviceListView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        headerView = new HeaderStackView(context);
        addView(headerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        listView = new ListView(context);
        addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // The adapter starts with an empty list, which setDevices fills later.
        adapter = new DeviceCardAdapter(context, listView, new ArrayList<DeviceInstance>(), 0);
        listView.setAdapter(adapter);
        // The adapter maps the tapped position to its device; a null result is dropped in
        // onDeviceClick.
        listView.setOnItemClickListener((parent, view, position, id) -> onDeviceClick(adapter.getDevice(position)));

        localDeviceView = new DeviceListItemView(context);
        localDeviceView.setDevice(DeviceInstance.getInstance());
        // The phone's device is fetched again at click time rather than reusing the instance
        // passed to setDevice above.
        localDeviceView.setOnClickListener(v -> onDeviceClick(DeviceInstance.getInstance()));
        // Hidden until setShowPhoneAsOption(true) is called.
        localDeviceView.setVisibility(GONE);
        addView(localDeviceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        helpButton = new BelsarioButton(context);
        helpButton.setVisibility(GONE);
        addView(helpButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    private void onDeviceClick(@Nullable DeviceInstance device) {
        // Taps made before a listener is set, or for a missing device, are ignored.
        if (device != null && deviceClickListener != null) {
            deviceClickListener.onDeviceClick(device);
        }
    }

    public void setOnDeviceClickListener(@Nullable OnDeviceClickListener listener) {
        deviceClickListener = listener;
    }

    /**
     * Shows the devices; the last one used comes first.
     */
    public void setDevices(List<DeviceInstance> devices) {
        // Passing a copy keeps later changes to the caller's list out of the adapter.
        adapter.setDevices(new ArrayList<>(devices));
    }

    public void updateDevices(List<DeviceInstance> devices) {
        // Same as setDevices: the whole list is replaced, not merged.
        setDevices(devices);
    }

    public void setTitleText(CharSequence title) {
        headerView.getTitleTextView().setText(title);
    }

    public void setSubTitleText(CharSequence subTitle) {
        headerView.getSubTitleTextView().setText(subTitle);
    }

    /**
     * Offers this phone below the TVs.
     */
    public void setShowPhoneAsOption(boolean show) {
        localDeviceView.setVisibility(show ? VISIBLE : GONE);
    }

    /**
     * How many rows show before the list scrolls; a fraction shows part of the next row.
     */
    public void setMaxNumberOfVisibleRow(float rows) {
        // The adapter, not this view, holds the row count and applies it.
        adapter.setScale(rows);
    }

    public void setScrollable(boolean scrollable) {
        listView.setVerticalScrollBarEnabled(scrollable);
        // When scrolling is off, the touch listener consumes move events so drags cannot scroll
        // the list, while other events still reach row clicks. Passing null restores normal touch
        // handling.
        listView.setOnTouchListener(scrollable ? null : (View.OnTouchListener) (v, event) -> event.getAction() == android.view.MotionEvent.ACTION_MOVE);
    }

    @NonNull
    public HeaderStackView getHeaderView() {
        return headerView;
    }

    @NonNull
    public ListView getListView() {
        return listView;
    }

    @NonNull
    public View getLocalDeviceView() {
        return localDeviceView;
    }

    @NonNull
    public BelsarioButton getHelpButton() {
        return helpButton;
    }

    public int getListItemCount() {
        return adapter.getCount();
    }

    /**
     * The height of one row, 0 while the list is empty.
     */
    public int getListViewItemHeight() {
        // An empty adapter has no row to measure.
        if (adapter.getCount() == 0) {
            return 0;
        }
        // Row 0 is built fresh without a recycled view and measured unconstrained, so the result
        // is its natural height rather than a laid-out one; the first row stands for all rows.
        View row = adapter.getView(0, null, listView);
        row.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
        return row.getMeasuredHeight();
    }
}
