/*
 * Decides, when the flow starts, whether to show a device picker or pick a device at once, then
 * runs a chain of child steps: authentication, then pairing, then app install. A chosen device is
 * first stored as pending in the shared device state manager. Once the auth child is handled,
 * dismissPresentation promotes it to selected and either finishes or starts pairing. The order
 * matters: dismissPresentation reads the pending device, so onDeviceSelected must have set it
 * before the auth step comes back.
 */
package tv.belsario.ui.extendplayer;

import tv.belsario.devicecache.DeviceCache;
import tv.belsario.device.filter.DeviceInstance;
import tv.belsario.d.cache.lastused.DeviceStateManager;
import tv.belsario.d.cache.lastused.DeviceStateManagerProvider;
import tv.belsario.metrics.MetricsReporter;
import tv.belsario.ui.UiManager;
import tv.belsario.ui.config.UiConfigManager;
import tv.belsario.ui.cards.auth.AuthCard;
import tv.belsario.ui.cards.AppInstallPresenter;
import tv.belsario.ui.cards.ClassicPairingPresenter;
import tv.belsario.ui.cards.DeviceSelectPresenter;
import tv.belsario.ui.flow.cast.CastActionHandler;
import tv.belsario.ui.flow.FlowSession;
import tv.belsario.ui.flow.base.NodeFlow;
import tv.belsario.utils.Logger;

public class DeviceSelectionCard extends DeviceSelectPresenter {
	
	@Override
	public boolean handleCardChild(NodeFlow cardChild) {
		// The base class gets the first say; when it rejects the child, none of the follow-up
		// steps below run.
		if (!super.handleCardChild(cardChild)) {
			return false;
		}
		
		// Branches on the child field to move the chain on: auth leads to promoting the pending
		// device, pairing leads to app install, and install ends this flow.
		if (child instanceof AuthCard) {
            dismissPresentation();
        } else if (child instanceof ClassicPairingPresenter) {
            startChild(AppInstallPresenter.class);
        } else if (child instanceof AppInstallPresenter) {
            // As in dismissPresentation, ownership of the card is given up before finishing.
            ownsCard = false;
            finish();
        }

		return true;
	}	

    @Override
    public void failCard() {
        // Stops and drops any running child step first, so it does not outlive the failed card.
        if (child != null) {
            child.stop();
            child = null;
        }

        fail();
    }

	public void closeCardIfShowing() {
		DeviceStateManager deviceStateManager = DeviceStateManagerProvider.getInstance();
		
        // Disconnects the current device in every case; the flow itself finishes here only when no
        // card was created, and otherwise stays up.
        deviceStateManager.disconnectCurrent();
        
		if (card == null) {
			finish();
		}
	}
	
	@Override
	public boolean showCard() {
		if (!super.showCard())
		{
			return false;
		}

		// Stores the created presentation in card, which closeCardIfShowing later checks for null.
		this.card = UiManager.getPresentationManager().createPresentation(this);
		
		return true;
	}
		
	public DeviceSelectionCard(NodeFlow parent) {
		super(parent);
	}

    @Override
	public void onDeviceSelected(DeviceInstance instance) {
			
		// The device is only pending here; selectDevice is called later in dismissPresentation,
		// once the auth child is handled.
		DeviceStateManagerProvider.getInstance().setPendingDevice(instance);
		startChild(AuthCard.class);
	}

	@Override
	public boolean onStart(NodeFlow parent) {
		
		if (!super.onStart(parent)) {
			return false;
		}

		DeviceStateManager stateManager = DeviceStateManagerProvider.getInstance();
		DeviceInstance pendingDevice = stateManager.getPendingDevice();
		DeviceInstance selectedDevice = stateManager.getSelectedDevice();
		// The session store's selected device acts as an automatic default choice.
		DeviceInstance defaultDevice = UiManager.getFlowManager().getSession(this).getStore().getSelectedDevice();
		
		// A pending device means a selection was already made, so it is promoted straight away
		// instead of prompting again.
		if (pendingDevice != null) {
			// Show the card unless the pending device is this device
			if (!DeviceInstance.getInstance().equals(pendingDevice)) {
				showCard();
			}
			dismissPresentation();
			return true;
		}

		// With a device already selected, the picker is shown when only the phone is connected and
		// there is no default, and any state other than PHONE_CONNECTED ends the flow.
		// PHONE_CONNECTED with a default falls through to the default branch below.
		if (selectedDevice != null) {
			if(stateManager.getState() == DeviceStateManager.ConnectionState.PHONE_CONNECTED) {
				if (defaultDevice == null) {
					Logger.i(logTag, "Showing DeviceSelection card when no autoSelectedDevice and selectedDeviceState is PHONE_CONNECTED");
					showCard();
					return true;
				}
			} else {
				finish();
				return true;
			}
		}

		// Remaining order: use the default, else handle an empty device cache, else show the
		// picker.
		if (defaultDevice != null) {
			onDeviceSelected(defaultDevice);
			return true;
		} else if (DeviceCache.getInstance().getDeviceListSize() == 0) {
			Logger.v(logTag, "Allowed device count is zero");
			// Without devices, the card is only shown for the cast icon flow
			boolean isCastIconEnabled = UiConfigManager.getInstance().isCastIconEnabled();
			FlowSession flowSession = UiManager.getFlowManager().getSession(this);
			if(isCastIconEnabled && flowSession.getState() == CastActionHandler.ActionType.CAST_ICON) {
				Logger.i(logTag, "Show DeviceSelectionCard OnNoAvailableDevices for CastIcon flow");
				showCard();
			} else {
                // With no devices and no cast-icon flow, DeviceInstance.getInstance() is picked,
                // which dismissPresentation later treats as the case that finishes.
                onDeviceSelected(DeviceInstance.getInstance());
			}			
			return true;
		} else {
			Logger.w(logTag, "Showing DeviceSelection card");
			showCard();
			return true;
		}

	}

    private void dismissPresentation() {
        DeviceInstance pendingDevice = DeviceStateManagerProvider.getInstance().getPendingDevice();
        if (pendingDevice == null) {
            return;
        }

        // Promotes the pending device to selected before branching.
        DeviceStateManagerProvider.getInstance().selectDevice(pendingDevice);
        
        // Selecting the DeviceInstance.getInstance() device needs no pairing, so the flow gives up
        // the card and finishes. Any other device is logged as a selection metric and sent to
        // pairing.
        if (pendingDevice.equals(DeviceInstance.getInstance())) {
            ownsCard = false;
            finish(); 
        } else {
            MetricsReporter.logDeviceSelected();

            startChild(ClassicPairingPresenter.class);
        }
    }
}
