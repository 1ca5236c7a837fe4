/*
 * Contract for receivers of metrics, handed one MetricsProperties per report.
 */
package tv.belsario.device.metrics.sink

import tv.belsario.metrics.MetricsProperties

interface MetricsSink {
    fun report(properties: MetricsProperties)
}
