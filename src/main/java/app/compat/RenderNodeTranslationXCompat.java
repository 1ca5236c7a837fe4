/*
 * Moves a RenderNode horizontally by a float translation.
 */
package app.compat;

import android.graphics.RenderNode;

public final class RenderNodeTranslationXCompat {
    public static void applyTranslationX(RenderNode renderNode, float f) {
        renderNode.setTranslationX(f);
    }
}
