/*
 * Drives the device-selection card and the chain of steps that connect a chosen device. onStart
 * either shows the list or, when a pending device is already stored in the
 * DeviceStateManagerProvider singleton, goes straight to handlePreSelectedDevice. onDeviceSelected
 * stores a pending device and starts the power-on child. handleCardChild then starts power-on,
 * auth, pairing, app install and launch in that order, each only after the previous child reports
 * back. The last step finishes at once or after a 2000 ms countdown held in countdownTask;
 * failCard, a new selection and a disconnected refresh cancel that countdown.
 */
package tv.belsario.ui.devicesel.card;

import tv.belsario.d.cache.lastused.DeviceStateManager;
import tv.belsario.d.cache.lastused.DeviceStateManagerProvider;
import tv.belsario.d.cache.video.VideoStateManager;
import tv.belsario.device.filter.DeviceInstance;
import tv.belsario.metrics.MetricsReporter;
import tv.belsario.ui.UiManager;
import tv.belsario.ui.flow.base.NodeFlow;
import tv.belsario.ui.cards.auth.AuthCard;
import tv.belsario.ui.cards.AppInstallPresenter;
import tv.belsario.ui.cards.ClassicPairingPresenter;
import tv.belsario.ui.cards.DeviceSelectPresenter;
import tv.belsario.ui.cards.LaunchConnectPresenter;
import tv.belsario.ui.cards.PowerOnPresenter;
import tv.belsario.ui.presentations.deviceselection.DeviceSelectionContract.DeviceSelectionView;
import tv.belsario.utils.Async.AsyncManager;
import tv.belsario.utils.Logger;

public class DeviceSelectionCard extends DeviceSelectPresenter
{

    /**
     * Delayed runnable posted by showDevicePresentation; it is null whenever no countdown is
     * queued, which lets cancelCountdown skip the cancel call.
     */
    private Runnable countdownTask;

    public void onFinish() {
        finish();
    }

    @Override
    public void onDeviceSelected(DeviceInstance device) {

        // This card takes over only when the inherited handleNewlySelectedDevice returns false. It
        // drops any running countdown and saves the device as pending, so handlePreSelectedDevice
        // can read it back once the power-on and auth children finish.
        if (!handleNewlySelectedDevice(device))
        {
            Logger.d(logTag, "User selected a device: " + device.friendlyName);
            cancelCountdown();
            DeviceStateManagerProvider.getInstance().setPendingDevice(device);
            startChild(PowerOnPresenter.class);
        }
    }

    public DeviceSelectionCard(NodeFlow parentNode) {
        super(parentNode);
    }

    /**
     * With no countdown queued the null check makes this a no-op. Clearing the field afterwards
     * lets the next call skip as well.
     */
    private void cancelCountdown() {
        Logger.d(logTag, "Aborting selection count down timer");
        if (countdownTask != null) {
            AsyncManager.cancelUIRunnable(countdownTask);
            countdownTask = null;
        }
    }

    /**
     * Runs on the UI thread 2000 ms after showDevicePresentation posted it, unless cancelCountdown
     * removed it first.
     */
    private void onCountdownExpired() {
        Logger.d(logTag, "Finished selection count down timer");
        finish();
    }

    // ------------------------------------------------------------------------
    // Utility
    // ------------------------------------------------------------------------

    private void handlePreSelectedDevice() {
        // Reads the device stored by onDeviceSelected or by an earlier flow, commits it as
        // selected, logs the metric and resets the list scroll. If it equals
        // DeviceInstance.getInstance(), pairing, install and launch are skipped and
        // dismissPresentation runs directly. Otherwise ClassicPairingPresenter starts, and
        // handleCardChild chains onward from there.
        DeviceInstance preSelectedDevice = DeviceStateManagerProvider.getInstance().getPendingDevice();
        Logger.d(logTag, "handlePreSelectedDevice: " + ((preSelectedDevice != null)?preSelectedDevice.friendlyName:"NULL"));
        DeviceStateManagerProvider.getInstance().selectDevice(preSelectedDevice);

        MetricsReporter.logDeviceSelected();

        // scroll the list back to the first position
        if (null != card)
            ((DeviceSelectionView) card).scrollToPosition(0);

        if (preSelectedDevice.equals(DeviceInstance.getInstance())) {
            dismissPresentation();
        } else {
            // start pairing
            startChild(ClassicPairingPresenter.class);
        }
    }

    /*
     * finish right away when a video is requested or playing, otherwise after a short countdown
     */

    private void dismissPresentation() {

        // ownsCard is set to false only on this immediate-finish path. The countdown path later
        // finishes with ownsCard unchanged.
        if ((VideoStateManager.getInstance().getRequestedVideo() != null) || (VideoStateManager.getInstance().getCurrentVideo() != null)) {
            ownsCard = false;
            finish();
        } else {
            showDevicePresentation();
        }

    }


