/*
 * Shows discovered devices, a "this phone" entry, a scanning animation and an error view, and
 * forwards the user's pick to the presenter. What it displays comes from shared singletons:
 * DeviceCache for the list, ScanStateStore's scanning flag, DeviceStateManagerProvider's
 * connection state and VideoStateManager's videos. onViewCreated must run before any update
 * method, because they use the views it looks up. onResume and the presenter's view callbacks then
 * re-run those updates. The instance is retained, and DiscoveryManager is told the UI is shown on
 * every resume and hidden only on destroy.
 */
package tv.belsario.ui.presentations.deviceselection;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import java.util.ArrayList;

import tv.belsario.AppResources;
import tv.belsario.core.cache.ScanStateStore;
import tv.belsario.d.cache.lastused.DeviceStateManager;
import tv.belsario.d.cache.lastused.DeviceStateManagerProvider;
import tv.belsario.d.cache.video.VideoStateManager;
import tv.belsario.device.filter.DeviceInstance;
import tv.belsario.devicecache.DeviceCache;
import tv.belsario.devicecache.DiscoveryManager;
import tv.belsario.fetch.AppVideo;
import tv.belsario.net.ssl.ViewUtil;
import tv.belsario.metrics.MetricsReporter;
import tv.belsario.ui.presentations.fragments.BaseFragment;
import tv.belsario.ui.presentations.deviceselection.DeviceSelectionContract.DeviceSelectionView;
import tv.belsario.ui.presentations.deviceselection.DeviceSelectionContract.Presenter;
import tv.belsario.ui.presentations.devicelist.DeviceAdapter;
import tv.belsario.ui.presentations.devicelist.DeviceAdapterFactory;
import tv.belsario.ui.presentations.views.TelevisionView;
import tv.belsario.ui.presentations.views.BelsarioDeviceListScanningView;
import tv.belsario.ui.presentations.views.BelsarioDeviceSelectionErrorView;
import tv.belsario.ui.presentations.views.BelsarioDeviceSelectionPhoneView;
import tv.belsario.ui.presentations.views.BelsarioTVBundle;
import tv.belsario.utils.ICommandCallback;
import tv.belsario.utils.Logger;
import tv.belsario.utils.BelsarioError;

/**
 * Card view for choosing a playback target; the presenter is set through setController and every
 * callback into it is skipped while it is null.
 */
public class DeviceSelectionFragment extends BaseFragment<Presenter> implements DeviceSelectionView {
    private static final String TAG = "c";

    private static final int DEFAULT_ROW_COUNT = 4;

    private ViewGroup contentGroup;
    private TextView instructionText;
    private TelevisionView televisionView;
    private TextView videoTitleText;
    private ViewGroup devicesGroup;
    private ListView devicesListView;
    private DeviceAdapter deviceAdapter;
    private BelsarioDeviceSelectionPhoneView thisPhoneView;
    private BelsarioDeviceSelectionErrorView errorView;
    private BelsarioDeviceListScanningView scanningView;

    /**
     * Only setController writes this field, and every listener below reads it at the moment of the
     * event rather than capturing it.
     */
    private Presenter listener;

    @Override
    public void setController(Presenter listener) {
        this.listener = listener;
    }

    /**
     * Written by scrollListener and read by itemClickListener, so a tap that lands while the list
     * is moving is not taken as a selection.
     */
    private boolean isScrolling;

    public DeviceSelectionFragment() {
    }

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

            // Prevent item click on scroll
            if (isScrolling)
                return;

