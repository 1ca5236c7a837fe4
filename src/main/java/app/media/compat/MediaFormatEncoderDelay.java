/*
 * Reads the encoder-delay integer from a MediaFormat and returns 0 when the key is absent.
 */
package app.media.compat;

import android.media.MediaFormat;

public final class MediaFormatEncoderDelay {

    public static int getEncoderDelay(MediaFormat format) {
        return format.getInteger("encoder-delay", 0);
    }
}
