/*
 * Reads a media format's frame rate as a float, or -1 when absent.
 */
package app.compat;

import android.media.MediaFormat;

public final class FrameRateCompat {
    public static float getFrameRate(MediaFormat mediaFormat) {
        return mediaFormat.getFloat("frame-rate", -1.0f);
    }
}
