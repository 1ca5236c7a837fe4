/*
 * Shows the status card for the selected TV. When the view is created it binds the device info and
 * status views, labels the cancel button from the deviceStatus card config and sends its tap to
 * the presenter's onCancel. It then calls refreshDeviceState, which the presenter can call again
 * as the connection moves along. Each refresh reads the selected device and the connection state
 * from DeviceStateManagerProvider and turns the state into text through
 * UiConfigManager.deviceStatusText.
 */
package tv.belsario.ui.presentations.cards.views.devicestatus;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import tv.belsario.AppResources;
import tv.belsario.d.cache.lastused.DeviceStateManager;
import tv.belsario.d.cache.lastused.DeviceStateManagerProvider;
import tv.belsario.device.filter.DeviceInstance;
import tv.belsario.ui.config.UiConfigManager;
import tv.belsario.ui.presentations.card.contracts.launch.LaunchConnectContract;
import tv.belsario.ui.presentations.fragments.BaseFragment;
import tv.belsario.ui.presentations.views.DeviceInfoView;

/**
 * The card shown while the selected TV is launched and connected: the TV, where the connection
 * stands, and a button to give up.
 */
public class DeviceStatusFragment extends BaseFragment<LaunchConnectContract.Presenter>
        implements LaunchConnectContract.View {

    private DeviceInfoView deviceInfoView;
    private TextView statusView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(AppResources.layout.vzb_fragment_device_status, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        deviceInfoView = view.findViewById(AppResources.id.vzb_deviceStatus_deviceInfoView);
        statusView = view.findViewById(AppResources.id.vzb_deviceStatus_statusTextView);
        TextView cancel = view.findViewById(AppResources.id.vzb_deviceStatus_cancelButton);
        cancel.setText(UiConfigManager.getInstance().deviceStatusCancelText());
        cancel.setOnClickListener(v -> {
            // The presenter is read when the tap happens. Without one, cancel does nothing.
            LaunchConnectContract.Presenter presenter = getController();
            if (presenter != null) {
                presenter.onCancel();
            }
        });
        // First fill once both views are bound, so the card does not stay blank until the
        // presenter's next refresh.
        refreshDeviceState();
    }

    @Override
    public void refreshDeviceState() {
        // statusView is set only in onViewCreated, so a refresh that comes before the view exists
        // returns without touching anything.
        if (statusView == null) {
            return;
        }
        DeviceStateManager stateManager = DeviceStateManagerProvider.getInstance();
        DeviceInstance device = stateManager.getSelectedDevice();
        // With no selected device, the device info view keeps what it last showed while the status
        // text still updates.
        if (device != null) {
            deviceInfoView.setDevice(device);
        }
        // Any state not listed in deviceStatusText's switch falls to its default and gets the
        // not-connected text.
        statusView.setText(UiConfigManager.getInstance().deviceStatusText(stateManager.getState()));
    }
}
