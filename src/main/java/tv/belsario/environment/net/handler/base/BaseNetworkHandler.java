/*
 * Runs a singly linked chain of network handlers. handle() logs the transaction, calls the
 * subclass's doWork, and wraps the caller's callback so that a completed step either forwards to
 * the next handler or reports straight back to the caller. addNext appends handlers at the tail of
 * the chain. Every log line is prefixed with the concrete subclass name, clipped to 26 characters,
 * and ends with the current thread id.
 */
package tv.belsario.environment.net.handler.base;

import shared.TextClipper;

import common.LogMessages;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import tv.belsario.environment.net.handler.INetworkHandler;
import tv.belsario.environment.net.info.InternalNetworkInfo;
import tv.belsario.utils.Logger;

/**
 * Base network handler class. Handlers are chained; each one passes its result on to the
 * next handler or back to the caller.
 */
public abstract class BaseNetworkHandler implements INetworkHandler {

    private static final String LOG_TAG = "NetworkHandler";
    /**
     * Taken per instance from the runtime class, so each subclass's log lines show which handler
     * wrote them.
     */
    private final String CHILD_LOG_TAG = this.getClass().getSimpleName();

    public void log(@NonNull String message, @Nullable Object... params) {
        log(Logger.TYPE.VERBOSE, message, params);
    }
    public void log(Logger.TYPE type, @NonNull String message, @Nullable Object... params) {
        // The message is used as a String.format pattern with params, so a literal percent sign in
        // it must be written as %%.
        Logger.log(LOG_TAG, LogMessages.newBuilder(String.format("%-26s: ", TextClipper.clip(26, 0, CHILD_LOG_TAG))).append(String.format(message, params)).append(" Thread Id: ").append(Thread.currentThread().getId()).toString(), type);
    }

    @Nullable
    protected INetworkHandler nextHandler;

    @Override
    public void addNext(@NonNull INetworkHandler nextHandler) {
        // Appends at the tail by recursing down the chain: for A→B, calling A.addNext(C) becomes
        // B.addNext(C), giving A→B→C.
        if (this.nextHandler == null) {
            this.nextHandler = nextHandler;
        } else {
            this.nextHandler.addNext(nextHandler);
        }
    }

    public abstract void doWork(@NonNull InternalNetworkInfo internalNetworkInfo, @NonNull Callback callback);

    @Override
    public void handle(@NonNull final InternalNetworkInfo internalNetworkInfo, @NonNull final Callback callback) {
        log("[TX=%s] Handling input %s, intermediary output %s", internalNetworkInfo.getTransactionId(), internalNetworkInfo.getNewNetworkInfo(), internalNetworkInfo.getUpdatedNetworkInfo());
        // The same caller callback is passed unchanged to each next handler, so only the last step
        // that runs reports to the original caller.
        doWork(internalNetworkInfo, new Callback() {
            @Override
            public void onCompletion(boolean shouldProceedToNext, @Nullable InternalNetworkInfo internalNetworkInfo) {
                log("[TX=%s] Finished handling input %s, intermediary output %s, shouldGoToNextHandler %s",
                        internalNetworkInfo != null ? internalNetworkInfo.getTransactionId() : "",
                        internalNetworkInfo != null ? internalNetworkInfo.getNewNetworkInfo() : null,
                        internalNetworkInfo != null ? internalNetworkInfo.getUpdatedNetworkInfo() : null,
                        shouldProceedToNext);
                // The chain stops when doWork asks not to proceed, returns null info, or there is
                // no next handler; the caller then gets the flag and info exactly as the stopping
                // handler produced them.
                if (shouldProceedToNext && internalNetworkInfo != null && nextHandler != null) {
                    nextHandler.handle(internalNetworkInfo, callback);
                } else {
                    // No one will take action on internalNetworkInfo, so propagate back to
                    // the caller
                    callback.onCompletion(shouldProceedToNext, internalNetworkInfo);
                }
            }
        });
    }
}
