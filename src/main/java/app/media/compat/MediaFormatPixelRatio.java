/*
 * Reads the pixel width-to-height ratio from a MediaFormat as a float and defaults to 1.0 when it
 * is absent.
 */
package app.media.compat;

import android.media.MediaFormat;

public final class MediaFormatPixelRatio {

    public static float getPixelAspectRatio(MediaFormat format) {
        return format.getFloat("pixel-width-height-ratio-float", 1.0f);
    }
}
