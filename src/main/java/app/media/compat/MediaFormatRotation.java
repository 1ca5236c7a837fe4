/*
 * Reads rotation-degrees from a MediaFormat and defaults to 0 when the key is missing.
 */
package app.media.compat;

import android.media.MediaFormat;

public final class MediaFormatRotation {

    public static int getRotationDegrees(MediaFormat format) {
        return format.getInteger("rotation-degrees", 0);
    }
}
