// Stand-in for Fire OS's device metrics (exists only on Fire TV devices): there is no metrics
// service on this host, so recorded events are kept in memory and logged.
package com.amazon.client.metrics;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class AndroidMetricsFactoryImpl implements MetricsFactory {
    private static AndroidMetricsFactoryImpl instance;

    public final List<MetricEvent> recorded = new ArrayList<MetricEvent>();

    public static synchronized MetricsFactory getInstance(Context context) {
        if (instance == null) {
            instance = new AndroidMetricsFactoryImpl();
        }
        return instance;
    }

    @Override
    public MetricEvent createConcurrentMetricEvent(String program, String source) {
        return new MetricEvent(program, source);
    }

    @Override
    public synchronized void record(MetricEvent event) {
        recorded.add(event);
        Log.d("Metrics", event.program + "/" + event.source + " " + event.counters);
    }
}
