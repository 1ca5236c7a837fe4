package app.download;

import androidx.media3.common.util.Util;
import androidx.media3.exoplayer.offline.Download;

import java.util.Comparator;

/**
 * {@link Comparator} that orders {@link Download Downloads} by their start time.
 */
public final class StartTimeComparator implements Comparator<Download> {

    /**
     * Compares with Util.compareLong, so large start times do not overflow as subtraction would;
     * equal start times compare as zero.
     */
    @Override
    public int compare(Download lhs, Download rhs) {
        return Util.compareLong(lhs.startTimeMs, rhs.startTimeMs);
    }
}
