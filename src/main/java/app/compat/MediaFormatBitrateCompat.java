/*
 * Reads a media format's bitrate, returning -1 when the format has no bitrate key.
 */
package app.compat;

import android.media.MediaFormat;

public final class MediaFormatBitrateCompat {
    // Intentionally empty.
    public static void doNothing() {}

    public static int getBitrate(MediaFormat mediaFormat) {
        return mediaFormat.getInteger("bitrate", -1);
    }
}
