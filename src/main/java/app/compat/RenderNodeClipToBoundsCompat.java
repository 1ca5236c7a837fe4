/*
 * Turns clipping of a RenderNode to its bounds on or off.
 */
package app.compat;

import android.graphics.RenderNode;

public final class RenderNodeClipToBoundsCompat {
    public static void applyClipToBounds(RenderNode renderNode, boolean z) {
        renderNode.setClipToBounds(z);
    }
}
