package tv.belsario.homeos.flows;

/**
 * The flows a home OS can start in the SDK.
 */
public enum HomeFlowType {
    /**
     * CAST is the only flow a home OS can start.
     */
    CAST
}
