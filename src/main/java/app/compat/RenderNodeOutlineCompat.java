/*
 * Gives a RenderNode the Outline used for its shadow and for outline clipping.
 */
package app.compat;

import android.graphics.Outline;
import android.graphics.RenderNode;

public final class RenderNodeOutlineCompat {
    public static void applyOutline(RenderNode renderNode, Outline outline) {
        renderNode.setOutline(outline);
    }
}