    private void showDevicePresentation() {
        Logger.d(logTag, "Starting selection count down timer");
        // Any earlier countdown is cancelled first, so at most one delayed finish is queued.
        // Without this, overwriting the field would leave the old runnable scheduled and no longer
        // cancellable.
        cancelCountdown();
        countdownTask = new Runnable() {
            @Override
                    public void run() {
                onCountdownExpired();
            }
        };
        AsyncManager.runOnUIDelayed(countdownTask, 2000);
    }

    // ------------------------------------------------------------------------
    // BaseFlow Lifecycle
    // ------------------------------------------------------------------------


    @Override
    public boolean onStart(NodeFlow parent)
    {
        // Nothing happens unless the inherited start succeeds; its false is passed back unchanged.
        // A pending device equal to DeviceInstance.getInstance() is handled without showing the
        // card, since handlePreSelectedDevice then dismisses directly.
        if (super.onStart(parent))
        {
            DeviceInstance preSelectedDevice = DeviceStateManagerProvider.getInstance().getPendingDevice();

            if (preSelectedDevice != null)
            {
                if (!preSelectedDevice.equals(DeviceInstance.getInstance()))
                {
                    showCard();
                }

                handlePreSelectedDevice();
            }
            else
            {

                Logger.d(logTag, "Showing DeviceSelection card");
                showCard();
            }

            return true;
        }

        return false;
    }

    // ------------------------------------------------------------------------
    // CardNode Lifecycle
    // ------------------------------------------------------------------------

    @Override
    public boolean handleCardChild(NodeFlow child) {

        // Routing uses the field this.child, not the parameter, and only after the super call
        // accepts the child. Example: PowerOnPresenter done refreshes the list and starts
        // AuthCard; AuthCard done runs handlePreSelectedDevice; pairing leads to
        // AppInstallPresenter, then LaunchConnectPresenter, then dismissPresentation. The
        // AppInstallPresenter branch reaches the final return true like the others.
        if (!super.handleCardChild(child)) {
            return false;
        }

        // start appropriate child
        if (this.child instanceof PowerOnPresenter) {
            if (null != card) {
                // NOTE: presentation may not be initialized if the UiManager failed to find
                //       a presentation factory (i.e. because OS version is not supported), be defensive
                //       here
                ((DeviceSelectionView) card).refreshDevices();
            }

            startChild(AuthCard.class);
            return true;
        } else if (this.child instanceof AuthCard) {
            handlePreSelectedDevice();
            return true;
        } else if (this.child instanceof ClassicPairingPresenter) {
            startChild(AppInstallPresenter.class);
            return true;
        } else if (this.child instanceof AppInstallPresenter) {
            startChild(LaunchConnectPresenter.class);
        } else if (this.child instanceof LaunchConnectPresenter) {
            dismissPresentation();
            return true;
        }

        return true;
    }

    @Override
    public void failCard() {

        // The countdown is cancelled before the child is touched, so no delayed finish follows the
        // failure. An active PowerOnPresenter forces the state to DISCONNECTED with null data. The
        // child is then stopped and cleared before the inherited failCard runs.
        cancelCountdown();

        // if the power-on step is showing then set state to DISCONNECTED
        if (this.child != null) {
            if (this.child instanceof PowerOnPresenter) {
                DeviceStateManagerProvider.getInstance().changeState(DeviceStateManager.ConnectionState.DISCONNECTED, null);
            }

            this.child.stop();
            this.child = null;
        }

        super.failCard();
    }

    // ------------------------------------------------------------------------
    // CardController contract
    // ------------------------------------------------------------------------

    public void onRefresh() {
        // A disconnect halts any pending auto-finish. The list itself is refreshed whatever the
        // state.
        if (DeviceStateManagerProvider.getInstance().getState() == DeviceStateManager.ConnectionState.DISCONNECTED) {
            cancelCountdown();
        }
        if (null != card) {
            // NOTE: presentation may not be initialized if the UiManager failed to find
            //       a presentation factory (i.e. because OS version is not supported), be defensive
            //       here
            ((DeviceSelectionView) card).refreshDevices();
        }
    }

    /**
     * Only disconnects the current device; nothing here hides or stops the card.
     */
    public void closeCardIfShowing() {
        // disconnect the current device
        DeviceStateManagerProvider.getInstance().disconnectCurrent();
    }


	@Override
	public boolean showCard() {
        // The presentation is built only when the inherited showCard succeeds, and this presenter
        // is passed to it. Because card can still be null afterwards, the other methods null-check
        // it before casting.
        if (super.showCard()) {

            // create the proper card type
            card = UiManager.getPresentationManager().createPresentation(this);
            return true;
        }

        return false;
	}



}// class DeviceSelectionCard
