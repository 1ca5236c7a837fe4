/*
 * Forwards each network-type change reported by media3's NetworkTypeObserver to the bandwidth
 * meter it was built with, by passing the new type to the meter's d method.
 */
package app.network.bandwidth;

import androidx.media3.common.util.NetworkTypeObserver;
import androidx.media3.exoplayer.upstream.experimental.ExperimentalBandwidthMeter;

import com.google.common.collect.ImmutableList;

public final class BandwidthNetworkListener implements NetworkTypeObserver.Listener {

  public final ExperimentalBandwidthMeter bandwidthMeter;

  public BandwidthNetworkListener(ExperimentalBandwidthMeter bandwidthMeter) {
    this.bandwidthMeter = bandwidthMeter;
  }

  @Override
  public final void onNetworkTypeChanged(int networkType) {
    // Reads a static field of the meter class; the value itself is unused.
    ImmutableList<Long> wifiEstimates = ExperimentalBandwidthMeter.DEFAULT_INITIAL_BITRATE_ESTIMATES_WIFI;
    // The int is one of the network type constants media3 reports, passed on unchanged.
    this.bandwidthMeter.d(networkType);
  }
}
