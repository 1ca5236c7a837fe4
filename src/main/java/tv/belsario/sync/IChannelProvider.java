package tv.belsario.sync;

import tv.belsario.utils.BelsarioError;

/**
 * A provider of a sync channel connection, and the callback through which it reports it.
 */
public interface IChannelProvider {

    /** Told when a channel connects, fails to connect, or loses its connection. */
    interface IChannelStatusCallback {

        void onConnectionSuccess();

        /**
         * For a connect that never succeeded; onDisconnection is for losing one that did.
         */
        void onConnectionFailure(BelsarioError error);

        void onDisconnection(BelsarioError error);
    }
}
