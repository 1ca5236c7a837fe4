package tv.belsario.sync.channel.base;

import java.util.concurrent.CopyOnWriteArraySet;

import tv.belsario.sync.message.SyncMessage;

/**
 * Hands each message it emits to its receivers.
 */
public class SyncMessageEmitter {

    /** Receives the messages of an emitter it is added to. */
    public interface SyncMessageReceiver {
        void onReceive(SyncMessage message);
    }

    /**
     * Copy-on-write, so onReceive may add or remove receivers without breaking emit. Each emit
     * sees the set as it was when the emit started.
     */
    private final CopyOnWriteArraySet<SyncMessageReceiver> receivers = new CopyOnWriteArraySet<>();

    public void addReceiver(SyncMessageReceiver receiver) {
        // A null receiver is ignored; adding the same receiver twice keeps one entry.
        if (receiver != null) {
            receivers.add(receiver);
        }
    }

    public void removeReceiver(SyncMessageReceiver receiver) {
        receivers.remove(receiver);
    }

    public void emit(SyncMessage message) {
        for (SyncMessageReceiver receiver : receivers) {
            receiver.onReceive(message);
        }
    }
}
