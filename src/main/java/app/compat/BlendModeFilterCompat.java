/*
 * Wraps two platform constructors, so callers can get a BlendModeColorFilter from an ARGB int and
 * a blend mode, or an empty WindowInsets builder.
 */
package app.compat;

import android.graphics.BlendMode;
import android.graphics.BlendModeColorFilter;
import android.view.WindowInsets;

public final class BlendModeFilterCompat {
    public static android.graphics.BlendModeColorFilter createBlendModeColorFilter(int i, BlendMode blendMode) {
        return new BlendModeColorFilter(i, blendMode);
    }

    public static WindowInsets.Builder createWindowInsetsBuilder() {
        return new WindowInsets.Builder();
    }
}
