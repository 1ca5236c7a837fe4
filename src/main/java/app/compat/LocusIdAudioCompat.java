/*
 * Sets a LocusId on a shortcut builder and an allowed capture policy int on an audio attributes
 * builder.
 */
package app.compat;

import android.content.LocusId;
import android.content.pm.ShortcutInfo;
import android.media.AudioAttributes;

public final class LocusIdAudioCompat {
    public static void applyLocusId(ShortcutInfo.Builder builder, LocusId locusId) {
        builder.setLocusId(locusId);
    }

    public static void applyAllowedCapturePolicy(AudioAttributes.Builder builder, int i) {
        builder.setAllowedCapturePolicy(i);
    }
}
