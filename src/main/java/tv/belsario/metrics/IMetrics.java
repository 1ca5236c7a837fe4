package tv.belsario.metrics;

/**
 * Where the SDK's metrics events go.
 */
public interface IMetrics {

    void log(MetricsEvent event, MetricsProperties properties);
}
