package tv.belsario.ui.workflow.autoselect;

import tv.belsario.device.filter.DeviceInstance;

/**
 * Implemented by the step that waits for devices; callbacks arrive on the UI thread.
 */
public interface WaitCallback {
    /**
     * Called when waiting ends, with the auto-selected device or null if none was selected.
     */
    void onDeviceEvent(DeviceInstance deviceInstance);

    /**
     * Called by the wait timer to obtain the auto-selection policy
     *
     * @return Policy
     */
    AutoSelectionPolicy getPolicy();
}
