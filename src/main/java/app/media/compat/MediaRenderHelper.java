/*
 * Two unrelated shims: one reads width from a MediaFormat with -1 when missing, and one sets a
 * RenderNode's camera distance.
 */
package app.media.compat;

import android.graphics.RenderNode;
import android.media.MediaFormat;

public final class MediaRenderHelper {

    public static int getWidth(MediaFormat format) {
        return format.getInteger("width", -1);
    }

    public static void applyCameraDistance(RenderNode node, float value) {
        node.setCameraDistance(value);
    }
}
