/*
 * Makes a ContentInfo builder from clip data and an int passed as its source, and sets the channel
 * count on a track-change event builder.
 */
package app.compat;

import android.content.ClipData;
import android.media.metrics.TrackChangeEvent;
import android.view.ContentInfo;

public final class ContentInfoBuilderCompat {
    public static ContentInfo.Builder createContentInfoBuilder(ClipData clipData, int i) {
        return new ContentInfo.Builder(clipData, i);
    }

    public static void applyChannelCount(TrackChangeEvent.Builder builder, int i) {
        builder.setChannelCount(i);
    }
}