            // The item comes from deviceAdapter, whose list is filled from DeviceCache in
            // onViewCreated and replaced on each updateUi.
            DeviceInstance device = (DeviceInstance) parent.getItemAtPosition(position);
            // Inform this selection to the listener
            if (listener != null) {
                listener.onDeviceSelected(device);
            }
        }
    };

    private AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // The list counts as scrolling until its scroll state returns to idle; a click in
            // between is ignored.
            isScrolling = scrollState != AbsListView.OnScrollListener.SCROLL_STATE_IDLE;
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        }
    };

    /**
     * The phone is represented by the shared DeviceInstance.getInstance() object, the same value
     * the scanning timeout selects.
     */
    private View.OnClickListener thisPhoneClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Inform this selection to the listener
            if (listener != null) {
                listener.onDeviceSelected(DeviceInstance.getInstance());
            }
        }
    };

    /**
     * Given to the scanning view in onViewCreated and run when its timeout finishes: the scan is
     * marked over and the phone is selected as a fallback.
     */
    private Runnable scanningTimeoutRunnable = new Runnable() {
        @Override
        public void run() {
            // Once this flag is cleared, a later updateDeviceListVisibility with an empty cache
            // switches to the error view instead of the content.
            ScanStateStore.getInstance().scanning = false;
            if (listener != null) {
                listener.onDeviceSelected(DeviceInstance.getInstance());
            }
        }
    };

    /**
     * Wired to the error view's button, which is visible only when the cache is empty and no scan
     * is running.
     */
    private View.OnClickListener errorButtonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.onDeviceSelectionRequested();
            }
        }
    };

    @Override
    public void scrollToPosition(int position) {
        // The list view is null until onViewCreated runs, so a scroll request that arrives earlier
        // is dropped.
        if (devicesListView != null) {
            devicesListView.smoothScrollToPosition(position);
        }
    }

    @Override
    public void onWifiStatusChanged() {
        // Wi-Fi changes refresh the texts and the error/content visibility but leave the scanning
        // animation alone.
        updateUi();
        updateDeviceListVisibility();
    }

    @Override
    public void refreshDevices() {
        updateUi();
    }

    @Override
    public void onDevicesUpdated() {
        // Order matters: updateScanningView can clear the shared scanning flag, and
        // updateDeviceListVisibility reads that flag next. For example, with an empty cache and a
        // scan whose flag is already cleared, the error view is shown.
        updateScanningView();
        updateDeviceListVisibility();
        updateUi();
    }

    @Override
    public void setMessage(String message) {
        // A dialog needs a context, so a message that arrives while the fragment is detached is
        // dropped.
        if (getContext() != null) {
            new android.app.AlertDialog.Builder(getContext())
                    .setMessage(message)
                    .setPositiveButton(android.R.string.ok, null)
                    .show();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment instance, with its listener and views, survives activity re-creation, so
        // onCreate and its metrics call do not run again on rotation.
        setRetainInstance(true);
        MetricsReporter.logDeviceSelectionCardShown();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // StyleableDeviceSelectionFragment inflates another layout, so every id looked up in
        // onViewCreated must exist in both layouts.
        return inflater.inflate(AppResources.layout.vzb_fragment_device_selection, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Paired with onBelsarioUiShown in onResume; discovery is told the UI is gone only when the
        // fragment is destroyed, not on every pause.
        DiscoveryManager.getInstance().onBelsarioUiHidden();

        if (listener != null) {
            // The presenter is told last, after discovery has been told the UI is hidden.
            listener.onFragmentDestroyed(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Called on every resume but undone only in onDestroy, so a pause/resume cycle sends
        // repeated shown calls with no hidden call in between.
        DiscoveryManager.getInstance().onBelsarioUiShown();

        // The status and list come first, then the poster and title, then which of the error view
        // or the content is visible.
        updateUi();
        updateRequestedVideo();
        updateDeviceListVisibility();
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        contentGroup = (ViewGroup) view.findViewById(AppResources.id.vzb_deviceSelection_contentGroup);

        instructionText = (TextView) view.findViewById(AppResources.id.vzb_deviceSelection_instructionTextView);

        televisionView = (TelevisionView) view.findViewById(AppResources.id.vzb_deviceSelection_televisionView);

        videoTitleText = (TextView) view.findViewById(AppResources.id.vzb_deviceSelection_videoTitleTextView);

        devicesGroup = (ViewGroup) view.findViewById(AppResources.id.vzb_deviceSelection_devicesGroup);

        devicesListView = (ListView) view.findViewById(AppResources.id.vzb_deviceSelection_devicesListView);

        // The adapter starts with the cache's list at view creation; updateUi later swaps in a
        // fresh list through setDevices.
        deviceAdapter = DeviceAdapterFactory.createAdapter(getActivity(),devicesListView, getDeviceList(), AppResources.style.Widget_Belsario_DeviceInfoView);

        devicesListView.setAdapter(deviceAdapter);

        devicesListView.setOnItemClickListener(itemClickListener);

        devicesListView.setOnScrollListener(scrollListener);

        thisPhoneView = (BelsarioDeviceSelectionPhoneView) view.findViewById(AppResources.id.vzb_deviceSelection_thisPhoneView);
        thisPhoneView.setOnClickListener(thisPhoneClickListener);

        scanningView = (BelsarioDeviceListScanningView) view.findViewById(AppResources.id.vzb_deviceSelection_scanningForDevicesView);
        // The scanning view runs scanningTimeoutRunnable when its timeout finishes.
        scanningView.setTimeoutOnFinishedRunnable(scanningTimeoutRunnable);

        errorView = (BelsarioDeviceSelectionErrorView) view.findViewById(AppResources.id.vzb_deviceSelectionError_rootView);
        errorView.setOnButtonClickListener(errorButtonClickListener);

        // Decides once up front whether the first frame shows the scan animation or the list.
        updateScanningView();
    }

    private void updateUi() {
        // getResources and ViewUtil need an attached activity, so nothing is updated while the
        // fragment is detached.
        if (getActivity() == null)
           return;

        updateStatusText();
        updatePhoneChecked();

        deviceAdapter.setDevices(getDeviceList());
    }

    private void updateStatusText() {
        DeviceStateManager.ConnectionState connState = DeviceStateManagerProvider.getInstance().getState();

        // The default text depends on phone or tablet, and it stays in place, with
        // UiState.DEFAULT, for any connection state the switch does not list. For example,
        // SCREEN_CONNECTION_STARTED gives CONNECTING_TO_DEVICE and "Connecting to " plus the
        // device type's display name.
        String statusText = String.valueOf(getResources().getText(ViewUtil.isPhone(getActivity())
                ? AppResources.string.vzb_device_selection_watch_on_tv_or_phone
                : AppResources.string.vzb_device_selection_watch_on_tv_or_tablet));

        TelevisionView.UiState uiState = TelevisionView.UiState.DEFAULT;
        switch (connState) {
            case SCREEN_SELECTED:
            case SCREEN_PAIRING_STARTED:
            case SCREEN_INSTALL_STARTED:
            case SCREEN_APP_LAUNCH_STARTED:
                uiState = TelevisionView.UiState.CONNECTING_TO_DEVICE;
                statusText = "Launching app on " + getCurrentDevice().getType().displayName;
                break;
            case SCREEN_CONNECTION_STARTED:
                uiState = TelevisionView.UiState.CONNECTING_TO_DEVICE;
                statusText = "Connecting to " + getCurrentDevice().getType().displayName;
                break;
            case SCREEN_CONNECTED:
                uiState = TelevisionView.UiState.CONNECTED;
                statusText = "Connected to " + getCurrentDevice().getType().displayName;
                break;
            case SCREEN_POWER_ON_STARTED:
                uiState = TelevisionView.UiState.POWERING_ON_DEVICE;
                // Unlike the other cases, the power-on text names getConnectedDevice rather than
                // getCurrentDevice.
                statusText = "Powering on " + getConnectedDevice().getType().displayName;
                break;
        }
        televisionView.setUiState(uiState);

        instructionText.setText(statusText);
    }

    private void updatePhoneChecked() {
        // The checkmark mirrors the phone-connected state on every update, so it is cleared as
        // well as set.
        boolean phoneConnected = DeviceStateManagerProvider.getInstance().isPhoneConnected();
        if (phoneConnected) {
            thisPhoneView.setChecked(true);
        } else {
            thisPhoneView.setChecked(false);
        }
    }

    private void updateRequestedVideo() {
        // Only tablets get the app icon set through the BelsarioTVBundle cast, so televisionView
        // must be that type on tablets.
        if (ViewUtil.isTablet(getActivity())) {
            ((BelsarioTVBundle)televisionView).setPhoneIcon(AppResources.attr.vzb_appIcon);
        }

        // The current video wins over the requested one. When both are null, the title is hidden
        // and the poster is left as it was.
        AppVideo appVideo = VideoStateManager.getInstance().getCurrentVideo();
        if (appVideo == null) {
            appVideo = VideoStateManager.getInstance().getRequestedVideo();
        }
        if (appVideo == null) {
            videoTitleText.setVisibility(View.GONE);
            return;
        }
        String imageUrl = appVideo.getImageUrl();
        this.televisionView.setPosterImage(imageUrl, new ICommandCallback() {
            // The poster is shown only when the loader reports true; a false result leaves the
            // previous poster state.
            public void onImageLoaded(Boolean result) {
                if (result) {
                    televisionView.showPoster();
                }
            }

            @Override
            public void onFailure(BelsarioError belsarioError) {
                Logger.e(TAG, "Error setting poster image: " + belsarioError.getMessage());
            }

            @Override
            public void onSuccess(Object data) {
                // The loader passes its result as a Boolean inside the generic onSuccess, and it
                // is unboxed here.
                onImageLoaded((Boolean)data);
            }
        });

        // Visibility is restored because an earlier call with no video may have hidden the title.
        videoTitleText.setVisibility(View.VISIBLE);
        videoTitleText.setText(appVideo.getTitle());
    }

    private void updateDeviceListVisibility() {
        boolean scanning = ScanStateStore.getInstance().scanning;

        // The error view replaces both groups only when the cache is empty and no scan is running.
        // An empty cache during a scan still shows the content, where the scanning view is.
        if (DeviceCache.getInstance().getDeviceListSize() <= 0 && !scanning) {
            errorView.setVisibility(View.VISIBLE);
            contentGroup.setVisibility(View.GONE);
            devicesGroup.setVisibility(View.GONE);
        } else {
            errorView.setVisibility(View.GONE);
            contentGroup.setVisibility(View.VISIBLE);
            devicesGroup.setVisibility(View.VISIBLE);
        }
    }

    private void updateScanningView() {

        boolean scanning = ScanStateStore.getInstance().scanning;
        boolean empty = DeviceCache.getInstance().getDeviceList().isEmpty();


        Logger.d(TAG, "updateScanningView() " + scanning + " && " + !empty);

        // While scanning with no devices, the list is hidden and the animation runs. Otherwise the
        // list is shown and the shared scanning flag is cleared, so the first device found ends
        // the scan for every reader of ScanStateStore.
        if (ScanStateStore.getInstance().scanning && empty) {
            devicesListView.setVisibility(View.GONE);
            scanningView.startScanAnimation(4L);
        } else {
            devicesListView.setVisibility(View.VISIBLE);
            scanningView.stopScanAnimation();
            ScanStateStore.getInstance().scanning = false;
        }
    }

    private ArrayList<DeviceInstance> getDeviceList() {
        return DeviceCache.getInstance().getDeviceList();
    }
}
