/*
 * Specializes the bottom sheet to show a device list whose collapsed height fits at most 6.5 rows,
 * plus the header, local device, help button and dismiss views. Its own callback, registered
 * through addCallback, resizes the list and a counter weight view on every slide, so the list
 * takes over the counter weight's height as the sheet expands. The same callback recomputes
 * heights when the sheet collapses. setDevices and refreshSheetHeights recompute the peek height
 * from measured child heights and replay the slide for the current resting state. The sheet
 * settles collapsed, not expanded, 100 ms after construction.
 */
package tv.belsario.ui.presentations.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.util.ArrayList;

import tv.belsario.AppResources;
import tv.belsario.device.filter.DeviceInstance;
import tv.belsario.utils.Logger;

public class DeviceListBottomSheetView extends BottomSheetLayout {

    private static final String TAG = "DeviceListBottomSheet";

    /**
     * This caps the number of rows counted in the collapsed height. Because of the half row, part
     * of a seventh row is visible when more devices exist.
     */
    private static final float MAX_COLLAPSED_DEVICES = 6.5f;

    private View headerView;

    private DeviceListView deviceListView;
    private View listHeaderView;
    private ListView listView;
    private View localDeviceView;
    private View helpButton;
    private AppCompatImageView dismissImage;

    /**
     * -1 means unset, in which case measureContentHeight uses the help button's measured height.
     */
    private int helpButtonHeight = -1;

    private View counterWeightView;

    private BottomSheetBehavior.BottomSheetCallback sheetCallback =
            new BottomSheetBehavior.BottomSheetCallback() {
                @Override
                public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                    // Example: 10 items of 100 px with 500 px available give a list of 650 and a
                    // counter of 350. At slideOffset 0.4 the counter shrinks to 210 and the list
                    // grows to 790; at 1 the list holds all 1000. With 3 items the list is 300 and
                    // the counter 0.
                    float collapsedDeviceCount = getCollapsedDeviceCount();
                    int availableSpace = getRootViewHeight() - measureContentHeight(collapsedDeviceCount);
                    // split the height between the list and the counter weight view
                    int listViewHeightWeight = (int) (Math.min(deviceListView.getListItemCount(), collapsedDeviceCount) * deviceListView.getListViewItemHeight());
                    int counterViewHeightWeight = Math.min((int) ((deviceListView.getListItemCount() - collapsedDeviceCount) * deviceListView.getListViewItemHeight()), availableSpace);

                    // in case of slideOffset > 0 weights are adjusted to the slide value
                    if (slideOffset > 0) {
                        int temp = (int) (counterViewHeightWeight - counterViewHeightWeight * slideOffset);
                        listViewHeightWeight += (counterViewHeightWeight - temp);
                        counterViewHeightWeight = temp;
                    }
                    // Heights are written straight into the layout params, and the requestLayout
                    // calls make them take effect.
                    listView.getLayoutParams().height = listViewHeightWeight;
                    counterWeightView.getLayoutParams().height = counterViewHeightWeight;
                    listView.requestLayout();
                    counterWeightView.requestLayout();

                    Logger.v(TAG, "onSlide: " + slideOffset + ", list = " + listViewHeightWeight + ", counter = " + counterViewHeightWeight + ", availableSpace = " + availableSpace);
                }

