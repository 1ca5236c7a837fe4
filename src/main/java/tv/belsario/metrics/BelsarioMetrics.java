package tv.belsario.metrics;

import android.content.Context;

import tv.belsario.config.api.ConfigManager;
import tv.belsario.metrics.internal.ReceiverMetricsImpl;
import tv.belsario.metrics.internal.SenderMetricsImpl;

/**
 * The SDK's metrics: the sender's (phone) or the receiver's (screen) implementation, as this device
 * is.
 */
public class BelsarioMetrics implements IMetrics {

    private final IMetrics delegate;

    public BelsarioMetrics(Context context, ConfigManager configManager) {
        // Chosen once here, so a later change of isScreen does not switch the implementation.
        delegate = configManager.isScreen()
                ? new ReceiverMetricsImpl(context, configManager)
                : new SenderMetricsImpl(context, configManager);
    }

    @Override
    public void log(MetricsEvent event, MetricsProperties properties) {
        // Every event goes unchanged to that one delegate.
        delegate.log(event, properties);
    }
}
