/*
 * Reads a format's channel count, -1 when absent, and opts a view out of force dark.
 */
package app.compat;

import android.media.MediaFormat;
import android.view.View;

public final class ChannelCountCompat {
    public static int getChannelCount(MediaFormat mediaFormat) {
        return mediaFormat.getInteger("channel-count", -1);
    }

    public static void disableForceDark(View view) {
        view.setForceDarkAllowed(false);
    }
}
