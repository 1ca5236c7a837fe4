/*
 * Reads any integer key from a MediaFormat and falls back to 0 when the key is missing.
 */
package app.media.compat;

import android.media.MediaFormat;

public final class MediaFormatIntegers {

    public static int getIntegerByKey(MediaFormat format, String key) {
        return format.getInteger(key, 0);
    }
}
