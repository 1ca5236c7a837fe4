/*
 * Wraps another sync client and reports a connection only after a hello handshake on the channel.
 * Delegate success starts a HelloCheckCommand, registered as a receiver on this client, which
 * sends hello requests and succeeds on the first message this client emits. Until the handshake
 * settles, the state reads CONNECTING, and it moves to CONNECTED or NOT_CONNECTED by the outcome.
 * While connected, incoming hello requests are answered, and an olleh message drops the connection
 * and tells the stored callback.
 */
package tv.belsario.sync.client.hello;

import tv.belsario.config.api.SyncChannelConfig;
import tv.belsario.sync.IChannelProvider;
import tv.belsario.sync.client.base.BaseSyncClient;
import tv.belsario.sync.client.base.BaseSyncClient.ConnectionState;
import tv.belsario.sync.client.extension.SyncClientExtension;
import tv.belsario.sync.message.HelloMessage;
import tv.belsario.sync.message.OllehMessage;
import tv.belsario.sync.message.SyncMessage;
import tv.belsario.utils.ICommandCallback;
import tv.belsario.utils.MetaCommand;
import tv.belsario.utils.BelsarioError;

/**
 * Requires a hello handshake on the channel before reporting a connection.
 *
 * The default hello timeout is 90 seconds.
 */

public class HelloSyncClient extends SyncClientExtension {

    /*
    Constructors
     */
    // delegate configuration to parent
    public HelloSyncClient(BaseSyncClient channel) {
        super(channel);
    }

    /**
     * This runs after this(channel) has already called init, so the custom timeout replaces the
     * 90000 ms default.
     */
    public HelloSyncClient(BaseSyncClient channel, long _helloTimeout) {
        this(channel);
        this.helloTimeout = _helloTimeout;
    }

    /**
     * SyncClientExtension's constructor calls init before this class's field initializers run.
     * helloTimeout has no initializer, so the value set here survives. Giving it an initializer
     * would silently overwrite this default.
     */
    @Override
    public void init() {
        // default timeout to 90 seconds
        this.helloTimeout = 90 * 1000;
        // start out not connected
        this.connectionState = ConnectionState.NOT_CONNECTED;
    }

    /*
     Core
     */

    @Override
    public void disconnect() {
        // Marking NOT_CONNECTED first means logState and any later getConnectionState reflect the
        // drop before the pending check is cancelled and the delegate disconnects.
        this.connectionState = ConnectionState.NOT_CONNECTED;
        logState();

        // cancel any pending hello check
        if (this.helloCommand != null) {
            this.helloCommand.cancel();
            this.helloCommand = null;
        }

        super.disconnect();
    }

    /*
     Connection
     */

    // private state
    private long helloTimeout;
    private MetaCommand helloCommand = null;

    @Override
    public ConnectionState getConnectionState() {
        // Reads this client's own state rather than the delegate's, so the delegate being
        // connected does not count until the handshake succeeds.
        return this.connectionState;
    }

    @Override
    public void connect(final SyncChannelConfig channelConfig, final String alias, final boolean reconnect, final IChannelProvider.IChannelStatusCallback callback) {
        // cancel any current
        if (this.helloCommand != null) {
            this.helloCommand.cancel();
            this.helloCommand = null;
        }

        // start the connection process with an async responder
        // call the original interface when done
        this.connectionCallback = callback;
        // CONNECTING holds from here until the delegate fails or the hello check finishes.
        this.connectionState = ConnectionState.CONNECTING;

        // Delegate success does not complete the connection; it only starts the handshake, and the
        // caller hears the result later.
        this.delegate.connect(channelConfig, alias, reconnect, new IChannelProvider.IChannelStatusCallback() {
            @Override
            public void onConnectionSuccess() {
                // hand shake - no hello means no connection
                HelloCheckCommand helloCheckCommand = new HelloCheckCommand(
                        HelloSyncClient.this);
                // HelloCheckCommand sends a request immediately and repeats it after 2000 ms, so
                // each 5000 ms attempt sends up to two hello requests.
                helloCheckCommand.setTimeout(5000);
                helloCommand = new MetaCommand(helloCheckCommand);

                // wait for hello for n seconds - fail the connection if we don't get one
                if (reconnect) {
                    // A reconnect uses a fixed 6000 ms overall timeout, while a fresh connect uses
                    // helloTimeout (90000 ms by default).
                    helloCommand.setTimeout(6000)  // reconnecting
                            .setRetries(100);
                } else {
                    helloCommand.setTimeout(helloTimeout)  // configured hello timeout
                            .setRetries(100);
                }

                helloCommand.execute(new ICommandCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean value) {
                        connectionState = ConnectionState.CONNECTED;
                        logState();
                        helloCommand = null;
                        callback.onConnectionSuccess();
                    }
                    @Override
                    public void onFailure(BelsarioError error) {
                        connectionState = ConnectionState.NOT_CONNECTED;
                        logState();
                        helloCommand = null;
                        callback.onConnectionFailure(error);
                    }
                });
            }

            @Override
            public void onConnectionFailure(BelsarioError error) {
                connectionState = ConnectionState.NOT_CONNECTED;
                logState();
                // Failures before the handshake go to connectionCallback, the field assigned from
                // this call's callback just above.
                connectionCallback.onConnectionFailure(error);
            }

            @Override
            public void onDisconnection(BelsarioError belsarioError) {
                connectionState = ConnectionState.NOT_CONNECTED;
                logState();
                // A delegate disconnection during or after connecting is reported to the caller as
                // a connection failure.
                connectionCallback.onConnectionFailure(belsarioError);
            }
        });
    }

    /*
    Incoming Message
     */

    @Override
    public void onReceive(SyncMessage message) {
        // The message passes through super first, which emits it. This also completes a pending
        // HelloCheckCommand, since any message counts as a hello reply.
        super.onReceive(message);

        // answer hello requests; an olleh while connected disconnects
        if (message.getClass().equals(HelloMessage.class) && message.getType().equalsIgnoreCase("req")) {
            // The reply forwards through SyncClientExtension.hello to the delegate.
            this.hello("rsp");
        }
        if (message.getClass().equals(OllehMessage.class) && this.connectionState == ConnectionState.CONNECTED) {
            // CONNECTED is only set inside a connect callback, so connectionCallback is set here.
            // Disconnecting before notifying means the callback already sees NOT_CONNECTED.
            this.disconnect();
            this.connectionCallback.onDisconnection(BelsarioError.newError("SCREEN_EXIT_WITH_OLLEH", "Device sent olleh"));
        }
    }
}
