package tv.belsario.api.session;

import java.util.Locale;
import java.util.concurrent.CopyOnWriteArraySet;

import tv.belsario.device.controller.base.SyncDeviceController;
import tv.belsario.device.controller.base.VolumeListener;
import tv.belsario.utils.Async.AsyncManager;
import tv.belsario.utils.Logger;

/**
 * Class containing methods and callbacks for controlling volume
 */
public class VolumeClient {

    private static final String TAG = "VolumeClient";

    /**
     * Interface that must be implemented and passed into {@link #addVolumeChangedListener(Listener)}
     * to receive volume changed callbacks.
     */
    public interface Listener {

        /**
         * Called when volume changed
         */
        void onVolumeChanged();
    }

    private final CopyOnWriteArraySet<Listener> listeners;
    private SyncDeviceController controller;

    private VolumeClient() {
        throw new RuntimeException("Must initialize VolumeClient with a DeviceController");
    }

    /**
     * Listener that receives volume changes events from the sender.
     */
    private VolumeListener volumeListener = new VolumeListener() {
        @Override
        public void onVolumeChanged(final float volume, final boolean isMuted) {
            // The device callback is moved onto the UI thread. The volume and mute values it
            // carries are not passed on, so listeners read them back through getVolume and isMute.
            AsyncManager.runOnUI(new Runnable() {
                @Override
                public void run() {
                    dispatchVolumeChanged(VolumeClient.this);
                }
            });
        }
    };

    /**
     * After release every volume call falls back to its default and logs that it is unsupported. A
     * listener already added to the controller is not removed.
     */
    public void release() {
        if (null != this.listeners) {
            this.listeners.clear();
        }
        this.controller = null;
    }

    /**
     * Listeners are added to the controller lazily, when the first client listener arrives.
     */
    public VolumeClient(SyncDeviceController controller) {
        this.listeners = new CopyOnWriteArraySet<>();
        this.controller = controller;
    }

    /**
     * Helper method that notifies all registered clients that
     * the current volume or mute has changed.
     * Called whenever the internal controller receives an updated volume callback
     * @param client Reference to the volume client class
     */
    public static void dispatchVolumeChanged(VolumeClient client) {
        client.notifyListeners();
    }

    private void notifyListeners() {
        for (Listener listener : listeners) {
            if (null != listener) {
                listener.onVolumeChanged();
            }
        }
    }

    private void logUnsupported() {
        Logger.w(TAG, "Volume controls not supported for current screen device");
    }

    /**
     * Adds a listener to receive volume changes callbacks.
     * @param listener Listener implementing {@link Listener}
     */
    public void addVolumeChangedListener(Listener listener) {
        // The internal listener is added to the controller only once, when the first client
        // listener arrives.
        if (listeners.isEmpty() && null != controller) {
            controller.addListener(this.volumeListener);
        }

        listeners.add(listener);
    }

    /**
     * Returns the current volume if supported otherwise returns 1.0f
     * @return Current volume
     */
    public float getVolume() {
        // When volume is not supported, this logs a warning and returns full volume, 1.0.
        if (supportsVolumeControl() && controller != null) {
            return controller.getVolume();
        } else {
            logUnsupported();
        }

        return 1.0f;
    }

    /**
     * Checks to see if the current volume is mute.
     * @return whether or not the current volume is on mute
     */
    public boolean isMute() {
        if (supportsVolumeControl() && controller != null) {
            return controller.isMuted();
        } else {
            logUnsupported();
        }

        // Reports not muted when volume control is unsupported.
        return false;
    }

    /**
     * Removes a volume changes callback listener
     * @param listener Previously added listener
     */
    public void removeVolumeChangedListener(Listener listener) {
        listeners.remove(listener);

        // The controller listener is detached when no client listeners remain.
        if (listeners.isEmpty() && null != controller) {
            controller.removeListener(this.volumeListener);
        }
    }

    /**
     * Sets the internal mute state for the connected volume if the operation is supported.
     * @param mute Desired mute state: true for mute, false for non-mute
     */
    public void setMute(boolean mute) {
        if (supportsVolumeControl() && controller != null) {
            controller.setMuted(mute);
        } else {
            logUnsupported();
        }
    }

    /**
     * Sets the internal volume level for the connected volume.
     * @param volume Desired value: 0.0 to 1.0
     */
    public void setVolume(float volume) {
        if (supportsVolumeControl() && controller != null) {
            controller.setVolume(volume);
        } else {
            logUnsupported();
        }
    }

    /**
     * Checks if the current screen supports volume changes
     * @return boolean indicating if volume changes are supported by the active screen
     */
    public boolean supportsVolumeControl() {
        boolean supported = false;
        if (null != controller) {
            supported = controller.isVolumeSupported();
        }

        return supported;
    }

    @Override
    public String toString() {
        // Builds the text from getVolume and isMute, so it logs a warning when volume is
        // unsupported.
        return String.format(Locale.US, "%-20s: %s\n" +
                "%-20s: %f\n" +
                "%-20s: %1.0f\n" +
                "%-20s: %-20s",
                "Supports volume", supportsVolumeControl(),
                "Current volume", getVolume(),
                "Volume max", 1d,
                "Is mute", isMute());
    }
}
