/*
 * Reads max-input-size from a MediaFormat and returns -1 when the key is absent.
 */
package app.media.compat;

import android.media.MediaFormat;

public final class MediaFormatMaxInput {

    public static int getMaxInputSize(MediaFormat format) {
        return format.getInteger("max-input-size", -1);
    }
}
