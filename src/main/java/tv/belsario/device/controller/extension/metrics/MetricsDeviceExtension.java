/*
 * Wraps a device controller so that starting a video at a position also records a new TV view in
 * the metrics reporter, after the wrapped controller has started playback.
 */
package tv.belsario.device.controller.extension.metrics;

import tv.belsario.device.controller.base.SyncDeviceController;
import tv.belsario.device.extension.DeviceClientExtension;
import tv.belsario.fetch.AppVideo;
import tv.belsario.metrics.MetricsReporter;

public class MetricsDeviceExtension extends DeviceClientExtension {

    public MetricsDeviceExtension(SyncDeviceController deviceController) {
        super(deviceController);
    }

    @Override
    public void startVideoAt(final AppVideo appVideo, final long position) {
        super.startVideoAt(appVideo, position);
        // Runs after the delegated start, so the view is logged even though no start result is
        // checked.
        MetricsReporter.logNewTvView(appVideo);
    }

}
