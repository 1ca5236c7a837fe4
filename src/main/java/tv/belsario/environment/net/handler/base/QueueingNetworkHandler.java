/*
 * Adds a FIFO queue of pending network infos for subclasses, guarded by locking on the list object
 * itself. Each entry pairs an InternalNetworkInfo with an optional callback and the time it was
 * queued. Subclasses can add and poll entries, remove a specific entry, or drop the oldest entry
 * whose new network info matches a given entry by connection type, connection state, or both.
 */
package tv.belsario.environment.net.handler.base;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Iterator;
import java.util.LinkedList;

import tv.belsario.environment.net.info.InternalNetworkInfo;

/**
 * Base network handler class that keeps a queue of network info so that any subclasses can
 * use the network info queue if they need it.
 */
public abstract class QueueingNetworkHandler extends BaseNetworkHandler {
    /**
     * This is a non-static inner class, so each entry can only be created through an instance of
     * the enclosing handler.
     */
    public class QueuedNetworkInfo {
        public final InternalNetworkInfo internalNetworkInfo;
        public final Callback callback;

        /**
         * Wall-clock milliseconds when the entry was created, available for age checks.
         */
        public final long createdAtTime;

        public QueuedNetworkInfo(@NonNull InternalNetworkInfo internalNetworkInfo, @Nullable Callback callback) {
            this.internalNetworkInfo = internalNetworkInfo;
            this.callback = callback;
            this.createdAtTime = System.currentTimeMillis();
        }

        /**
         * Compares only the getNewNetworkInfo values of the two entries; the updated network info
         * and the callbacks play no part, and a null other entry never matches.
         */
        public boolean matches(@NonNull MatchConnection matchConnection, @Nullable QueuedNetworkInfo queuedNetworkInfo) {
            if (queuedNetworkInfo == null) {
                return false;
            } else {
                switch (matchConnection) {
                    case MATCH_CONNECTION_TYPE:
                        return this.internalNetworkInfo.getNewNetworkInfo().getConnectionType() == queuedNetworkInfo.internalNetworkInfo.getNewNetworkInfo().getConnectionType();
                    case MATCH_CONNECTION_STATE:
                        return this.internalNetworkInfo.getNewNetworkInfo().getConnectionState() == queuedNetworkInfo.internalNetworkInfo.getNewNetworkInfo().getConnectionState();
                    case MATCH_CONNECTION_TYPE_AND_STATE:
                        return this.internalNetworkInfo.getNewNetworkInfo().getConnectionType() == queuedNetworkInfo.internalNetworkInfo.getNewNetworkInfo().getConnectionType()
                                && this.internalNetworkInfo.getNewNetworkInfo().getConnectionState() == queuedNetworkInfo.internalNetworkInfo.getNewNetworkInfo().getConnectionState();
                    default:
                        return false;
                }
            }
        }
    }

    public enum MatchConnection {
        MATCH_CONNECTION_TYPE,
        MATCH_CONNECTION_STATE,
        MATCH_CONNECTION_TYPE_AND_STATE
    }

    private final LinkedList<QueuedNetworkInfo> networkInfoQueue = new LinkedList<>();

    @NonNull
    public LinkedList<QueuedNetworkInfo> getNetworkInfoQueue() {
        // Returns the live list, not a copy, and the lock is released as soon as this returns;
        // callers that iterate or change the list must synchronize on it themselves, as
        // removeQueuedNetworkInfoMatches does.
        synchronized (networkInfoQueue) {
            return networkInfoQueue;
        }
    }

    public void addQueuedNetworkInfo(@NonNull QueuedNetworkInfo queuedNetworkInfo) {
        synchronized (networkInfoQueue) {
            log("[TX=%s] Adding queuedNetworkInfo %s", queuedNetworkInfo.internalNetworkInfo.getTransactionId(), queuedNetworkInfo.internalNetworkInfo.getNewNetworkInfo());
            networkInfoQueue.add(queuedNetworkInfo);
        }
    }

    @Nullable
    public QueuedNetworkInfo pollQueuedNetworkInfo() {
        synchronized (networkInfoQueue) {
            // Returns the oldest entry, or null when the queue is empty.
            return networkInfoQueue.poll();
        }
    }

    public void removeQueuedNetworkInfo(@NonNull QueuedNetworkInfo queuedNetworkInfo) {
        synchronized (networkInfoQueue) {
            // QueuedNetworkInfo does not override equals, so this removes the first entry that is
            // this exact object.
            networkInfoQueue.remove(queuedNetworkInfo);
        }
    }

    /**
     * Removes at most the oldest matching entry and returns true, or returns false when nothing
     * matches. For example, with queue [wifi/connected, ethernet/connected] and a connected entry
     * under MATCH_CONNECTION_STATE, only the wifi entry is removed. A null argument returns false
     * without taking the lock.
     */
    public boolean removeQueuedNetworkInfoMatches(@NonNull MatchConnection matchConnection, @Nullable QueuedNetworkInfo queuedNetworkInfo) {
        if (queuedNetworkInfo == null) {
            return false;
        } else {
            // Iterates under the queue lock, so other queue changes wait until it is done.
            LinkedList<QueuedNetworkInfo> networkInfoQueue = getNetworkInfoQueue();
            synchronized (networkInfoQueue) {
                if (!networkInfoQueue.isEmpty()) {
                    Iterator<QueuedNetworkInfo> iterator = networkInfoQueue.iterator();
                    while (iterator.hasNext()) {
                        QueuedNetworkInfo nextQueuedNetworkInfo = iterator.next();
                        if (nextQueuedNetworkInfo.matches(matchConnection, queuedNetworkInfo)) {
                            log("[TX=%s] REMOVING queuedNetworkInfo old=%s, new=%s", nextQueuedNetworkInfo.internalNetworkInfo.getTransactionId(), nextQueuedNetworkInfo.internalNetworkInfo.getNewNetworkInfo(), queuedNetworkInfo.internalNetworkInfo.getNewNetworkInfo());
                            // Considered as handled
                            iterator.remove();
                            return true;
                        }
                    }
                }
            }
            return false;
        }
    }
}
