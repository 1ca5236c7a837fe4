/*
 * Contract for a component that accepts a MetricsSink through register.
 */
package tv.belsario.device.controller.base

import tv.belsario.device.metrics.sink.MetricsSink

interface MetricsRegistrant {
    fun register(sink: MetricsSink)
}
