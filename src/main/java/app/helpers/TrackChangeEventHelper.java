/*
 * Sets the audio sample rate, in hertz, on a platform track change event builder.
 */
package app.helpers;

import android.media.metrics.TrackChangeEvent;

public final class TrackChangeEventHelper {
    public static void setAudioSampleRate(TrackChangeEvent.Builder builder, int sampleRate) {
        builder.setAudioSampleRate(sampleRate);
    }
}
