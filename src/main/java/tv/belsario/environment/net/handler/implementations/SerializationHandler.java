package tv.belsario.environment.net.handler.implementations;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import tv.belsario.environment.net.handler.INetworkHandler;
import tv.belsario.environment.net.handler.base.QueueingNetworkHandler;
import tv.belsario.environment.net.info.InternalNetworkInfo;
import tv.belsario.utils.Command;
import tv.belsario.utils.ICommandCallback;
import tv.belsario.utils.BelsarioError;

/**
 * This Handler linearizes the network updates
 * This is being triggered on network changes and executes the queued updates serially, one command at a time
 * On any timeout next network change is allowed to flow
 *
 */
public class SerializationHandler extends QueueingNetworkHandler {
    /**
     * Milliseconds; 4000 ms per queued change before the command times out and the next one runs.
     */
    private static final int NETWORK_HANDLER_TIMEOUT = 4 * 1000;

    private NetworkHandlerCommand networkHandlerCommand;

    /**
     * Runs the rest of the chain for one queued change as a single command so the next change
     * waits for it.
     */
    public class NetworkHandlerCommand extends Command<QueuedNetworkInfo> {
        final QueuedNetworkInfo queuedNetworkInfo;
        public NetworkHandlerCommand(QueuedNetworkInfo queuedNetworkInfo) {
            this.queuedNetworkInfo = queuedNetworkInfo;
        }

        @Override
        public void action(final ICommandCallback<QueuedNetworkInfo> callback) {
            // Refreshed at execution time rather than when queued, so a change that waited sees
            // the state left by the previous one.
            queuedNetworkInfo.internalNetworkInfo.refreshCurrentNetworkInfo();
            // With no next handler the command's callback is never called, leaving it to the
            // timeout.
            if (nextHandler != null) {
                nextHandler.handle(queuedNetworkInfo.internalNetworkInfo, new INetworkHandler.Callback() {
                    @Override
                    public void onCompletion(boolean success, @Nullable InternalNetworkInfo updatedNetworkInfo) {
                        // Success and failure cases are being handled and passed downstream from here
                        callback.onSuccess(queuedNetworkInfo);
                    }
                });
            }
        }

    }


    /**
     * Executes the next queued network info as a command
     * @param innerInfo - network info of the change that started this run
     */
    private void executeNextNetworkInfoAsCommand(@NonNull final InternalNetworkInfo innerInfo) {
        // Taking the next entry and running it here keeps at most one command in flight.
        final QueuedNetworkInfo queuedNetworkInfo;
        final NetworkHandlerCommand newNetworkInfoCommand;
        synchronized (this) {
            queuedNetworkInfo = pollQueuedNetworkInfo();
            // Clearing the command when the queue is empty marks the queue idle so the next doWork starts execution again.
            newNetworkInfoCommand = queuedNetworkInfo != null ? new NetworkHandlerCommand(queuedNetworkInfo) : null;
            setNetworkHandlerCommand(newNetworkInfoCommand);
        }
        /*
            This is null when the queue is empty
         */
        if (queuedNetworkInfo != null) {
            log("Executing executeNextNetworkInfoAsCommand(%s) %s",
                    queuedNetworkInfo.internalNetworkInfo.getTransactionId(),
                    queuedNetworkInfo.internalNetworkInfo.getNewNetworkInfo());

            newNetworkInfoCommand.setTimeout(NETWORK_HANDLER_TIMEOUT);
            networkHandlerCommand.execute(new ICommandCallback<QueuedNetworkInfo>() {
                @Override
                public void onSuccess(QueuedNetworkInfo obj) {
                    if (obj.callback != null) {
                        // Completes the change's own caller with false and the change's own info
                        // (as the rest of the chain updated it), which stops this chain at this handler.
                        obj.callback.onCompletion(false, obj.internalNetworkInfo);
                    }
                    // Recursion drains the queue one entry at a time until it is empty.
                    executeNextNetworkInfoAsCommand(innerInfo);
                }

                @Override
                public void onFailure(BelsarioError error) {
                    // Reads the command held in the field, which by this point is the one that
                    // failed.
                    if (getNetworkHandlerCommand() != null && getNetworkHandlerCommand().queuedNetworkInfo.callback != null) {
                        getNetworkHandlerCommand().queuedNetworkInfo.callback.onCompletion(false, null);
                    }
                    executeNextNetworkInfoAsCommand(innerInfo);
                }
            });

        }
    }


    @Nullable
    private NetworkHandlerCommand getNetworkHandlerCommand() {
        // Guards the field because callbacks and doWork can run on different threads.
        synchronized (this) {
            return networkHandlerCommand;
        }
    }

    private void setNetworkHandlerCommand(@Nullable NetworkHandlerCommand networkHandlerCommand) {
        synchronized (this) {
            this.networkHandlerCommand = networkHandlerCommand;
        }
    }


    @Override
    public void doWork(@NonNull InternalNetworkInfo internalNetworkInfo, @NonNull INetworkHandler.Callback callback) {
        synchronized (this) {
            // Add a instance for command execution
            addQueuedNetworkInfo(new QueuedNetworkInfo(internalNetworkInfo, callback));

            /*
                Triggers command to be executed serially
             */
            if (getNetworkHandlerCommand() == null) {
                executeNextNetworkInfoAsCommand(internalNetworkInfo);
            }
        }
    }


}
