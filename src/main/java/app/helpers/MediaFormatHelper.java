/*
 * Reads the encoder padding, defaulting to 0 when the key is absent, and removes the codecs-string
 * key.
 */
package app.helpers;

import android.media.MediaFormat;

public final class MediaFormatHelper {
    public static int getEncoderPadding(MediaFormat mediaFormat) {
        return mediaFormat.getInteger("encoder-padding", 0);
    }

    public static void removeCodecsString(MediaFormat mediaFormat) {
        mediaFormat.removeKey("codecs-string");
    }
}
