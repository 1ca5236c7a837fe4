/*
 * Scales a RenderNode horizontally by the given float factor.
 */
package app.compat;

import android.graphics.RenderNode;

public final class RenderNodeScaleXCompat {
    public static void applyScaleX(RenderNode renderNode, float f) {
        renderNode.setScaleX(f);
    }
}
