/*
 * Rotates a RenderNode about its X axis by a float angle in degrees.
 */
package app.compat;

import android.graphics.RenderNode;

public final class RenderNodeRotationXCompat {
    public static void applyRotationX(RenderNode renderNode, float f) {
        renderNode.setRotationX(f);
    }
}
