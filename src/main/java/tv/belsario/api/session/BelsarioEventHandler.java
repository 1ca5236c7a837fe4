package tv.belsario.api.session;

/**
 * Receives the custom events that the TV's receiver app sends by name.
 */
public interface BelsarioEventHandler {

    /**
     * This gets each custom event the receiver app sends by name.
     */
    void onEvent(BelsarioEvent event);
}
