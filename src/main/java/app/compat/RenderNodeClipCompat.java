/*
 * Turns clipping of a RenderNode to its outline on or off.
 */
package app.compat;

import android.graphics.RenderNode;

public final class RenderNodeClipCompat {
    public static void applyClipToOutline(RenderNode renderNode, boolean z) {
        renderNode.setClipToOutline(z);
    }
}
