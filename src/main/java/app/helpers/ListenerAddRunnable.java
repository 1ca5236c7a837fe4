/*
 * Sends one event to each listener holder that is not released. For each one it records the event
 * flag and marks the holder as needing an iteration-finished callback, which a later pass flushes.
 */
package app.helpers;

import androidx.media3.common.util.ListenerSet;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArraySet;

public final class ListenerAddRunnable implements Runnable {
    public final CopyOnWriteArraySet listeners;

    public final int eventFlag;

    public final ListenerSet.Event event;

    public ListenerAddRunnable(CopyOnWriteArraySet listeners, int eventFlag, ListenerSet.Event event) {
        this.listeners = listeners;
        this.eventFlag = eventFlag;
        this.event = event;
    }

    @Override // java.lang.Runnable
    public final void run() {
        ListenerSet.ListenerHolder holder;
        Iterator it = this.listeners.iterator();
        while (it.hasNext()) {
            holder = (ListenerSet.ListenerHolder)it.next();
            if (!holder.released) {
                int flag = this.eventFlag;
                // A flag of -1 means no flag: the listener is still invoked and marked, but
                // nothing is added to its flag set.
                if (flag != -1) {
                    holder.flagsBuilder.add(flag);
                }
                holder.needsIterationFinishedEvent = true;
                this.event.invoke(holder.listener);
            }
        }
    }
}
