/*
 * Carries a flow's optional target device and a context attached when the flow starts.
 */
package tv.belsario.homeos.flows

import tv.belsario.homeos.discovery.HomeDevice

data class HomeFlowOptions(val device: HomeDevice? = null) {
    var context: Any? = null
}
