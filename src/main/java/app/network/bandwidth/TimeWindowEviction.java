/*
 * Evicts bandwidth samples by age, looking only at the head of the deque and comparing its add
 * time plus maxAgeMs with the clock's elapsed realtime.
 */
package app.network.bandwidth;

import androidx.media3.common.util.Clock;
import androidx.media3.common.util.Util;
import androidx.media3.exoplayer.upstream.experimental.SlidingWeightedAverageBandwidthStatistic;

import java.util.Deque;

public final class TimeWindowEviction
        implements SlidingWeightedAverageBandwidthStatistic.SampleEvictionFunction {

  public final long maxAgeMs;
  public final Clock clock;

  public TimeWindowEviction(long maxAgeMs, Clock clock) {
    this.maxAgeMs = maxAgeMs;
    this.clock = clock;
  }

  @Override
  public final boolean shouldEvictSample(Deque samples) {
    // An empty deque never asks for eviction; for a sample added at 1000 with maxAgeMs 5000, the
    // result turns true only once the clock passes 6000, since equality still keeps it.
    return !samples.isEmpty() &&
            Util.castNonNull((SlidingWeightedAverageBandwidthStatistic.Sample)samples.peek()).timeAddedMs +
            this.maxAgeMs < this.clock.elapsedRealtime();
  }
}
