package tv.belsario.sync.client.hello;

import java.lang.ref.WeakReference;

import tv.belsario.sync.channel.base.SyncMessageEmitter;
import tv.belsario.sync.client.base.BaseSyncClient;
import tv.belsario.sync.message.SyncMessage;
import tv.belsario.utils.Async.AsyncManager;
import tv.belsario.utils.Command;
import tv.belsario.utils.ICommandCallback;
import tv.belsario.utils.Logger;

/**
 * Send a hello request over a channel and wait for a message back
 */

public class HelloCheckCommand extends Command<Boolean> implements SyncMessageEmitter.SyncMessageReceiver {

    /**
     * Held strongly here; only the delayed hello runnable holds the client weakly.
     */
    private BaseSyncClient channel;

    private boolean listening;

    // command callback held for completion
    private ICommandCallback<Boolean> callback;

    // runnable code - cancelled on success
    public static class HelloRequestRunnable implements Runnable {
        /**
         * Weak so a pending delayed hello cannot keep the client alive.
         */
        private final WeakReference<BaseSyncClient> channelRef;

        public HelloRequestRunnable(BaseSyncClient channelRef) {
            this.channelRef = new WeakReference<BaseSyncClient>(channelRef);
        }

        @Override
        public void run() {
            BaseSyncClient channelRef = this.channelRef.get();
            if (channelRef != null) {
                channelRef.hello("req");
            }
        }
    }
    private Runnable timeoutTask;

    public HelloCheckCommand(BaseSyncClient _channel) {
        this.channel = _channel;
    }

    /*
    Internal
     */
    private void startListening() {
        this.listening = true;
        // From this point any message on the channel, not only a hello reply, completes the check.
        channel.addReceiver(this);
    }

    private void stopListening() {
        this.listening = false;
        channel.removeReceiver(this);
        // remove our reference to callback as we are done
        this.callback = null;
        // cancel the pending hello request
        cancelTimeout();
    }

    /**
     * Synchronized with the scheduling block in action so a cancel cannot miss a task being set.
     */
    private synchronized void cancelTimeout() {
        if (this.timeoutTask != null) {
            AsyncManager.cancelUIRunnable(this.timeoutTask);
            this.timeoutTask = null;
        }
    }

    // Execute
    public void action(ICommandCallback<Boolean> _callback) {
        // action runs until the finish or timeout
        Logger.d(LOG_TAG, "Running check hello command on channel " + this.channel.getChannelId());
        this.callback = _callback;
        startListening();

        // start request
        this.channel.hello("req");
        synchronized (this) {
            this.timeoutTask = new HelloRequestRunnable(this.channel);
            AsyncManager.runOnUIDelayed(this.timeoutTask, 2000);
        }
    }

    // Incoming messages (SyncMessageReceiver)
    @Override
    public void onReceive(SyncMessage message) {
        Logger.d(LOG_TAG, "Got message on channel = " + this.channel.getChannelId() + " while waiting for hello response " + message.toString());
        // The listening flag makes sure only the first message completes the command;
        // stopListening clears the callback so later calls cannot reuse it.
        if (this.listening) {
            // only get the first message to show to the caller
            this.callback.onSuccess(true);
            this.stopListening();
        }
    }

}
