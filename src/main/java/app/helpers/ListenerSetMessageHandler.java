/*
 * Flushes pending iteration-finished callbacks. Each holder that is not released and was marked by
 * an earlier event gets the flags gathered since its last flush, and its state is then reset.
 */
package app.helpers;

import android.os.Handler;
import android.os.Message;

import androidx.media3.common.FlagSet;
import androidx.media3.common.util.ListenerSet;

import java.util.Iterator;

public final class ListenerSetMessageHandler implements Handler.Callback {
    public final ListenerSet listenerSet;

    public ListenerSetMessageHandler(ListenerSet listenerSet) {
        this.listenerSet = listenerSet;
    }

    @Override // android.os.Handler.Callback
    public final boolean handleMessage(Message message) {
        ListenerSet listenerSet = this.listenerSet;
        Iterator it = listenerSet.listeners.iterator();
        while (it.hasNext()) {
            ListenerSet.ListenerHolder holder = (ListenerSet.ListenerHolder) it.next();
            if (!holder.released && holder.needsIterationFinishedEvent) {
                FlagSet flagSet = holder.flagsBuilder.build();
                // The builder and mark are reset before invoking, so flags added by events raised
                // inside the callback are kept for the next flush instead of being lost.
                holder.flagsBuilder = new FlagSet.Builder();
                holder.needsIterationFinishedEvent = false;
                listenerSet.iterationFinishedEvent.invoke(holder.listener, flagSet);
            }
            // Stops early when another message with what 1 is already queued, which leaves the
            // remaining holders marked for a later pass.
            if (listenerSet.handler.hasMessages(1)) {
                break;
            }
        }
        return true;
    }
}
