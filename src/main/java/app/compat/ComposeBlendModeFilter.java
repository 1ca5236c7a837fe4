/*
 * Turns a Compose color packed in a long, plus a Compose blend-mode int, into a platform
 * BlendModeColorFilter through one shared instance. The color is first converted to an ARGB int
 * and the mode to an android BlendMode.
 */
package app.compat;

import android.graphics.BlendModeColorFilter;

import androidx.annotation.DoNotInline;
import androidx.annotation.RequiresApi;
import androidx.compose.ui.graphics.AndroidBlendMode_androidKt;
import androidx.compose.ui.graphics.ColorKt;

import org.jetbrains.annotations.NotNull;

@RequiresApi(api = 29)
public final class ComposeBlendModeFilter {
    @NotNull
    public static final ComposeBlendModeFilter INSTANCE;

    static {
        INSTANCE = new ComposeBlendModeFilter();
    }

    @DoNotInline
    @NotNull
    public final BlendModeColorFilter toBlendModeColorFilter(long j, int i) {
        MediaFormatBitrateCompat.doNothing();
        return BlendModeFilterCompat.createBlendModeColorFilter(ColorKt.toArgb_8_81llA(j), AndroidBlendMode_androidKt.toAndroidBlendMode_s9anfk8(i));
    }
}
