/*
 * Reads the subsample offset in microseconds as a long and returns Long.MAX_VALUE when the format
 * lacks that key.
 */
package app.media.compat;

import android.media.MediaFormat;

public final class MediaFormatSubsampleOffset {

    public static long getSubsampleOffsetUs(MediaFormat format) {
        return format.getLong("subsample-offset-us-long", Long.MAX_VALUE);
    }
}
