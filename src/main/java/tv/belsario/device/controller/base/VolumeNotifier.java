package tv.belsario.device.controller.base;

import java.util.concurrent.CopyOnWriteArraySet;

/*
 * Volume Notifier class to be used by Device Controllers that want to notify volume change
 */
public class VolumeNotifier {
    /**
     * A copy-on-write set lets listeners be added or removed during a notification without
     * ConcurrentModificationException. Each loop sees a snapshot, and duplicate adds are ignored.
     */
    private CopyOnWriteArraySet<VolumeListener> listeners = new CopyOnWriteArraySet<>();

    public void notifyVolumeChanged(float volume, boolean mute) {

        for (VolumeListener volumeListener : listeners) {

            // Listeners are called on the caller's thread, one after another.
            volumeListener.onVolumeChanged(volume, mute);
        }
    }

    public void addListener(VolumeListener volumeListener) {
        listeners.add(volumeListener);
    }

    public void removeListener(VolumeListener volumeListener){
        listeners.remove(volumeListener);
    }

}
