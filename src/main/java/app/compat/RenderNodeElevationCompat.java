/*
 * Sets a RenderNode's elevation, which affects its shadow, to the given float.
 */
package app.compat;

import android.graphics.RenderNode;

public final class RenderNodeElevationCompat {
    public static void applyElevation(RenderNode renderNode, float f) {
        renderNode.setElevation(f);
    }
}
