package tv.belsario.homeos.flows;

/**
 * Where a home OS flow starts: as the SDK would by itself, or at device selection.
 */
public enum HomeFlowState {
    /**
     * DEFAULT leaves the start to the SDK; SELECT_DEVICE begins at device selection.
     */
    DEFAULT, SELECT_DEVICE
}
