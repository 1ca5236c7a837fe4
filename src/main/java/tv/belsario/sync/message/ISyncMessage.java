package tv.belsario.sync.message;

/**
 * A message of the sync channel between the phone and the TV's receiver app.
 */
public interface ISyncMessage {

    SyncMessageHeader getHeader();

    /**
     * Type, namespace and name together identify the message, e.g. req / video / seek.
     */
    String getType();

    String getNamespace();

    String getName();

    String getParam();

    String getStatus();
}
