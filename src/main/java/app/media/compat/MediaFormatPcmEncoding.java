/*
 * Reads the exo-pcm-encoding integer from a MediaFormat and returns -1 when the key is missing.
 */
package app.media.compat;

import android.media.MediaFormat;

public final class MediaFormatPcmEncoding {

    public static int getPcmEncoding(MediaFormat format) {
        return format.getInteger("exo-pcm-encoding", -1);
    }
}
