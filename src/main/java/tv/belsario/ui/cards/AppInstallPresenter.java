/*
 * Drives the app-install step for the selected device. onStart reads the selected device and asks
 * its controller whether the app is installed. An installed app finishes the flow. A missing app
 * leads to launchInstallCard, which shows this presenter's own card when the controller is ready
 * and starts a child flow otherwise. The card reports back through the InterstitialView callbacks:
 * show finishes only if the reported device still equals the current selection, while setMessage
 * and failCard disconnect the current device and fail. A broadcast receiver fails the flow
 * whenever the selected device state turns DISCONNECTED.
 */
package tv.belsario.ui.cards;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import tv.belsario.config.controller.JSONReadHelper;
import tv.belsario.device.controller.base.DeviceController;
import tv.belsario.device.filter.DeviceInstance;
import tv.belsario.d.cache.lastused.DeviceStateManager;
import tv.belsario.d.cache.lastused.DeviceStateManagerProvider;
import tv.belsario.ui.UiManager;
import tv.belsario.ui.card2.Card;
import tv.belsario.ui.config.UiConfigManager;
import tv.belsario.ui.flow.FlowSession;
import tv.belsario.ui.flow.base.NodeFlow;
import tv.belsario.ui.flow.base.ParentFlow;
import tv.belsario.ui.flow.cast.CastActionHandler;
import tv.belsario.ui.presentations.appinstall.InterstitialLayouts.InterstitialView;
import tv.belsario.utils.ICommandCallback;
import tv.belsario.utils.Logger;
import tv.belsario.utils.BelsarioError;

public class AppInstallPresenter extends ParentFlow implements InterstitialView {

    /**
     * Returns 1 when the session state is SMART_HELP or the session already holds a SMART_INSTALL,
     * CAST_INTRODUCTION or PAIRING card, and 0 otherwise; for example, a session holding only a
     * PAIRING card yields 1.
     */
    @Override
    public int getVersion() {
        FlowSession session = UiManager.getFlowManager().getSession(this);
        if (session.getState() == CastActionHandler.ActionType.SMART_HELP) return 1;
        if (session.hasCard(Card.SMART_INSTALL) ||
                session.hasCard(Card.CAST_INTRODUCTION) ||
                session.hasCard(Card.PAIRING)) return 1;

        return 0;
    }

    private void onDeviceSelected(final DeviceInstance device) {

        Logger.d(logTag, "STEP 1: GetAppStatus device=" + device);

        // A null device and a device without a connection both end in fail(), since neither can be
        // asked about the app.
        DeviceController dd = device != null ? device.connection : null;

        if (dd != null) {

            // The outcome is decided inside the callback: true finishes the flow, false goes on to
            // launchInstallCard, and an error fails it.
            dd.checkAppInstalled(new ICommandCallback<Boolean>() {
                @Override
                public void onSuccess(Boolean isInstalled) {
                    if (isInstalled) {
                        Logger.d(logTag, "App is already installed");
                        finish();
                    } else {
                        Logger.d(logTag, "App is not installed, proceeding with install");
                        launchInstallCard(device);
                    }
                }

                @Override
                public void onFailure(BelsarioError error) {
                    Logger.d(logTag, "App Install check failed: " + error.getMessage());
                    fail();
                }
            });
        } else {
            fail();
        }
    }

    private void launchInstallCard(DeviceInstance device) {
        Logger.d(logTag, "Launching app install card " + device);

        final DeviceController dd = device.connection;
        if (dd != null) {
            if (dd.isReady()) {
                showCard();

            } else {

                // The "enable" flag is read from the UI config for the device's type name and
                // falls back to FALSE when it cannot be read; true starts DeviceInstallState as a
                // child, false starts PairingIntroPresenter.
                Boolean enablePairingIntro = JSONReadHelper.readBoolean(
                        UiConfigManager.getInstance().getConfigFor(device.type.typeName), "enable").getValueOrDefault(Boolean.FALSE);
                if (enablePairingIntro) {
                    startChild(DeviceInstallState.class);
                } else {
                    startChild(PairingIntroPresenter.class);
                }
            }
        } else {
            fail();
        }
    }

    @Override
    public void show(boolean viaAppStore, DeviceInstance deviceForInstall) {
        Logger.d(logTag, "App install completed on " + deviceForInstall.friendlyName + ", success = " + viaAppStore);

        // viaAppStore false is handled as a failed install. When it is true, the result only
        // counts if deviceForInstall still equals the selected device; a callback for a device
        // that is no longer selected is logged and dropped, and the flow keeps running.
        if (viaAppStore) {
            DeviceInstance currDevice = DeviceStateManagerProvider.getInstance().getSelectedDevice();
            if (deviceForInstall.equals(currDevice)) {
                ownsCard = false;
                finish();
            } else {
                // Selection changed when app install was being shown
                // Ignore callback
                Logger.d(logTag, "Ignoring callback from outdated selection " + deviceForInstall);
            }
        } else {
            fail();
        }
    }

    @Override
    public void setMessage(String s) {
        Logger.d(logTag, "App install failed with error: " + s);
        // Disconnects the current device before fail(), the same steps failCard takes when the
        // card is dismissed.
        DeviceStateManagerProvider.getInstance().disconnectCurrent();
        fail();
    }

    @Override
    public void failCard() {
        Logger.d(logTag, "App install card was dismissed");
        DeviceStateManagerProvider.getInstance().disconnectCurrent();

        fail();
    }

    @Override
    public boolean onStart(NodeFlow ancestor) {
        // The app check only runs once the base start succeeds; a failed super.onStart returns
        // false without touching the device.
        boolean ok = super.onStart(ancestor);
        if (!ok) return false;

        DeviceInstance currDevice = DeviceStateManagerProvider.getInstance().getSelectedDevice();
        onDeviceSelected(currDevice);
        return true;
    }

    public AppInstallPresenter(NodeFlow parent) {
        super(parent);
    }

    @Override
    public boolean showCard() {
        boolean ok = super.showCard();
        if (!ok) return false;
        // The presentation is created only after the base showCard accepts, and it is kept in
        // card.
        card = UiManager.getPresentationManager().createPresentation(this);
        return true;
    }

    private void dismissIfDisconnected() {
        DeviceStateManager.ConnectionState state = DeviceStateManagerProvider.getInstance().getState();
        // Only DISCONNECTED ends the flow; every other state change is ignored here.
        if (state.equals(DeviceStateManager.ConnectionState.DISCONNECTED)) {
            fail();
        }
    }

    @Override
    public void addListeners() {
        registerReceiver(new BroadcastReceiver() {
                              @Override
                              public void onReceive(Context context, Intent intent) {
                                  dismissIfDisconnected();
                              }
                          },
                new IntentFilter("tv.belsario.action.SELECTED_DEVICE_STATE_CHANGED"));

    }
}
