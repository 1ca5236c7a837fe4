/*
 * Scales a RenderNode vertically by the given float factor.
 */
package app.compat;

import android.graphics.RenderNode;

public final class RenderNodeScaleYCompat {
    public static void applyScaleY(RenderNode renderNode, float f) {
        renderNode.setScaleY(f);
    }
}
