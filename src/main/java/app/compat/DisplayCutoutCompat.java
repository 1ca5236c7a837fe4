/*
 * Creates a RenderNode named "Compose" and sets a display cutout on a WindowInsets builder; the
 * name only labels the node for debugging.
 */
package app.compat;

import android.graphics.RenderNode;
import android.view.DisplayCutout;
import android.view.WindowInsets;

public final class DisplayCutoutCompat {
    public static RenderNode createComposeRenderNode() {
        return new RenderNode("Compose");
    }

    public static void applyDisplayCutout(WindowInsets.Builder builder, DisplayCutout displayCutout) {
        builder.setDisplayCutout(displayCutout);
    }
}
