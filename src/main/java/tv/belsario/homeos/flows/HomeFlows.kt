/*
 * Adds an Android entry point that puts the activity context on the flow options.
 */
package tv.belsario.homeos.flows

import android.content.Context

abstract class HomeFlows : HomeFlowsCommon() {
    /**
     * Entry point for starting a flow
     */
    fun startFlow(activityContext: Context, type: HomeFlowType, state: HomeFlowState, options: HomeFlowOptions) {
        // Set before delegating, so the subclass's startFlow finds the context on its options,
        // replacing any earlier one.
        options.context = activityContext
        startFlow(type, state, options)
    }

    abstract override fun startFlow(type: HomeFlowType, state: HomeFlowState, options: HomeFlowOptions)
}