                @Override
                public void onStateChanged(@NonNull View bottomSheet, int newState) {
                    String stateName = stateName(newState);
                    Logger.d(TAG, "onStateChanged: " + stateName);

                    // Only the collapsed state triggers a refresh, which recomputes the peek
                    // height and replays slide offset 0.
                    if (stateName.equals("COLLAPSED")) {
                        refreshSheetHeights();
                    }
                }
            };

    public DeviceListBottomSheetView(Context context) {
        this(context, null);
    }

    public DeviceListBottomSheetView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DeviceListBottomSheetView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // super.setContentView is used because this class disables its own override. It inflates
        // the sheet content and calls setup, which resolves to this class's collapsed version.
        super.setContentView(AppResources.layout.vzb_view_device_list_bottom_sheet);

        headerView = super.getHeaderView();

        deviceListView = (DeviceListView) findViewById(AppResources.id.device_list_view);
        listHeaderView = deviceListView.getHeaderView();
        listView = deviceListView.getListView();
        listView.setDividerHeight(-1);

        localDeviceView = deviceListView.getLocalDeviceView();

        helpButton = deviceListView.getHelpButton();

        counterWeightView = findViewById(AppResources.id.bottom_sheet_counter_weight_view);

        dismissImage = (AppCompatImageView) findViewById(AppResources.id.vzb_content_dismiss);

        // Registration and the first peek-height calculation run last, since both use the child
        // views found above.
        initPeekHeight();
    }

    @Override
    public void setContentView(int layoutResID) {
        // Do not use, since view has been inflated in constructor
    }

    public void setHelpButtonHeight(int helpButtonHeight) {
        this.helpButtonHeight = helpButtonHeight;
    }

    private void initPeekHeight() {
        addCallback(sheetCallback);
        Logger.i(TAG, "Refresh peek height");
        refreshPeekHeight();
    }

    private int measureContentHeight(float collapsedDeviceCount) {

        // A MeasureSpec of 0 is UNSPECIFIED, so each child reports its natural height. Taking the
        // larger of that and the laid-out height covers views not yet laid out, whose getHeight is
        // 0.
        headerView.measure(0, 0);
        listHeaderView.measure(0, 0);
        localDeviceView.measure(0, 0);
        helpButton.measure(0, 0);
        dismissImage.measure(0, 0);

        int bottomSheetHeaderHeight = Math.max(headerView.getHeight(),
                headerView.getMeasuredHeight());
        int headerHeight = Math.max(listHeaderView.getHeight(), listHeaderView.getMeasuredHeight());
        int listViewHeight = (int) (deviceListView.getListViewItemHeight() * collapsedDeviceCount);
        int phoneViewHeight = Math.max(localDeviceView.getHeight(), localDeviceView.getMeasuredHeight());
        int helpButtonHeightMeasured = Math.max(helpButton.getHeight(), helpButton.getMeasuredHeight());
        int dismissImageHeight = Math.max(dismissImage.getHeight(), dismissImage.getMeasuredHeight());

        Logger.i(TAG,
                "bottomSheetHeaderHeight = " + bottomSheetHeaderHeight
                        + ",headerHeight = " + headerHeight
                        + ",listViewHeight = " + listViewHeight
                        + ",phoneViewHeight = " + phoneViewHeight
                        + ",helpButtonHeight = " + helpButtonHeightMeasured
                        + ",mHelpButtonHeight = " + helpButtonHeight
                        + ",dismissImageHeight = " + dismissImageHeight
        );

        // Sums all vertical parts at the collapsed row count. A help button height set through
        // setHelpButtonHeight replaces the measured one.
        int totalHeight = bottomSheetHeaderHeight +
                headerHeight +
                listViewHeight +
                phoneViewHeight +
                ((helpButtonHeight != -1) ? helpButtonHeight : helpButtonHeightMeasured) +
                dismissImageHeight;

        Logger.i(TAG, "Total Height = " + totalHeight);

        return totalHeight;
    }

    private float getCollapsedDeviceCount() {
        // Example: 3 items give 3, and 10 items give 6.5.
        return Math.min(deviceListView.getListItemCount(), MAX_COLLAPSED_DEVICES);
    }

    private int getRootViewHeight() {
        measure(0, 0);
        return getHeight();
    }

    private void refreshPeekHeight() {
        int peekHeight = measureContentHeight(getCollapsedDeviceCount());
        // A total of 0 leaves the behavior's current peek height in place.
        if (peekHeight != 0) {
            getBottomSheetBehavior().setPeekHeight(peekHeight);
        }
        Logger.d(TAG, "RefreshPeekHeight: " + peekHeight);
    }

    public void refreshSheetHeights() {
        refreshPeekHeight();
        int sheetState = getBottomSheetBehavior().getState();
        if (sheetState == BottomSheetBehavior.STATE_EXPANDED || sheetState == BottomSheetBehavior.STATE_COLLAPSED) {
            // Expanded replays offset 1 and collapsed replays 0, matching the callback's resting
            // positions; other states have no fixed offset and are skipped. This view is passed as
            // the sheet argument, which the callback does not read.
            float slideOffset = sheetState == BottomSheetBehavior.STATE_EXPANDED ? 1 : 0;
            sheetCallback.onSlide(this, slideOffset);
        }
    }

    /**
     * The names feed the logging and the string check for collapsed in the callback. Unlisted
     * states map to UNKNOWN.
     */
    private String stateName(int newState) {
        String state;
        switch (newState) {
            case BottomSheetBehavior.STATE_COLLAPSED:
                state = "COLLAPSED";
                break;
            case BottomSheetBehavior.STATE_EXPANDED:
                state = "EXPANDED";
                break;
            case BottomSheetBehavior.STATE_HIDDEN:
                state = "HIDDEN";
                break;
            case BottomSheetBehavior.STATE_DRAGGING:
                state = "DRAGGING";
                break;
            case BottomSheetBehavior.STATE_SETTLING:
                state = "SETTLING";
                break;
            default:
                state = "UNKNOWN";
        }

        return state;
    }

    /**
     * Replaces the parent's expand with collapsed, so the sheet first rests at the peek height.
     */
    @Override
    public void setup() {
        postDelayed(
                new Runnable() {
                    @Override
                    public void run() {
                        getBottomSheetBehavior().setState(BottomSheetBehavior.STATE_COLLAPSED);
                    }
                }, 100);
    }

    /**
     * Heights are refreshed after the list update, so the item count used for the peek height and
     * slide sizing is current.
     */
    public void setDevices(ArrayList<DeviceInstance> devices) {
        deviceListView.updateDevices(devices);
        refreshSheetHeights();
    }

    public DeviceListView getDeviceListView() {
        return deviceListView;
    }

}
