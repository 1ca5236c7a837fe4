/*
 * Answers video-info requests that arrive over a sender test sync channel. start registers a
 * receiver on the controller's sync client and connects; stop removes the receiver and
 * disconnects. Each SenderTestGetVideoInfoMessage starts an AppVideoFetcher for the requested
 * GUID, and the result or error goes back through sendVideoInfo. A HelloMessage is answered with
 * hello("rsp"). The fetcher holds its callback only weakly, so each callback is also kept in
 * pendingCallbacks until it has answered.
 */
package tv.belsario.fetch.sender;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import logging.DebugLog;

import tv.belsario.device.impl.channels.sync.sendertest.channel.SenderTestSyncChannel;
import tv.belsario.app.control.SenderTestController;
import tv.belsario.device.controller.core.base.launch.LaunchCallback;
import tv.belsario.sync.channel.base.SyncMessageEmitter;
import tv.belsario.sync.message.HelloMessage;
import tv.belsario.sync.message.SenderTestGetVideoInfoMessage;
import tv.belsario.sync.message.SyncMessage;
import tv.belsario.utils.ICommandCallback;
import tv.belsario.utils.Logger;
import tv.belsario.utils.BelsarioError;
import tv.belsario.fetch.AppVideo;

public class SenderTestManager {
    private static final String LOG_TAG = "SenderTestManager";

    /**
     * Replaced on every request, so it refers only to the most recent fetcher.
     */
    @NonNull
    private AppVideoFetcher fetcher;

    // Fetch callbacks kept reachable until each one has been answered.
    private final Set<ICommandCallback<AppVideo>> pendingCallbacks =
            Collections.synchronizedSet(new HashSet<ICommandCallback<AppVideo>>());

    /**
     * Runs for every message the sync client delivers; message types other than these two are
     * logged and ignored.
     */
    private SyncMessageEmitter.SyncMessageReceiver receiver = new SyncMessageEmitter.SyncMessageReceiver() {

        @Override
        public void onReceive(SyncMessage syncMessage) {
            DebugLog.appendAndLog(new StringBuilder("onReceive : sender test client received message = "),
                    syncMessage != null ? syncMessage.toString() : "null", LOG_TAG);

            if (syncMessage instanceof SenderTestGetVideoInfoMessage) {
                dispatchVideoInfo((SenderTestGetVideoInfoMessage) syncMessage);
            } else if (syncMessage instanceof HelloMessage) {
                if (client.syncClient != null) {
                    client.syncClient.hello("rsp");
                }
            }
        }
    };


    // ------------------------------------------------------------
    // Members
    // ------------------------------------------------------------
    @NonNull
    private final SenderTestController client;

    // ------------------------------------------------------------
    // Creator
    // ------------------------------------------------------------
    public SenderTestManager() {
        client = new SenderTestController();
    }

    public void start() {
        Logger.i(LOG_TAG,"Sender Test Manager started");
        // If syncClient is null at this point, this call registers no receiver, and incoming
        // requests are not handled.
        if (client.syncClient != null) {
            client.syncClient.addReceiver(receiver);
        }

        // The connection callbacks only log; none of them changes state or retries.
        client.launchAndConnect(null, false, new LaunchCallback() {
            @Override
            public void onSuccess() {
                Logger.i(LOG_TAG,"Connected to sender test client on channel: "+client.getChannel().getChannelId());
            }

            @Override
            public void onFailure(BelsarioError error) {
                Logger.i(LOG_TAG,"Connecting to sender test client failed. Error: "+error.getError());
            }

            @Override
            public void onDisconnection(BelsarioError error) {
                Logger.i(LOG_TAG,"Disconnected from sender test client. Error: "+error.getError());
            }
        });
    }

    private void dispatchVideoInfo(SenderTestGetVideoInfoMessage syncMessage) {
        respondWithVideoInfo(syncMessage);
    }

    private void respondWithVideoInfo(SenderTestGetVideoInfoMessage message) {
        final String guid = message.getParam();
        // Each request gets its own fetcher and callback, and guid is captured, so every reply
        // names the GUID that was asked for even when requests overlap.
        fetcher = new AppVideoFetcher(guid);
        final ICommandCallback<AppVideo> callback = new ICommandCallback<AppVideo>() {
            @Override
            public void onSuccess(AppVideo appVideo) {
                // The callback removes itself first, so the set lets go of it whether or not a
                // reply can be sent.
                pendingCallbacks.remove(this);
                if (client.syncClient != null) {
                    // This cast needs syncClient to be a SenderTestSyncChannel; the local variable
                    // shadows the client field.
                    SenderTestSyncChannel client = (SenderTestSyncChannel) SenderTestManager.this.client.syncClient;
                    client.sendVideoInfo(guid, appVideo, null);
                }
            }

            @Override
            public void onFailure(BelsarioError error) {
                pendingCallbacks.remove(this);
                if (client.syncClient != null) {
                    SenderTestSyncChannel client = (SenderTestSyncChannel) SenderTestManager.this.client.syncClient;
                    client.sendVideoInfo(guid, null, error);
                }
            }
        };
        // Adding the callback before fetch keeps a strong reference through the whole chain;
        // otherwise the WeakReference in AppVideoFetcher could be cleared and no reply would be
        // sent.
        pendingCallbacks.add(callback);
        fetcher.fetch(callback);
    }

    public void stop() {
        Logger.i(LOG_TAG,"Sender Test Manager stopped");
        if (client.syncClient != null) {
            client.syncClient.removeReceiver(receiver);
        }
        // Nothing here cancels fetches already running; their callbacks still reply whenever
        // syncClient is non-null.
        client.disconnectFromSync();
    }

}
