/*
 * Passes a float alpha straight through to a RenderNode.
 */
package app.compat;

import android.graphics.RenderNode;

public final class RenderNodeAlphaCompat {
    // Intentionally empty.
    public static void doNothing() {}

    public static void applyAlpha(RenderNode renderNode, float f) {
        renderNode.setAlpha(f);
    }
}
