package tv.belsario.homeos.flows;

/**
 * Starts an SDK flow on behalf of a home OS.
 */
public abstract class HomeFlowsCommon {

    /**
     * The type picks the flow, the state where it begins, and the options tune it.
     */
    public abstract void startFlow(HomeFlowType type, HomeFlowState state, HomeFlowOptions options);
}
