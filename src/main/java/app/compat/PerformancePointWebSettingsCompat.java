/*
 * Builds a codec performance point from width, height and frame rate, and turns force dark on for
 * a WebView's settings.
 */
package app.compat;

import android.media.MediaCodecInfo;
import android.webkit.WebSettings;

public final class PerformancePointWebSettingsCompat {
    public static MediaCodecInfo.VideoCapabilities.PerformancePoint createPerformancePoint(int i, int i1, int i2) {
        return new MediaCodecInfo.VideoCapabilities.PerformancePoint(i, i1, i2);
    }

    public static void enableForceDark(WebSettings webSettings) {
        webSettings.setForceDark(WebSettings.FORCE_DARK_ON);
    }
}
