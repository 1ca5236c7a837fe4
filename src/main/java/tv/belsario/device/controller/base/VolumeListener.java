/*
 * Callback that receives the volume level and mute flag when volume changes.
 */
package tv.belsario.device.controller.base;

public interface VolumeListener {
    void onVolumeChanged(float volume, boolean mute);
}
