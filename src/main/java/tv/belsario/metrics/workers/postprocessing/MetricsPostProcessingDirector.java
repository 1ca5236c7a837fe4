package tv.belsario.metrics.workers.postprocessing;

import android.content.Context;

import java.util.ArrayList;

import tv.belsario.metrics.workers.MetricsDirector;
import tv.belsario.metrics.workers.actionrules.dedup.MetricsDedupWorker;
import tv.belsario.metrics.workers.disable.MetricsDisableWorker;
import tv.belsario.metrics.workers.notification.MetricsNotificationWorker;

/**
 * What happens to an event after it is logged, in order: dropped while metrics are disabled,
 * dropped as a duplicate by the config's dedup rules, then broadcast in the app for its analytics
 * listeners.
 */
public class MetricsPostProcessingDirector extends MetricsDirector {

    public MetricsPostProcessingDirector(Context context) {
        // Order matters: the disable check runs first, so a disabled event never reaches dedup or
        // the broadcast. Dedup then runs before the broadcast.
        workers = new ArrayList<>();
        workers.add(new MetricsDisableWorker());
        // Dedup is one shared instance, so its state is shared wherever it is used.
        workers.add(MetricsDedupWorker.getInstance());
        workers.add(new MetricsNotificationWorker(context));
    }
}
