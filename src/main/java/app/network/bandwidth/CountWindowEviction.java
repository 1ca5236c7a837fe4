/*
 * Bounds a sliding bandwidth sample window by count: eviction is requested once the deque holds
 * maxCount or more, so with maxCount 10 a 10-sample deque returns true and a 9-sample one false.
 */
package app.network.bandwidth;

import androidx.media3.exoplayer.upstream.experimental.SlidingWeightedAverageBandwidthStatistic;

import java.util.Deque;

public final class CountWindowEviction
        implements SlidingWeightedAverageBandwidthStatistic.SampleEvictionFunction {
  public final long maxCount;

  public CountWindowEviction(long maxCount) {
    this.maxCount = maxCount;
  }

  @Override
  public final boolean shouldEvictSample(Deque samples) {
    return samples.size() >= this.maxCount;
  }
}
