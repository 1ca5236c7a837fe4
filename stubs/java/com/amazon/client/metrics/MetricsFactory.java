// Stand-in for Fire OS's device metrics (exists only on Fire TV devices): makes and records events.
package com.amazon.client.metrics;

public interface MetricsFactory {
    MetricEvent createConcurrentMetricEvent(String program, String source);

    void record(MetricEvent event);
}
