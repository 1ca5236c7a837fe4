/*
 * Three static shims: read sample-rate from a MediaFormat with -1 when missing, create a fresh
 * SurfaceControl.Transaction, and turn off enforced status-bar contrast on a Window.
 */
package app.media.compat;

import android.media.MediaFormat;
import android.view.SurfaceControl;
import android.view.Window;

public final class SampleRateWindowHelper {

    public static int getSampleRate(MediaFormat format) {
        return format.getInteger("sample-rate", -1);
    }

    public static SurfaceControl.Transaction createSurfaceTransaction() {
        return new SurfaceControl.Transaction();
    }

    public static void disableStatusBarContrast(Window window) {
        window.setStatusBarContrastEnforced(false);
    }
}
