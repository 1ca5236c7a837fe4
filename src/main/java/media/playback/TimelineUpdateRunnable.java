/*
 * Applies a new Timeline to an ImaServerSideAdInsertionMediaSource, or tells a location callback
 * it has stopped, depending on kind. For kind 0 the enclosing source keeps its last timeline in J
 * and its ad playback state in K, and a timeline equal to J is ignored. Otherwise, for a DASH
 * request with x set, the ad group covering the last period of a multi-period window gets its ad
 * durations from the matching periods. J is then replaced and c() is called. Any other kind calls
 * onStopped on a k_2 callback only when its executor b is the one passed as arg.
 */
package media.playback;

import androidx.core.location.LocationManagerCompat;
import androidx.media3.common.AdPlaybackState;
import androidx.media3.common.Timeline;
import androidx.media3.common.util.Assertions;
import androidx.media3.common.util.Util;
import androidx.media3.exoplayer.ima.ImaServerSideAdInsertionMediaSource;
import androidx.media3.exoplayer.ima.ImaUtil;

import com.google.ads.interactivemedia.v3.api.StreamRequest;

import java.util.Objects;
import java.util.concurrent.Executor;

/**
 * A generic class that calls a selected method on given receivers.
 */
public final class TimelineUpdateRunnable implements Runnable {
    public final int kind;
    public final Object owner;
    public final Object arg;

