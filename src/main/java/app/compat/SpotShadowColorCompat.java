/*
 * Sets the ARGB color of a RenderNode's spot shadow.
 */
package app.compat;

import android.graphics.RenderNode;

public final class SpotShadowColorCompat {
    public static void applySpotShadowColor(RenderNode renderNode, int i) {
        renderNode.setSpotShadowColor(i);
    }
}
