package tv.belsario.device.controller.extension.metrics

import tv.belsario.device.controller.base.MetricsRegistrant
import tv.belsario.device.controller.base.SyncDeviceController
import tv.belsario.device.extension.DeviceClientExtension
import tv.belsario.device.metrics.sink.MetricsSink
import tv.belsario.metrics.MetricsEvent
import tv.belsario.metrics.MetricsProperties
import tv.belsario.metrics.MetricsReporter

/**
 * A device client extension which registers itself as a metrics sink with the
 * underlying client and reports the failures it receives.
 */
class FailureMetricsExtension(deviceClientExtension: SyncDeviceController,
                              deviceClient: SyncDeviceController) :
        DeviceClientExtension(deviceClientExtension), MetricsSink {

    /**
     * Kept apart from the delegate passed to the superclass, because failures are reported against
     * this client's device.
     */
    private val client = deviceClient

    init {
        // Clients that do not implement MetricsRegistrant are never registered, so this extension
        // then receives no reports.
        if (client is MetricsRegistrant) {
            client.register(this)
        }
    }

    /**
     * Every property set passed in is reported as a GENERIC_FAILURE event.
     */
    override fun report(properties: MetricsProperties) {
        reportFailureError(properties)
    }

    private fun reportFailureError(properties: MetricsProperties) {
        // Device in this case refers to the actual device, not extension
        MetricsReporter.logDeviceEvent(MetricsEvent.GENERIC_FAILURE, properties, client.device)
    }

    fun getClient(): SyncDeviceController {
        return client
    }
}
