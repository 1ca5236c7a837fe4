package tv.belsario.environment.net.handler;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import tv.belsario.environment.net.info.InternalNetworkInfo;

/**
 * One link of the chain that decides what a network change changed.
 */
public interface INetworkHandler {

    interface Callback {
        /**
         * DeduplicationHandler answers false with null info when it drops a change.
         */
        void onCompletion(boolean shouldProceedToNext, @Nullable InternalNetworkInfo internalNetworkInfo);
    }

    void addNext(@NonNull INetworkHandler nextHandler);

    /**
     * The callback may run later, from another call: AppStateHandler holds it until the
     * foreground.
     */
    void handle(@NonNull InternalNetworkInfo internalNetworkInfo, @NonNull Callback callback);
}