    public TimelineUpdateRunnable(int i, Object obj, Object obj2) {
        this.kind = i;
        this.owner = obj;
        this.arg = obj2;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                final ImaServerSideAdInsertionMediaSource outerImaServerSideAdInsertionMediaSource = ((ImaServerSideAdInsertionMediaSource.c_2) this.owner).this$0;
                final Timeline timeline2 = outerImaServerSideAdInsertionMediaSource.J;
                final Timeline timeline = (Timeline) this.arg;
                // An equal timeline skips everything, so c() is not called again for an identical
                // timeline.
                if (!timeline.equals(timeline2)) {
                    // Ad durations are rewritten only when x is true and the request format is
                    // DASH; otherwise K is left as is, but J and c() are still updated.
                    if (outerImaServerSideAdInsertionMediaSource.x && Objects.equals(outerImaServerSideAdInsertionMediaSource.z.getFormat(), StreamRequest.StreamFormat.DASH)) {
                        AdPlaybackState outerAdPlaybackState = outerImaServerSideAdInsertionMediaSource.K;
                        final Timeline.Window window = timeline.getWindow(0, new Timeline.Window());
                        // This needs at least two periods in the window and at least two ad
                        // groups; otherwise K is written back unchanged.
                        if (window.firstPeriodIndex != window.lastPeriodIndex && outerAdPlaybackState.adGroupCount >= 2) {
                            final Timeline.Period period = new Timeline.Period();
                            // lastPeriodIndex ends at the last period with a known duration, and
                            // after the step back, period holds that period's data.
                            int lastPeriodIndex = window.lastPeriodIndex;
                            // Skip a trailing period whose duration is not known yet
                            if (timeline.getPeriod(lastPeriodIndex, period).durationUs == -9223372036854775807L) {
                                lastPeriodIndex--;
                                timeline.getPeriod(lastPeriodIndex, period);
                            }
                            // windowStartUs comes from ImaUtil.e applied to the window start time
                            // and the first-period offset; the last period's position in the
                            // window is added to it to find the ad group.
                            final long windowStartUs = ImaUtil.e(window.windowStartTimeMs, window.positionInFirstPeriodUs);
                            final int adGroupIndexForPositionUs = outerAdPlaybackState.getAdGroupIndexForPositionUs(period.positionInWindowUs + windowStartUs, -9223372036854775807L);
                            // -1 means no ad group covers that position, and K is kept unchanged.
                            if (adGroupIndexForPositionUs != -1) {
                                final AdPlaybackState.AdGroup adGroup = outerAdPlaybackState.getAdGroup(adGroupIndexForPositionUs);
                                // positionUs is windowStartUs with the first-period offset removed
                                // again; the group is processed only if its end, including the
                                // content resume offset, lies after that point.
                                long positionUs = windowStartUs - window.positionInFirstPeriodUs;
                                long timeUs = adGroup.timeUs;
                                if (adGroup.contentResumeOffsetUs + timeUs > positionUs) {
                                    int adIndex = 0;
                                    // Steps through the group's ads, adding each duration to
                                    // timeUs until timeUs reaches positionUs, so adIndex becomes
                                    // the first ad at or after that point. For example, with a
                                    // group at 0, durations [10, 20] and positionUs 10, the walk
                                    // stops with adIndex 1. An ad whose state is 1, met first,
                                    // ends the walk and leaves the group untouched.
                                    while (true) {
                                        if (timeUs >= positionUs) {
                                            int periodIndex = window.firstPeriodIndex;
                                            // Adds period durations to positionUs from the first
                                            // period until it reaches adGroup.timeUs. Passing
                                            // lastPeriodIndex sets -1, and checkState then throws
                                            // IllegalStateException.
                                            while (true) {
                                                if (periodIndex > lastPeriodIndex) {
                                                    periodIndex = -1;
                                                    break;
                                                }
                                                if (adGroup.timeUs <= positionUs) {
                                                    break;
                                                }
                                                positionUs += timeline.getPeriod(periodIndex, period).durationUs;
                                                periodIndex++;
                                            }
                                            Assertions.checkState(periodIndex != -1);
                                            // Maps the remaining ads to consecutive periods: with
                                            // adIndex 1 and periodIndex 3, ad 1 pairs with period
                                            // 3 and ad 2 with period 4. A differing period
                                            // duration goes through ImaUtil.j into a new state,
                                            // and ads past lastPeriodIndex keep their stored
                                            // durations.
                                            for (int index = adIndex; index < adGroup.durationsUs.length; index++) {
                                                int targetPeriodIndex = index - adIndex + periodIndex;
                                                if (targetPeriodIndex > lastPeriodIndex) {
                                                    break;
                                                }
                                                timeline.getPeriod(targetPeriodIndex, period);
                                                long durationUs = period.durationUs;
                                                if (durationUs != adGroup.durationsUs[index]) {
                                                    outerAdPlaybackState = ImaUtil.j(durationUs, adGroupIndexForPositionUs, index, outerAdPlaybackState);
                                                }
                                            }
                                            // The resume offset is the sum of the durations in the
                                            // updated state, not in the adGroup snapshot taken
                                            // before the loop.
                                            outerAdPlaybackState = outerAdPlaybackState.withContentResumeOffsetUs(adGroupIndexForPositionUs, Util.sum(outerAdPlaybackState.getAdGroup(adGroupIndexForPositionUs).durationsUs));
                                            break;
                                        }
                                        if (adGroup.states[adIndex] == 1) {
                                            break;
                                        }
                                        timeUs += adGroup.durationsUs[adIndex];
                                        adIndex++;
                                    }
                                }
                            }
                        }
                        // K is written back even when no branch above changed it.
                        outerImaServerSideAdInsertionMediaSource.K = outerAdPlaybackState;
                    }
                    // J is replaced before c() runs, so anything c() reads from J is the new
                    // timeline.
                    outerImaServerSideAdInsertionMediaSource.J = timeline;
                    outerImaServerSideAdInsertionMediaSource.c();
                }
                return;
            }
            default: {
                final LocationManagerCompat.k_2 callback = (LocationManagerCompat.k_2) this.owner;
                final Executor executor = (Executor) this.arg;
                // Uses reference comparison: onStopped runs only if b is this same executor
                // instance; otherwise the call is dropped.
                if (callback.b == executor) {
                    callback.a.onStopped();
                }
                return;
            }
        }
    }
}
