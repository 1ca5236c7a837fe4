/*
 * Builds a fixed codec performance point of 1280 by 720 pixels at 60 frames per second.
 */
package app.compat;

import android.media.MediaCodecInfo;

public final class PerformancePointCompat {
    public static MediaCodecInfo.VideoCapabilities.PerformancePoint createPerformancePoint1280x720() {
        return new MediaCodecInfo.VideoCapabilities.PerformancePoint(1280, 720, 60);
    }
}
